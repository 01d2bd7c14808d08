package dalmemex.gamelibrary;

/**
 * Standard interface for all drawable shapes
 * 
 */


public interface Drawable
{
   /**
    * Every drawable shape renders itself through a DrawingDevice.
    */
   public abstract void draw(DrawingDevice device);
}
