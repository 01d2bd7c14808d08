package dalmemex.gamelibrary;

import java.awt.Color;

/**
 * Representation of a forward-facing cylinder
 * 
 */


public class BoundingCylinder
{
   private Vector3 center;
   private Vector3 axis;
   private double radius;
   private VertexColor[] vertices;
   
   /**
    * Creates a bounding cylinder with the specified center, vertical axis
    * and top radius
    * @param newCenter  The center of the top circle
    * @param newAxis    The vertical axis of the cylinder
    * @param newRadius  The radius of the top circle
    */
   public BoundingCylinder(Vector3 newCenter, Vector3 newAxis, double newRadius)
   {
      // The defaults assigned here are overwritten straight after, so the argument values always
      // win.
      center = new Vector3(0, 0, 0);
      axis = new Vector3(0, 1, 0);
      radius = 1;
      
      center = newCenter.clone();
      // The axis is stored as a unit vector so that dot products with it give distances along the
      // axis.
      axis = newAxis.unit();
      radius = newRadius;
      
      computeVertices(20);
   }
   
   /**
    * Tests for a collision between this cylinder and a sphere
    * @param other  The sphere to test
    * @returns      A flag indicating whether or not there exists
    *               a collision between the cylinder and the sphere
    */
   public boolean intersects(BoundingSphere other)
   {
      Vector3 circleCenter = other.getCenter();
      Vector3 circleCenterDelta = circleCenter.subtract(center);
      // This is the point on the axis line nearest the sphere center, found by projecting the
      // offset onto the unit axis.
      Vector3 projectionPt = center.add(axis.scale(axis.dot(circleCenterDelta)));
      
      double displacement = circleCenter.subtract(projectionPt).magnitude();
      // True whenever the sphere reaches past the radius from the axis line; the top and bottom of
      // the cylinder are not tested.
      if ((displacement + other.getRadius()) > radius)
         return true;
      
      return false;
   }
   
   /**
    * Displays the cylinder using an external drawing device
    * @param device  The drawing device to use
    */
   public void draw(DrawingDevice device)
   {
      device.drawPoints(vertices, 5.0);
   }
   
   /**
    * The detail argument is not used; the vertex count comes from min and max alone.
    */
   private void computeVertices(int detail)
   {
      int min = -10;
      int max = 10;
      
      vertices = new VertexColor[max - min];
      
      for (int i = 0; i < (max - min); i++)
      {
         // Points are placed at axis steps -10 to 9 around the center.
         Vector3 centerVert = new Vector3(center.add(axis.scale(min + i)));
         vertices[i] = new VertexColor(centerVert);
         vertices[i].setColor(Color.RED);
      }
   }
}
