package dalmemex.game;

import dalmemex.gamelibrary.BoundingSphere;
import dalmemex.gamelibrary.Drawable;
import dalmemex.gamelibrary.DrawingDevice;
import dalmemex.gamelibrary.PlayerPhysicalModel;
import dalmemex.gamelibrary.Vector3;

/**
 * Representation of Player in game
 * 
 */
public class Player implements Drawable
{
    /**
     * Per-tick step for moves and rotation changes while a key is held.
     */
    private static double DEFAULT_MOVEMENT_ADJUST = 5.0;
    /**
     * Downward speed per tick; velocity is (0, -10, 0) after reset.
     */
    private static double FALL_RATE = 10.0;
    
    // The default starting health for the player
    public static final int DEFAULT_STARTING_HEALTH = 10;
    
    private PlayerPhysicalModel physicalModel;
    private BodyPart currentActiveBodyPart;
    private Vector3 position;
    private Vector3 rotation;
    private Vector3 velocity;
    private Vector3 rotationAdjust;
    private int health;
    
    /**
     * Default Constructor for Player
     */
    public Player()
    {
        physicalModel = new PlayerPhysicalModel();
        reset();
    }
    
    @Override
    public void draw(DrawingDevice device)
    {
        physicalModel.draw(device);
    }

    public int getHealth()
    {
        return health;
    }
    
    public void setPosition(Vector3 newPosition)
    {
        // Copied so later changes to the caller's vector do not move the player.
        position = newPosition.clone();
    }
    
    public Vector3 getPosition()
    {
        // Returns the live vector; the move methods change it in place.
        return position;
    }
    
    public void update()
    {
        // velocity and rotationAdjust are added once per tick; rotation keeps accumulating.
        position = position.add(velocity);
        rotation = rotation.add(rotationAdjust);
        physicalModel.setPosition(position.clone());
        physicalModel.setRotation(rotation.clone());
        
        physicalModel.rotateHead();
    }
    
    /**
     * Processes a collision detection object to determine what has happened and
     * updates the player appropriately.
     * @param collision 
     *  a collision detection object
     */
    public void processCollision(CollisionDetails collision)
    {
        if (collision.isCollision())
        {
            // One health per collision tick; clamped so it never goes below zero.
            health--;
            if (health < 0)
            {
                health = 0;
            }
        }
    }
    
    /**
     * Moves player body to left
     */
    public void doMoveLeft()
    {
        // Positive X is left and negative X is right in this model.
        position.setX(position.getX() + DEFAULT_MOVEMENT_ADJUST);
    }
    
    /**
     * Moves player body to right
     */
    public void doMoveRight()
    {
        position.setX(position.getX() - DEFAULT_MOVEMENT_ADJUST);
    }
    
    /**
     * Moves player body up
     */
    public void doMoveUp()
    {
        position.setZ(position.getZ() + DEFAULT_MOVEMENT_ADJUST);
    }
    
    /**
     * Moves player body down
     */
    public void doMoveDown()
    {
        position.setZ(position.getZ() - DEFAULT_MOVEMENT_ADJUST);
    }
    
    /**
     * Adjusts player rotation upward
     */
    public void doRotateUp()
    {
        // Changes the rotation rate, not the angle, so the turn continues every tick afterwards.
        rotationAdjust.setX(rotationAdjust.getX() - DEFAULT_MOVEMENT_ADJUST);
    }
    
    /**
     * Adjusts player rotation downward
     */
    public void doRotateDown()
    {
        rotationAdjust.setX(rotationAdjust.getX() + DEFAULT_MOVEMENT_ADJUST);
    }
    
    /**
     * set active body part, i.e. the body part which is intended to be driven
     * downward through the tube, etc.    
     * @param newActiveBodyPart 
     */
    public void setActiveBodyPart(BodyPart newActiveBodyPart)
    {
        currentActiveBodyPart = newActiveBodyPart;
    }
    
    /**
     * Rotates the current body part clockwise
     */
    public void rotateCurrentClockwise()
    {
        physicalModel.rotateBodyPart(currentActiveBodyPart,
                Direction.CLOCKWISE);
    }
    
    /**
     * Rotates the current body part counterclockwise
     */
    public void rotateCurrentCounterClockwise()
    {
        physicalModel.rotateBodyPart(currentActiveBodyPart,
                Direction.COUNTERCLOCKWISE);
    }
    
    /**
     * rotate all appendages
     * @param direction 
     */
    public void rotateAll(Direction direction)
    {
        physicalModel.rotateAll(direction);
    }

    /**
     * returns current body part
     * @return 
     */
    public BodyPart getActiveBodyPart()
    {
        return currentActiveBodyPart;
    }
    
    /**
     * returns the physical model for player
     * @return 
     */
    public PlayerPhysicalModel getPhysicalModel()
    {
        return physicalModel;
    }
    
    public boolean isAlive()
    {
        // Starting at 10, the tenth colliding tick kills the player.
        return health > 0;
    }
    
    /**
     * Returns the target spheres transformed into world coordinates.
     * @return 
     *  The target spheres transformed into world coordinates.
     */
    public BoundingSphere[] getTargetSpheres()
    {
        return physicalModel.getTransformedTargets();
    }
    
    public void reset()
    {
        position = new Vector3(0, 0, 0);
        // The model gets the same vector object as position, unlike update(), which passes clones.
        physicalModel.setPosition(position);
        currentActiveBodyPart = BodyPart.RIGHT_ARM;
        health = DEFAULT_STARTING_HEALTH;
        // The fall is constant; only X and Z are steered by input.
        velocity = new Vector3(0, -FALL_RATE, 0);
        rotationAdjust = new Vector3(0, 0, 0);
        rotation = new Vector3(0, 0, 0);
    }

}
