/*
 * Checks the player's body through PlayerPhysicalModel and Player: which limb a rotation turns, by
 * how much, and where the bounding spheres end up after the transforms. limbTurn finds a limb by
 * walking the scene tree breadth first and matching each node's string form against the limb name,
 * then reads its Z rotation. GameTest reuses LIMBS and limbTurn for its key tests.
 */
package dalmemex.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dalmemex.gamelibrary.BoundingSphere;
import dalmemex.gamelibrary.PlayerPhysicalModel;
import dalmemex.gamelibrary.SceneNode;
import dalmemex.gamelibrary.Vector3;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The player's body: turning its limbs and placing the spheres that hit the wall.
 */
class PlayerTest
{
    /**
     * The names must match the scene nodes' string forms, and their order sets the order of the
     * array compared below.
     */
    static final String[] LIMBS = { "Right Arm", "Left Arm", "Right Leg", "Left Leg" };

    @Test
    void rotateBodyPartTurnsOnlyTheChosenLimbByTwoDegrees()
    {
        PlayerPhysicalModel model = new PlayerPhysicalModel();
        model.rotateBodyPart(BodyPart.LEFT_LEG, Direction.CLOCKWISE);
        model.rotateBodyPart(BodyPart.RIGHT_ARM, Direction.COUNTERCLOCKWISE);
        double[] turns = new double[LIMBS.length];
        for (int i = 0; i < LIMBS.length; i++)
        {
            turns[i] = limbTurn(model, LIMBS[i]);
        }
        // Clockwise turns are negative about Z: the left leg, last in LIMBS, is at -2, and the
        // right arm, first, is at +2.
        assertEquals("[2.0, 0.0, 0.0, -2.0]", Arrays.toString(turns));
    }

    @Test
    void theActiveBodyPartIsTheOneThatTurns()
    {
        Player player = new Player();
        player.setActiveBodyPart(BodyPart.LEFT_ARM);
        player.rotateCurrentClockwise();
        assertEquals(-2.0, limbTurn(player.getPhysicalModel(), "Left Arm"));
        // One clockwise step and then two counterclockwise steps leave a net turn of +2.
        player.rotateCurrentCounterClockwise();
        player.rotateCurrentCounterClockwise();
        assertEquals(2.0, limbTurn(player.getPhysicalModel(), "Left Arm"));
        assertEquals(0.0, limbTurn(player.getPhysicalModel(), "Right Arm"));
    }

    @Test
    void targetsMoveWithTheBody()
    {
        PlayerPhysicalModel model = new PlayerPhysicalModel();
        // The head's sphere goes through the head's scale 0.7 and lift 2, then the body's scale 0.2.
        BoundingSphere head = model.getTransformedTargets()[0];
        assertEquals(0.568, head.getCenter().getZ(), 1e-9);
        // The radius takes both scales but not the lift.
        assertEquals(0.14, head.getRadius(), 1e-9);

        BoundingSphere[] before = model.getTransformedTargets();
        // Moving the body must shift every center by exactly the offset and leave every radius
        // unchanged.
        model.setPosition(new Vector3(10, 20, 30));
        BoundingSphere[] after = model.getTransformedTargets();
        for (int i = 0; i < before.length; i++)
        {
            Vector3 moved = after[i].getCenter().subtract(before[i].getCenter());
            assertEquals(0, moved.subtract(new Vector3(10, 20, 30)).magnitude(), 1e-9);
            assertEquals(before[i].getRadius(), after[i].getRadius());
        }
    }

    /**
     * The turn about Z of the limb of the given name.
     */
    static double limbTurn(PlayerPhysicalModel model, String name)
    {
        for (Object node : Collections.list(model.getRootSceneNode().breadthFirstEnumeration()))
        {
            if (node.toString().equals(name))
            {
                return ((SceneNode) node).getRotation().getZ();
            }
        }
        // A name that matches no node fails the test and names the missing limb.
        throw new AssertionError(name);
    }
}
