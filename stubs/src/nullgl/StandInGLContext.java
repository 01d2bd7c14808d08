/*
 * Unlike a real JOGL context, making this one current creates nothing native. It starts a new
 * recorded frame and answers CONTEXT_CURRENT_NEW only the first time after construction or
 * destroy, and releasing it publishes that frame.
 */
package nullgl;

import com.sun.opengl.impl.GLContextImpl;

import java.nio.ByteBuffer;

import javax.media.opengl.GL;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLDrawable;

/**
 * STAND-IN for a native OpenGL context: making it current starts a new frame
 * of its {@link RecordingGL} and releasing it ends that frame. The first
 * makeCurrent answers CONTEXT_CURRENT_NEW, so that the canvas runs the
 * listeners' init.
 */
public class StandInGLContext extends GLContextImpl
{
    private final GLDrawable drawable;
    private boolean created = false;

    public StandInGLContext(GLDrawable newDrawable)
    {
        super(null);
        drawable = newDrawable;
    }

    @Override
    protected GL createGL()
    {
        return new RecordingGL(this);
    }

    protected int makeCurrentImpl()
    {
        ((RecordingGL) getGL()).beginFrame();
        if (created)
        {
            return CONTEXT_CURRENT;
        }
        created = true;
        return CONTEXT_CURRENT_NEW;
    }

    protected void releaseImpl()
    {
        ((RecordingGL) getGL()).endFrame();
    }

    protected void destroyImpl()
    {
        created = false;
    }

    public GLDrawable getGLDrawable()
    {
        return drawable;
    }

    public void copy(GLContext source, int mask)
    {
    }

    public boolean isCreated()
    {
        return created;
    }

    public Object getPlatformGLExtensions()
    {
        return null;
    }

    public void bindPbufferToTexture()
    {
    }

    public void releasePbufferFromTexture()
    {
    }

    public ByteBuffer glAllocateMemoryNV(int size, float readFrequency,
            float writeFrequency, float priority)
    {
        return null;
    }

    protected String mapToRealGLFunctionName(String name)
    {
        return name;
    }

    protected String mapToRealGLExtensionName(String name)
    {
        return name;
    }

    public String getPlatformExtensionsString()
    {
        return "";
    }

    public boolean offscreenImageNeedsVerticalFlip()
    {
        return false;
    }

    public int getOffscreenContextPixelDataType()
    {
        return GL.GL_UNSIGNED_BYTE;
    }
}
