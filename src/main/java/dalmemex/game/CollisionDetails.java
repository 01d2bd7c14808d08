package dalmemex.game;

/**
 * Contains information on collision from level representation
 * 
 */
public class CollisionDetails
{
    /**
     * Stays false unless a check sets it; collisionBodyPart is never assigned here.
     */
    private boolean collisionStatus = false;
    private BodyPart collisionBodyPart = null;
    
    public CollisionDetails()
    {
    }
    
    public void setCollision(boolean newCollisionStatus)
    {
        collisionStatus = newCollisionStatus;
    }
    
    /**
     * whether or not there is a collision
     * @return 
     */
    public boolean isCollision()
    {
        return collisionStatus;
    }
}
