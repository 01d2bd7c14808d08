/*
 * Checks the geometry classes with worked numbers: sphere overlap, BoundingSphere.applyTransform,
 * BoundingCylinder hits, the tube's hit depth and wall, XFormInfo.addXForm, and the Camera's eye
 * position. The Terrain tests read the tube's vertex buffer through the vertex helper, three
 * doubles per vertex, and use a level 1 tube. assertVector compares vectors by the length of their
 * difference, to within 1e-9.
 */
package dalmemex.gamelibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dalmemex.game.Terrain;

import java.nio.DoubleBuffer;

import org.junit.jupiter.api.Test;

/**
 * Bounding volumes, transforms and the camera.
 */
class GeometryTest
{
    @Test
    void spheresIntersectOnlyWhenTheyOverlap()
    {
        BoundingSphere sphere = new BoundingSphere(new Vector3(0, 0, 0), 1);
        assertTrue(sphere.intersects(new BoundingSphere(new Vector3(0, 1.5, 0), 1)));
        // The centers are 2 apart and the radii add up to 2, so spheres that only touch do not
        // count as intersecting.
        assertFalse(sphere.intersects(new BoundingSphere(new Vector3(0, 2, 0), 1)), "touching");
    }

    @Test
    void applyTransformScalesThenTranslatesAndTakesTheRadiusFromTheXScale()
    {
        XFormInfo transform = new XFormInfo();
        transform.setScale(new Vector3(-0.5, 3, 4));
        transform.setTranslation(new Vector3(10, 0, 0));
        // Center (1, 2, 3) times scale (-0.5, 3, 4) is (-0.5, 6, 12); adding (10, 0, 0) gives
        // (9.5, 6, 12). The radius 2 × |-0.5| = 1 uses only the X scale.
        BoundingSphere moved = new BoundingSphere(new Vector3(1, 2, 3), 2).applyTransform(transform);
        assertEquals(0, moved.getCenter().subtract(new Vector3(9.5, 6, 12)).magnitude(), 1e-12);
        assertEquals(1.0, moved.getRadius());
    }

    @Test
    void aNegativeRadiusIsIgnored()
    {
        BoundingSphere sphere = new BoundingSphere(new Vector3(0, 0, 0), 2);
        // A negative radius leaves the old radius of 2 in place.
        sphere.setRadius(-1);
        assertEquals(2.0, sphere.getRadius());
    }

    @Test
    void aCylinderIsHitWhenASphereReachesPastItsRadius()
    {
        // The axis leans, so the distance is measured square to it.
        BoundingCylinder cylinder = new BoundingCylinder(new Vector3(0, 0, 0), new Vector3(3, -4, 0), 30);
        // The axis (3, -4, 0) has length 5, and (4, 3, 0) is square to it. Scaling the second by
        // 29.5 / 5 puts the center 29.5 from the axis, so a radius of 0.4 reaches 29.9, inside 30,
        // and a radius of 0.6 reaches 30.1, past it.
        Vector3 onAxis = new Vector3(3, -4, 0).scale(2);
        Vector3 across = new Vector3(4, 3, 0).scale(29.5 / 5);
        assertFalse(cylinder.intersects(new BoundingSphere(onAxis.add(across), 0.4)));
        assertTrue(cylinder.intersects(new BoundingSphere(onAxis.add(across), 0.6)));
    }

    @Test
    void theTubeIsHitOnlyWithinItsDepth()
    {
        Terrain terrain = new Terrain(1);
        // Far outside the wall, at the top and last segments and past either end.
        assertTrue(terrain.intersectsTube(new BoundingSphere(new Vector3(1000, -1, 0), 1)));
        assertTrue(terrain.intersectsTube(new BoundingSphere(new Vector3(1000, -1484, 0), 1)));
        assertFalse(terrain.intersectsTube(new BoundingSphere(new Vector3(1000, 1, 0), 1)));
        assertFalse(terrain.intersectsTube(new BoundingSphere(new Vector3(1000, -1486, 0), 1)));
    }

