package dalmemex.gamelibrary;

import java.awt.Color;

/**
 * A vertex position with an optional color
 * 
 */


public class VertexColor extends Vector3
{
   private Color color = null;   // Stays null until set
   
   /**
    * Creates an uncolored vertex at the given position
    * @param position  The position of the vertex
    */
   public VertexColor(Vector3 position)
   {
      // Only the coordinates are copied, so later changes to the given vector do not move this
      // vertex.
      super(position);
   }
   
   /**
    * Sets the color of the vertex
    * @param newColor  The new color
    */
   public void setColor(Color newColor)
   {
      color = newColor;
   }
   
   /**
    * Returns the color of the vertex
    * @return  The color, or null if none was set
    */
   public Color getColor()
   {
      return color;
   }
}
