package nullgl;

import java.awt.Component;

import javax.media.opengl.AbstractGraphicsConfiguration;
import javax.media.opengl.AbstractGraphicsDevice;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLCapabilitiesChooser;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLDrawable;
import javax.media.opengl.GLDrawableFactory;
import javax.media.opengl.GLException;
import javax.media.opengl.GLPbuffer;

/**
 * STAND-IN for JOGL's native OpenGL renderer, whose native libraries this
 * machine does not have. JOGL uses it when the system property
 * opengl.factory.class.name names this class: each GLCanvas then gets a
 * drawable whose context hands out a {@link RecordingGL}, which draws nothing
 * and only records the calls of each frame.
 */
public class StandInGLDrawableFactory extends GLDrawableFactory
{
    /**
     * No special configuration: the canvas keeps AWT's default one.
     */
    public AbstractGraphicsConfiguration chooseGraphicsConfiguration(
            GLCapabilities capabilities, GLCapabilitiesChooser chooser,
            AbstractGraphicsDevice device)
    {
        return null;
    }

    /**
     * A drawable for the given AWT component.
     */
    public GLDrawable getGLDrawable(Object target, GLCapabilities capabilities,
            GLCapabilitiesChooser chooser)
    {
        final Component component = (Component) target;
        return new GLDrawable()
        {
            public GLContext createContext(GLContext shareWith)
            {
                return new StandInGLContext(this);
            }

            public void setRealized(boolean realized)
            {
            }

            public void setSize(int width, int height)
            {
            }

            public int getWidth()
            {
                return component.getWidth();
            }

            public int getHeight()
            {
                return component.getHeight();
            }

            public void swapBuffers()
            {
            }

            // Gives default capabilities and not the ones the canvas asked for, which a real
            // drawable reports as chosen.
            public GLCapabilities getChosenGLCapabilities()
            {
                return new GLCapabilities();
            }
        };
    }

    public boolean canCreateGLPbuffer()
    {
        return false;
    }

    public GLPbuffer createGLPbuffer(GLCapabilities capabilities,
            GLCapabilitiesChooser chooser, int width, int height, GLContext shareWith)
    {
        throw new GLException("The stand-in renderer has no pbuffers");
    }

    public GLContext createExternalGLContext()
    {
        throw new GLException("The stand-in renderer has no external contexts");
    }

    public boolean canCreateExternalGLDrawable()
    {
        return false;
    }

    public GLDrawable createExternalGLDrawable()
    {
        throw new GLException("The stand-in renderer has no external drawables");
    }
}
