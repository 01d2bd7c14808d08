/*
 * Unlike JOGL's GLImpl, which passes each of these calls on to the native OpenGL driver, the
 * overrides here draw nothing. They only append the call's name and number arguments to the
 * current frame's list. Buffer and matrix arguments are dropped, so glMultMatrixd, glTexImage2D,
 * glDrawElements and the pointer calls keep no data.
 */
package nullgl;

import com.sun.opengl.impl.GLContextImpl;
import com.sun.opengl.impl.GLImpl;

import java.nio.Buffer;
import java.nio.DoubleBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for JOGL's native GL: draws nothing. Each call that the game,
 * GLCanvas and GLU make is recorded as its name and its number arguments,
 * such as "glBegin[6]", in the order of the frame being drawn. Any other GL
 * call still goes to the native code, which is missing here.
 */
public class RecordingGL extends GLImpl
{
    private List<String> frame = new ArrayList<String>();
    private volatile List<String> lastFrame = Collections.emptyList();

    public RecordingGL(GLContextImpl context)
    {
        super(context);
    }

    /**
     * The calls of the last frame that was drawn to its end, in order.
     */
    public List<String> getLastFrame()
    {
        return lastFrame;
    }

    void beginFrame()
    {
        frame = new ArrayList<String>();
    }

    void endFrame()
    {
        lastFrame = Collections.unmodifiableList(frame);
    }

    private void record(String name, Object... arguments)
    {
        frame.add(name + Arrays.toString(arguments));
    }

    public void glViewport(int x, int y, int width, int height)
    {
        record("glViewport", x, y, width, height);
    }

    public void glClearColor(float red, float green, float blue, float alpha)
    {
        record("glClearColor", red, green, blue, alpha);
    }

    public void glClear(int mask)
    {
        record("glClear", mask);
    }

    public void glFlush()
    {
        record("glFlush");
    }

    public void glEnable(int capability)
    {
        record("glEnable", capability);
    }

    public void glDisable(int capability)
    {
        record("glDisable", capability);
    }

    public void glEnableClientState(int array)
    {
        record("glEnableClientState", array);
    }

    public void glDisableClientState(int array)
    {
        record("glDisableClientState", array);
    }

    public void glDepthFunc(int function)
    {
        record("glDepthFunc", function);
    }

    public void glShadeModel(int mode)
    {
        record("glShadeModel", mode);
    }

    public void glPolygonMode(int face, int mode)
    {
        record("glPolygonMode", face, mode);
    }

    public void glPointSize(float size)
    {
        record("glPointSize", size);
    }

    public void glMatrixMode(int mode)
    {
        record("glMatrixMode", mode);
    }

    public void glLoadIdentity()
    {
        record("glLoadIdentity");
    }

    public void glMultMatrixd(DoubleBuffer matrix)
    {
        record("glMultMatrixd");
    }

    public void glPushMatrix()
    {
        record("glPushMatrix");
    }

    public void glPopMatrix()
    {
        record("glPopMatrix");
    }

    public void glTranslated(double x, double y, double z)
    {
        record("glTranslated", x, y, z);
    }

    public void glScaled(double x, double y, double z)
    {
        record("glScaled", x, y, z);
    }

    public void glRotated(double angle, double x, double y, double z)
    {
        record("glRotated", angle, x, y, z);
    }

    public void glBegin(int mode)
    {
        record("glBegin", mode);
    }

    public void glEnd()
    {
        record("glEnd");
    }

    public void glColor3f(float red, float green, float blue)
    {
        record("glColor3f", red, green, blue);
    }

    public void glVertex3d(double x, double y, double z)
    {
        record("glVertex3d", x, y, z);
    }

    public void glBindTexture(int target, int texture)
    {
        record("glBindTexture", target, texture);
    }

    public void glTexEnvf(int target, int name, float value)
    {
        record("glTexEnvf", target, name, value);
    }

    public void glTexParameteri(int target, int name, int value)
    {
        record("glTexParameteri", target, name, value);
    }

    public void glTexImage2D(int target, int level, int internalFormat, int width,
            int height, int border, int format, int type, Buffer pixels)
    {
        record("glTexImage2D", target, level, internalFormat, width, height,
                border, format, type);
    }

    public void glTexCoordPointer(int size, int type, int stride, Buffer pointer)
    {
        record("glTexCoordPointer", size, type, stride);
    }

    public void glVertexPointer(int size, int type, int stride, Buffer pointer)
    {
        record("glVertexPointer", size, type, stride);
    }

    public void glColorPointer(int size, int type, int stride, Buffer pointer)
    {
        record("glColorPointer", size, type, stride);
    }

    public void glDrawElements(int mode, int count, int type, Buffer indices)
    {
        record("glDrawElements", mode, count, type);
    }
}
