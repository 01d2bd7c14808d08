/*
 * Checks the GL calls JOGLDrawer makes for each kind of model by attaching it to a GLCanvas whose
 * GL is a RecordingGL. draw swaps the model, displays one frame and returns that frame's calls as
 * strings, so each check compares exact call names and arguments. The tests cover the camera setup
 * and a filled and an outlined rectangle, the matrix push and pop of a scene tree, a mesh with and
 * without a texture, and the red points of the bounding volumes. JUnit makes a new instance for
 * each test, so each test gets its own canvas and drawer.
 */
package dalmemex.gamelibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.Collections;
import java.util.List;

import javax.media.opengl.GLCanvas;

import nullgl.RecordingGL;

import org.junit.jupiter.api.Test;

/**
 * Drawing through JOGLDrawer on a canvas of the renderer's stand-in.
 */
class JOGLDrawerTest
{
    private GLCanvas canvas = new GLCanvas();
    private JOGLDrawer drawer = new JOGLDrawer();

    JOGLDrawerTest()
    {
        // Displaying once right after attaching the drawer lets the canvas run its setup before
        // any test draws.
        canvas.addGLEventListener(drawer);
        canvas.display();
    }

    @Test
    void displaySetsTheCameraViewAndProjectionThenDrawsTheModel()
    {
        Camera camera = new Camera();
        camera.setTheta(Math.PI / 2);
        camera.setLookAt(new Vector3(1, 2, 3));
        drawer.linkCamera(camera);
        Rectangle rectangle = new Rectangle();
        rectangle.setCenter(new Vector3(1, 2, 0));
        rectangle.setWidth(4);
        rectangle.setHeight(2);
        // The eye is read before drawing, because the view translates by its negated components
        // after glMultMatrixd.
        Vector3 eye = camera.getEye();

        // Center (1, 2, 0) with width 4 and height 2 puts the corners at X -1 and 3 and Y 1 and 3.
        // The fan repeats the lower left corner to close, giving 6 vertices.
        List<String> frame = draw(rectangle);
        assertEquals(List.of("glClear[16640]", "glMatrixMode[5888]", "glLoadIdentity[]", "glMultMatrixd[]",
                "glTranslated[" + -eye.getX() + ", " + -eye.getY() + ", " + -eye.getZ() + "]",
                "glMatrixMode[5889]", "glLoadIdentity[]", "glMultMatrixd[]",
                // A filled fan: the center in the shading color, then the corners from lower left.
                "glPolygonMode[1032, 6914]", "glBegin[6]",
                "glColor3f[1.0, 1.0, 1.0]", "glVertex3d[1.0, 2.0, 0.0]",
                "glColor3f[0.0, 0.0, 0.0]", "glVertex3d[-1.0, 1.0, 0.0]",
                "glColor3f[0.0, 0.0, 0.0]", "glVertex3d[3.0, 1.0, 0.0]",
                "glColor3f[0.0, 0.0, 0.0]", "glVertex3d[3.0, 3.0, 0.0]",
                "glColor3f[0.0, 0.0, 0.0]", "glVertex3d[-1.0, 3.0, 0.0]",
                "glColor3f[0.0, 0.0, 0.0]", "glVertex3d[-1.0, 1.0, 0.0]",
                "glEnd[]", "glFlush[]"), frame);

        // With these flags the rectangle changes polygon mode but still sends the same 6 vertices.
        rectangle.setDrawProperties(false, false);
        frame = draw(rectangle);
        assertTrue(frame.contains("glPolygonMode[1032, 6913]"), "an outline");
        assertEquals(6, count(frame, "glVertex3d"));
    }

