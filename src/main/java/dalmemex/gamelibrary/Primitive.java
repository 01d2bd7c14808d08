package dalmemex.gamelibrary;

import java.awt.Color;

/**
 * Abstract superclass for primitives with no reference to a
 * device
 * 

 */


public abstract class Primitive implements Drawable
{
   /**
    * Subclasses read these settings when they draw.
    */
   protected Color fillColor = Color.BLACK;
   protected Color shadingColor = Color.WHITE;
   protected boolean fillingOn = true;
   protected boolean shadingOn = true;
   /**
    * Nothing here reads or sets this flag.
    */
   protected boolean deleted = false;
   
   /**
    * Subclasses must draw through the given device and must also report a center.
    */
   public abstract void draw(DrawingDevice device);

   /**
    * Returns the center of the Primitive, such as a sphere
    * center.
    * 
    * @return The center point
    */
   public abstract Vector3 getCenter();
   
   /**
    * Sets the fill color for a primitive
    * @param newFillColor The new color
    */
   public void setFillColor(Color newFillColor)
   {
      fillColor = newFillColor;
   }
   
   /**
    * Sets the shading color for a primitive
    * @param newShadingColor The new color
    */
   public void setShadingColor(Color newShadingColor)
   {
      shadingColor = newShadingColor;
   }
   
   /**
    * Sets dynamic draw properties
    * @param fillOn
    * @param shadeOn
    */
   public void setDrawProperties(boolean fillOn, boolean shadeOn)
   {
      fillingOn = fillOn;
      shadingOn = shadeOn;
   }
}
