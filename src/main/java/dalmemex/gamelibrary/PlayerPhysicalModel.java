package dalmemex.gamelibrary;

import dalmemex.game.BodyPart;
import dalmemex.game.Direction;

import java.io.FileNotFoundException;

/**
 * A hierarchically modeled person, which is made up of a number
 * of smaller objects orginized into a node tree
 * 
 */
public class PlayerPhysicalModel implements Drawable
{
    private SceneNode bodyNode;         // Main node
    private SceneNode torsoNode;        // Child of main node    
    private SceneNode headNode;         // Child of main node
    private SceneNode rightArmNode;     // Child of torsoNode
    private SceneNode leftArmNode;      // Child of torsoNode
    private SceneNode rightHandNode;
    private SceneNode leftHandNode;
    private SceneNode rightLegNode;     // Child of torsoNode 
    private SceneNode leftLegNode;      // Child of torsoNode
    
    private TriangleMesh headMesh;    
    private TriangleMesh torsoMesh;
    private TriangleMesh armMesh;
    private TriangleMesh handMesh;
    private TriangleMesh legMesh;
    
    /**
     * Slots hold the head, right hand, left hand, right leg and left leg, in that order, matching
     * getTransformedTargets.
     */
    private BoundingSphere[] targets = new BoundingSphere[5];

    /**
     * Loads the body part meshes and builds the node tree for the model,
     * along with its pre-transforms and bounding volumes.
     */
    public PlayerPhysicalModel()
    {
        headMesh = new TriangleMesh();
        torsoMesh = new TriangleMesh();
        armMesh = new TriangleMesh();
        handMesh = new TriangleMesh();
        legMesh = new TriangleMesh();
        
        try
        {
           headMesh.loadMesh("Head.x");
           torsoMesh.loadMesh("Torso.x");
           legMesh.loadMesh("Leg.x");
           armMesh.loadMesh("Arm.x");
           handMesh.loadMesh("Hand.x");
        }
        catch (FileNotFoundException ex)
        {
           // A missing mesh file is only reported; meshes later in the list are left unloaded.
           System.err.println(ex.getMessage());
        }
        
        bodyNode = new SceneNode("Body");
        headNode = new SceneNode("Head");
        torsoNode = new SceneNode("Torso");
        rightArmNode = new SceneNode("Right Arm");
        leftArmNode = new SceneNode("Left Arm");
        rightHandNode = new SceneNode("Right Hand");
        leftHandNode = new SceneNode("Left Hand");
        rightLegNode = new SceneNode("Right Leg");
        leftLegNode = new SceneNode("Left Leg");
        
        headNode.addMesh(headMesh);
        torsoNode.addMesh(torsoMesh);
        leftLegNode.addMesh(legMesh);
        // Both legs share one mesh object, so a texture set on it applies to both; the same holds
        // for the arms and the hands.
        rightLegNode.addMesh(legMesh); 
        leftArmNode.addMesh(armMesh);
        rightArmNode.addMesh(armMesh);
        leftHandNode.addMesh(handMesh);
        rightHandNode.addMesh(handMesh);
        
        bodyNode.add(headNode);
        bodyNode.add(torsoNode);
        // Add in the arms
        torsoNode.add(leftArmNode);
        // Each hand is a child of its arm, so it follows the arm's rotation.
        leftArmNode.add(leftHandNode);
        torsoNode.add(rightArmNode);
        rightArmNode.add(rightHandNode);
        // Add in the legs
        torsoNode.add(leftLegNode);
        torsoNode.add(rightLegNode);

        // Pre-transforms are set after the tree is built so each node's placement is relative to
        // its parent.
        setPreTransforms();
        setBoundingVolumes();
    }
    
    /**
     * Return the current body position
     * @return 
     */
    public Vector3 getBodyPosition()
    {
        return bodyNode.getTranslation();
    }
    
    /**
     * Changes the world position of the player
     * @param newPosition The new position
     */
    public void setPosition(Vector3 newPosition)
    {
        bodyNode.setTranslation(newPosition);
    }
    
    /**
     * Return the current body rotation
     * @return 
     */
    public Vector3 getBodyRotation()
    {
        return bodyNode.getRotation();
    }
    
    /**
     * Change the world rotation of the player
     * @param newRotation 
     */
    public void setRotation(Vector3 newRotation)
    {
        bodyNode.setRotation(newRotation);
    }
    