    @Test
    void theTubeIsNotHitJustInsideItsDrawnWall()
    {
        Terrain terrain = new Terrain(1);
        DoubleBuffer walls = terrain.getTube().getVertexBuffer();
        // Each ring of 20 but the last, which has no segment below it.
        for (int ring = 0; ring < 99; ring++)
        {
            Vector3 center = new Vector3(0, 0, 0);
            for (int side = 0; side < 20; side++)
            {
                // A ring's center is the mean of its 20 vertices.
                center = center.add(vertex(walls, ring * 20 + side).scale(1.0 / 20));
            }
            for (int side = 0; side < 20; side++)
            {
                // 28.5 from the ring's centre at the ring's depth, 0.5 clear of the wall of 30.
                Vector3 inside = center.add(vertex(walls, ring * 20 + side).subtract(center).scale(0.95));
                assertFalse(terrain.intersectsTube(new BoundingSphere(inside, 1)), ring + ", " + side);
            }
        }
    }

    @Test
    void addXFormAddsTranslationsRotationsAndPivotsAndMultipliesScales()
    {
        XFormInfo first = new XFormInfo();
        first.setTranslation(new Vector3(1, 2, 3));
        first.setRotation(new Vector3(10, 0, 0));
        first.setPivot(new Vector3(0, 1, 0));
        first.setScale(new Vector3(2, 1, 1));
        XFormInfo second = new XFormInfo();
        second.setTranslation(new Vector3(1, 1, 1));
        second.setRotation(new Vector3(5, 0, 30));
        second.setPivot(new Vector3(0, 1, 2));
        second.setScale(new Vector3(3, 0.5, 1));

        XFormInfo sum = first.addXForm(second);
        // Translations, rotations and pivots add component by component, for example (1, 2, 3) +
        // (1, 1, 1) = (2, 3, 4); scales multiply, for example (2, 1, 1) × (3, 0.5, 1) = (6, 0.5,
        // 1).
        assertVector(new Vector3(2, 3, 4), sum.getTranslation());
        assertVector(new Vector3(15, 0, 30), sum.getRotation());
        assertVector(new Vector3(0, 2, 2), sum.getPivot());
        assertVector(new Vector3(6, 0.5, 1), sum.getScale());
    }

    @Test
    void theEyeSitsOnASphereAroundThePointLookedAt()
    {
        Camera camera = new Camera();
        camera.setLookAt(new Vector3(1, 2, 3));
        camera.setDistance(10);
        camera.setTheta(Math.PI / 2);
        // With theta π/2 the eye lies 10 along +Z from the look-at point; rotating by π/2 in the
        // second angle swings it to 10 along +X.
        assertVector(new Vector3(1, 2, 13), camera.getEye());
        camera.rotateEye(0, Math.PI / 2);
        assertVector(new Vector3(11, 2, 3), camera.getEye());
    }

    @Test
    void thetaIsKeptOffTheUpAxis()
    {
        Camera camera = new Camera();
        // Theta is clamped to 0.01 here and to π - 0.01 after adding 5, which flips the sign of
        // the Y part. The distance of 10 is the camera's default.
        camera.setTheta(-1);
        assertVector(new Vector3(0, 10 * Math.cos(0.01), 10 * Math.sin(0.01)), camera.getEye());
        camera.rotateEye(5, 0);
        assertVector(new Vector3(0, -10 * Math.cos(0.01), 10 * Math.sin(0.01)), camera.getEye());
    }

    private static Vector3 vertex(DoubleBuffer vertices, int index)
    {
        return new Vector3(vertices.get(3 * index), vertices.get(3 * index + 1), vertices.get(3 * index + 2));
    }

    private static void assertVector(Vector3 expected, Vector3 actual)
    {
        assertEquals(0, actual.subtract(expected).magnitude(), 1e-9,
                actual.getX() + ", " + actual.getY() + ", " + actual.getZ());
    }
}
