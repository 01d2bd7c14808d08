package dalmemex.gamelibrary;

/**
 * Encapsulates a camera system with a point of reference and a view
 * direction based on two angles
 * 
 */


public class Camera
{
   private Vector3 lookAt = Vector3.ZERO;      // The point being looked at 
   /**
    * The eye sits this far from lookAt on a sphere set by theta and phi.
    */
   private double distance = 10.0;
   private double theta = 0;
   private double phi = 0;
   
   private Vector3 up = new Vector3(0, 1, 0);  // The up vector
   private double fov = 45.0;                  // Field of view
   private double aspectRatio = 1.0;           // Aspect ratio
   private double nearPlane = 1.0;             // The distance to the near plane
   private double farPlane = 1000.0;           // The distance to the far plane
   
   /**
    * Rotates the eye position around the point of reference
    * @param deltaTheta  The change in theta
    * @param deltaPhi    The change in phi
    */
   public void rotateEye(double deltaTheta, double deltaPhi)
   {
      // Theta passes through its clamp, while phi may grow without limit since sine and cosine
      // wrap it.
      setTheta(this.theta + deltaTheta);
      this.phi += deltaPhi;
   }
   
   /**
    * Returns the position of the eye
    * @return The eye position
    */
   public Vector3 getEye()
   {
      // Theta is measured from the +Y axis and phi turns around it; for example theta of pi/2 and
      // phi of 0 put the eye at distance along +Z.
      Vector3 eye = new Vector3(distance * Math.sin(theta) * Math.sin(phi),   
                               distance * Math.cos(theta),
                               distance * Math.sin(theta) * Math.cos(phi));
      eye = eye.add(lookAt);
      return eye;
   }
   
   /**
    * Returns the current point of reference
    * @return  The point being looked at
    */
    public Vector3 getLookAt()
   {
      // The stored vector is returned, not a copy.
      return lookAt;
   }
   
   /**
    * Returns the current up vector
    * @return The up vector
    */
   public Vector3 getUp()
   {
      return up;
   }
   
   /**
    * Returns the current FOV
    * @return The FOV
    */
   public double getFOV()
   {
      return fov;
   }
   
   /**
    * Returns the current aspect ratio
    * @return  The aspect ratio
    */
   public double getAspectRatio()
   {
      return aspectRatio;
   }
   
   /**
    * Returns the distance to the near plane
    * @return The plane distance
    */
   public double getNearPlane()
   {
      return nearPlane;
   }
   
   /**
    * Returns the distance to the far plane
    * @return The plane distance
    */
   public double getFarPlane()
   {
      return farPlane;
   }
   
   /**
    * Sets the horizontal angle of the eye
    * @param newPhi  The new angle
    */
   public void setPhi(double newPhi)
   {
      phi = newPhi;
   }
   
   /**
    * Sets the vertical angle of the eye, kept strictly between 0 and PI
    * @param newTheta  The new angle
    */
   public void setTheta(double newTheta)
   {
      // Theta is kept off 0 and pi, where the eye would lie on the Y axis parallel to the up
      // vector and the view would be undefined.
      theta = newTheta;
      
      if (this.theta >= Math.PI)
         this.theta = Math.PI - 0.01;
      
      if (this.theta <= 0.0)
         this.theta = 0.01;
   }
   
   /**
    * Sets the new up vector
    * @param newUp  The new vector
    */
   public void setUp(Vector3 newUp)
   {
      // A copy is stored so later changes to the argument do not turn the camera.
      this.up = newUp.clone();
   }
   
   /**
    * Sets the new point of reference
    * @param newLookAt  The new point
    */
   public void setLookAt(Vector3 newLookAt)
   {
      // The vector is stored without copying, so later changes to the argument move the view
      // target.
      lookAt = newLookAt;
   }
   
   /**
    * Sets a new field of view
    * @param newFOV  The new field of view
    */
   public void setFOV(double newFOV)
   {
      this.fov = newFOV;
   }
   
    /**
    * Sets a new aspect ratio
    * @param newAspect  The new aspect ratio
    */
   public void setAspectRatio(double newAspect)
   {
      this.aspectRatio = newAspect;
   }
   
   /**
    * Sets the distance to the near plane
    * @param newNearPlane  The new near plane distance
    */
   public void setNearPlane(double newNearPlane)
   {
      this.nearPlane = newNearPlane;
   }
   
   /**
    * Sets the distance to the far plane
    * @param newFarPlane  The new far plane distance
    */
   public void setFarPlane(double newFarPlane)
   {
      this.farPlane = newFarPlane;
   }
   
   /**
    * Sets the distance from the eye to the point of reference
    * @param newDistance  The new distance
    */
   public void setDistance(double newDistance)
   {
      distance = newDistance;
   }
}