    /**
     * Sets the appropriate textures for the player model's meshes.
     * These textures must already be loaded into the device's TextureManager.
     * @param device
     */
    public void addTexturesToMeshes(DrawingDevice device)
    {
        TextureManager textureMgr = device.getTextureManager();
        // These indices assume JOGLDrawer.init loaded Arm, Hand, Head, Leg and Torso in that
        // order.
        this.armMesh.setTexture(textureMgr.getTexture(0));
        this.handMesh.setTexture(textureMgr.getTexture(1));
        this.headMesh.setTexture(textureMgr.getTexture(2));
        this.legMesh.setTexture(textureMgr.getTexture(3));
        this.torsoMesh.setTexture(textureMgr.getTexture(4));
    }
    
    /**
     * Rotates a particular body part by a set amount in a given direction
     * @param bodyPart  The part to rotate (see ENUM)
     * @param direction The direction to rotate (see ENUM)
     */
    public void rotateBodyPart(BodyPart bodyPart, Direction direction)
    {
        // Parts not listed in the switch leave current null, so the call does nothing for them.
        SceneNode current = null;
        switch(bodyPart)
        {
           case RIGHT_ARM:
              current = this.rightArmNode;
              break; 
           case LEFT_ARM:
              current = this.leftArmNode;
              break; 
           case RIGHT_LEG:
              current = this.rightLegNode;
              break; 
           case LEFT_LEG:
              current = this.leftLegNode;
              break; 
        }
        
        if (current != null)
        {
            Vector3 rotation = current.getRotation();
            // Each call turns the part by 2 degrees about Z, negative for clockwise.
            float moveAmount = 2.0f;
            if (direction == Direction.CLOCKWISE)
               moveAmount *= -1.0f;

            rotation = rotation.add(new Vector3(0, 0, moveAmount));

            current.setRotation(rotation);
        }
    }
    
    /**
     * Rotates all the body parts in the way that they would rotate to
     * simultaneously make a full circle
     * @param direction The direction to rotate (see ENUM)
     */
    public void rotateAll(Direction direction)
    {
       // Each call turns every limb by 8 degrees about Z, negative for clockwise.
       Vector3 moveAmount = new Vector3(0, 0, direction == Direction.CLOCKWISE ?
                                                      -8.0f : 8.0f);
       Vector3 temp = rightArmNode.getRotation();
       temp = temp.add(moveAmount);
       rightArmNode.setRotation(temp.clone());
       
       temp = leftArmNode.getRotation();
       temp = temp.add(moveAmount);
       leftArmNode.setRotation(temp.clone());
       
       temp = rightLegNode.getRotation();
       temp = temp.add(moveAmount);
       rightLegNode.setRotation(temp.clone());
       
       temp = leftLegNode.getRotation();
       temp = temp.add(moveAmount);
       leftLegNode.setRotation(temp.clone());
    }

    /**
     * Return the root node of the person tree
     * @return 
     */
    public SceneNode getRootSceneNode()
    {
        return bodyNode;
    }
    
    /**
     * Draws the model to a given DrawingDevice
     * @param drawer 
     */
    public void draw(DrawingDevice drawer)
    {
        bodyNode.draw(drawer);
    }
    
    private void setBoundingVolumes()
    {
       // These centers and radii are in each part's local space, before getTransformedTargets
       // applies the node transforms.
       targets[0] = new BoundingSphere(new Vector3(0.0, 0.0, 1.2), 1.0);
       targets[1] = new BoundingSphere(new Vector3(0.0, 0.6, -1.0), 0.6f);
       targets[2] = new BoundingSphere(new Vector3(0.0, 0.6, -1.0), 0.6f);
       targets[3] = new BoundingSphere(new Vector3(0.5, 1.5, -4.0), 0.4f);
       targets[4] = new BoundingSphere(new Vector3(0.5, 1.5, -4.0), 0.4f);
    }
    