    @Test
    void sceneNodesPairEachLoadedTransformWithAnUnload()
    {
        SceneNode body = new SceneNode("Body");
        SceneNode arm = new SceneNode("Arm");
        SceneNode hand = new SceneNode("Hand");
        body.add(arm);
        arm.add(hand);
        body.add(new SceneNode("Leg"));
        XFormInfo placement = new XFormInfo();
        placement.setTranslation(new Vector3(1, 0, 0));
        placement.setPivot(new Vector3(0, 2, 0));
        placement.setScale(new Vector3(3, 3, 3));
        arm.setPreTransform(placement);
        arm.setTranslation(new Vector3(0, 0, 4));
        arm.setRotation(new Vector3(10, 20, 30));

        List<String> frame = draw(body);
        // The arm is found by its combined translation: the pre-transform's (1, 0, 0) plus the
        // node's own (0, 0, 4).
        int armStart = frame.indexOf("glTranslated[1.0, 0.0, 4.0]");
        // Translation, pivot, scale, the turns about Z, Y and X, then back from the pivot.
        assertEquals(List.of("glPushMatrix[]", "glTranslated[1.0, 0.0, 4.0]", "glTranslated[0.0, 2.0, 0.0]",
                "glScaled[3.0, 3.0, 3.0]", "glRotated[30.0, 0.0, 0.0, 1.0]", "glRotated[20.0, 0.0, 1.0, 0.0]",
                "glRotated[10.0, 1.0, 0.0, 0.0]", "glTranslated[-0.0, -2.0, -0.0]"),
                frame.subList(armStart - 1, armStart + 7));
        // The running depth is written after each push or pop: body, arm and hand take it to 1, 2
        // and 3, closing them gives 2 and 1, the leg gives 2 and 1, and closing the body gives 0.
        int depth = 0;
        StringBuilder nesting = new StringBuilder();
        for (String call : frame)
        {
            if (call.startsWith("glPushMatrix"))
            {
                nesting.append(++depth);
            }
            else if (call.startsWith("glPopMatrix"))
            {
                nesting.append(--depth);
            }
        }
        // Body, arm and hand open, hand and arm close, the leg opens and closes, then the body.
        assertEquals("12321210", nesting.toString());
    }

    @Test
    void drawMeshBindsATextureOnlyWhenTheMeshHasOne()
    {
        TriangleMesh mesh = new TriangleMesh();
        mesh.setVertices(new Vector3[] { new Vector3(0, 0, 0), new Vector3(1, 0, 0), new Vector3(0, 1, 0) });
        mesh.setIndices(new int[] { 0, 1, 2 });
        // Nine color floats cover three vertices of three components each; six texture coordinates
        // cover three vertices of two each.
        mesh.setColors(new float[9]);
        mesh.setTextureCoordinates(new double[6]);

        List<String> frame = draw(mesh);
        assertFalse(frame.contains("glEnable[3553]"));
        assertEquals(0, count(frame, "glBindTexture"));
        assertTrue(frame.contains("glDrawElements[4, 3, 5125]"));

        Texture texture = new Texture();
        texture.setIndex(3);
        mesh.setTexture(texture);
        frame = draw(mesh);
        // Every check is made relative to the draw call, so the six setup calls must come right
        // before it in this order and the two cleanup calls right after.
        int drawn = frame.indexOf("glDrawElements[4, 3, 5125]");
        assertEquals(List.of("glEnable[3553]", "glEnableClientState[32888]", "glBindTexture[3553, 3]",
                "glTexCoordPointer[2, 5130, 0]", "glVertexPointer[3, 5130, 0]", "glColorPointer[3, 5126, 0]"),
                frame.subList(drawn - 6, drawn));
        assertEquals(List.of("glDisable[3553]", "glDisableClientState[32888]"),
                frame.subList(drawn + 1, drawn + 3));
    }

    @Test
    void boundingVolumesDrawTheirPointsInRed()
    {
        // A method reference works as a Drawable here. The sphere draws 100 × 100 points, each
        // with its own red color call.
        List<String> frame = draw(new BoundingSphere(new Vector3(0, 0, 0), 1)::draw);
        assertTrue(frame.contains("glPointSize[2.0]"));
        assertTrue(frame.contains("glBegin[0]"));
        assertEquals(100 * 100, count(frame, "glVertex3d"));
        assertEquals(100 * 100, Collections.frequency(frame, "glColor3f[1.0, 0.0, 0.0]"));

        frame = draw(new BoundingCylinder(new Vector3(0, 0, 0), new Vector3(0, -15, 0), 30)::draw);
        assertTrue(frame.contains("glPointSize[5.0]"));
        assertEquals(20, count(frame, "glVertex3d"));
        assertTrue(frame.contains("glVertex3d[0.0, 10.0, 0.0]"));
    }

    /**
     * Draws the model in a frame of its own and returns the calls of that frame.
     */
    private List<String> draw(Drawable model)
    {
        // The drawer is reused, so each draw replaces the model and forces one new frame.
        drawer.setDrawableModel(model);
        canvas.display();
        return ((RecordingGL) canvas.getGL()).getLastFrame();
    }

    private static long count(List<String> frame, String name)
    {
        // The name must be followed by "[", so a longer call name that starts with the same text
        // is not counted.
        return frame.stream().filter(call -> call.startsWith(name + "[")).count();
    }
}
