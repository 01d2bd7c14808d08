package dalmemex.gamelibrary;

import java.awt.Color;

/**
 * Representation of a bounding sphere (interpolated NURB)
 * 
 */


public class BoundingSphere
{
   private Vector3 center = null;
   private double radius = 0.0;
   private VertexColor[] vertices;
   
   /**
    * Create a bounding sphere with a given center and radius
    * @param newCenter  The center
    * @param newRadius  The radius
    */
   public BoundingSphere(Vector3 newCenter, double newRadius)
   {
      // The center is set before the radius because setRadius builds vertices around the current
      // center.
      setCenter(newCenter);
      setRadius(newRadius);
      // This replaces the 10 by 10 grid from setRadius with a 100 by 100 grid, giving 10000
      // points.
      computeVertices(100);
   }
   
   /**
    * Tests for a collision between this NURB and another NURB
    * @param other  The NURB to test
    * @returns      A flag indicating whether or not there exists
    *               a collision between the two NURBs
    */
   public boolean intersects(BoundingSphere other)
   {
      // The test is strict, so spheres that only touch do not count as intersecting.
      if (center.subtract(other.center).magnitude() < radius + other.radius)
         return true;
      
      return false;
   }
   
   /**
    * Sets a new center for the object
    * @param newCenter  The new center
    */
   public void setCenter(Vector3 newCenter)
   {
      // A null center becomes the origin, so center is never null after this.
      if (newCenter != null)
         this.center = newCenter.clone();
      else
         this.center = new Vector3(0, 0, 0);
   }
   
   /**
    * Return the center of the object
    * @return  The center
    */
   public Vector3 getCenter()
   {
      // A copy is returned so callers cannot move the sphere through the result.
      return center.clone();
   }
   /**
    * Returns the rudius of the object
    * @return  The radius
    */
   public double getRadius()
   {
      return radius;
   }
   
   /**
    * Sets the radius of the object
    * @param newRadius  The new radius
    */
   public void setRadius(double newRadius)
   {
      // A negative radius is ignored and the previous value and vertices are kept.
      if (newRadius >= 0.0)
      {
         radius = newRadius;
         computeVertices(10);
      }
   }
   
   private void computeVertices(int detail)
   {
      vertices = new VertexColor[detail * detail];
      
      for (double i = 0; i < detail; ++i)
      {
         // With detail 1 this divides zero by zero and every point gets NaN coordinates.
         double percentageThrough = i / (detail - 1);
         // The ring radius follows the absolute sine of the ring's fraction around a full circle,
         // so rings at fractions 0, 0.5 and 1 collapse to a point.
         double curRadius = Math.abs(Math.sin(percentageThrough * 2.0 * Math.PI)) * radius;
         
         for (double j = 0; j < detail; ++j)
         {
            // Angle j steps evenly, so the points of a ring close around it.
            double x = (center.getX() + (Math.cos(j * 2.0 * Math.PI / detail) * curRadius));
            double y = (center.getY() + (Math.sin(j * 2.0 * Math.PI / detail) * curRadius));
            double z = (center.getZ() + (Math.cos(percentageThrough * 2.0 * Math.PI) * radius));
            
            // Rings are stored one after another, each holding detail points.
            int curVertex = (int)i * detail + (int)j;
            vertices[curVertex] = new VertexColor(new Vector3(x, y, z));
            vertices[curVertex].setColor(Color.RED);
         }
      }
   }
   
   /**
    * The new center is the old one scaled per component and then translated; rotation and pivot
    * are not applied.
    */
   public BoundingSphere applyTransform(XFormInfo transform)
   {
      Vector3 scale = transform.getScale();
      Vector3 newCenter = new Vector3(center.getX() * scale.getX(),
                                      center.getY() * scale.getY(),
                                      center.getZ() * scale.getZ());
      newCenter = newCenter.add(transform.getTranslation());
      // Only the X scale sets the new radius; for example radius 1.0 with scale (-0.2, 0.2, 0.2)
      // gives 0.2.
      double newRadius = Math.abs(radius * transform.getScale().getX());
      
      return new BoundingSphere(new Vector3(newCenter), newRadius);
   }
   
   public void draw(DrawingDevice device)
   {
      device.drawPoints(vertices, 2.0);
   }
}