    /**
     * Returns the current bounding volumes of each body part, translated to the
     * correct real world position
     * @return The transformed bounding spheres
     */
    public BoundingSphere[] getTransformedTargets()
    {
       BoundingSphere[] transformedTargets = new BoundingSphere[5];
       
       // Transforms are applied from the innermost node out to the body; the torso node is not
       // included.
       transformedTargets[0] = targets[0].applyTransform(headNode.getTransform()).
                                          applyTransform(bodyNode.getTransform());
       // The hand sphere goes through the hand, arm and body transforms, matching its place in the
       // tree.
       transformedTargets[1] = targets[1].applyTransform(rightHandNode.getTransform()).
                                          applyTransform(rightArmNode.getTransform()).
                                          applyTransform(bodyNode.getTransform());
       transformedTargets[2] = targets[2].applyTransform(leftHandNode.getTransform()).
                                          applyTransform(leftArmNode.getTransform()).
                                          applyTransform(bodyNode.getTransform());
       transformedTargets[3] = targets[3].applyTransform(rightLegNode.getTransform()).
                                          applyTransform(bodyNode.getTransform());
       transformedTargets[4] = targets[4].applyTransform(leftLegNode.getTransform()).
                                          applyTransform(bodyNode.getTransform());
       
       return transformedTargets;
    }
    
    private void setPreTransforms()
    {
        //Node size
        XFormInfo bodyXForm = new XFormInfo();
        // A scale of 0.2 shrinks the whole model, since every other node sits below the body.
        bodyXForm.setScale(new Vector3(0.2, 0.2, 0.2));
        bodyNode.setPreTransform(bodyXForm);
        
        XFormInfo torsoXForm = new XFormInfo();
        torsoXForm.setRotation(new Vector3(90, 0, 0));
        torsoNode.setPreTransform(torsoXForm);
        
        XFormInfo headXForm = new XFormInfo();
        headXForm.setScale(new Vector3(0.7, 0.7, 0.7));
        headXForm.setRotation(new Vector3(90, 0, 0));
        headXForm.setTranslation(new Vector3(0.0, 0.0, 2.0));
        headNode.setPreTransform(headXForm);

        XFormInfo rLegXForm = new XFormInfo();
        rLegXForm.setTranslation(new Vector3(-0.5, -0.9, 0.0));
        rLegXForm.setRotation(new Vector3(-90.0, 0.0, 0.0));
        // The -1 X scale mirrors the leg mesh so it serves as a right leg.
        rLegXForm.setScale(new Vector3(-1.0, 1.0, 1.0));
        rightLegNode.setPreTransform(rLegXForm);
        
        XFormInfo lLegXForm = new XFormInfo();
        lLegXForm.setTranslation(new Vector3(0.5, -0.9, 0.0));
        lLegXForm.setRotation(new Vector3(-90.0, 0.0, 0.0));
        lLegXForm.setScale(new Vector3(1.0, 1.0, 1.0));
        leftLegNode.setPreTransform(lLegXForm);

        XFormInfo rArmXForm = new XFormInfo();
        // The negative X scale mirrors the shared arm mesh for the right side.
        rArmXForm.setScale(new Vector3(-0.2, 0.2, 0.2));
        rArmXForm.setTranslation(new Vector3(-1.0, 1.7, 0.0));
        rightArmNode.setPreTransform(rArmXForm);
        
        XFormInfo lArmXForm = new XFormInfo();
        lArmXForm.setScale(new Vector3(0.2, 0.2, 0.2));
        lArmXForm.setTranslation(new Vector3(1.0, 1.7, 0.0));
        leftArmNode.setPreTransform(lArmXForm);
        
        XFormInfo lHandXForm = new XFormInfo();
        // A hand scale of 4.0 undoes the arm's 0.2 scale, so the hand ends up at about its mesh
        // size.
        lHandXForm.setScale(new Vector3(4.0, 4.0, 4.0));
        lHandXForm.setTranslation(new Vector3(3.25, -11.0, 0.2));
        leftHandNode.setPreTransform(lHandXForm);
        
        XFormInfo rHandXForm = new XFormInfo();
        rHandXForm.setScale(new Vector3(4.0, 4.0, 4.0));
        rHandXForm.setTranslation(new Vector3(3.25, -11.0, 0.2));
        rightHandNode.setPreTransform(rHandXForm);
    }

    /**
     * The head swings back and forth, up to 60 degrees each way about Z.
     */
    private double headAnimationTime = 0.0;
    public void rotateHead()
    {
        headNode.setRotation(new Vector3(0.0, 0.0,
                                              60.0 * Math.sin(headAnimationTime)));
        // Each call moves the phase by 0.2 radians, so one full swing takes about 31 calls.
        headAnimationTime += 0.2;
    }
}
