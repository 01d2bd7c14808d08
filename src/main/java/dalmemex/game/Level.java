package dalmemex.game;

import dalmemex.gamelibrary.BoundingSphere;

/**
 * Contains the checks for the current level, such as collisions and whether
 * the player has passed it.
 * 
 */
public class Level
{
    
    public Level()
    {
    }
    
    /**
     * Checks for collision between the player and level features.  Returns an
     * instance of a CollisionDetails object that explains what occurred.
     * @return 
     *  An instance of a CollisionDetails object that explains what occurred.
     */
    public static CollisionDetails checkForCollision(Player player,
            Terrain terrain)
    {
        // Starts as no collision; any one intersecting sphere sets it.
        CollisionDetails collision = new CollisionDetails();
        
        // check to see if arms and legs pass bounding tube
        BoundingSphere[] spheres = player.getTargetSpheres();
        for (BoundingSphere sphere : spheres)
        {
            // Each target sphere is tested against the tube segment at its depth.
            if (terrain.intersectsTube(sphere))
            {
                collision.setCollision(true);
            }
        }
        
        return collision;
    }

    /**
     * Whether or not player has gotten through the level.  That is, do they
     * need to move on to the next level or not.
     * @param player
     *  The player
     * @param terrain
     *  The terrain of the level
     * @return 
     *  True if the player has gotten through the level.
     */
    public static boolean isPlayerThroughLevel(Player player, Terrain terrain)
    {
        // The tube runs along negative Y, so depth is -Y; passing the tube length ends the level.
        if (-player.getPosition().getY() > terrain.getLength())
            return true;
        else
            return false;
    }
    
}
