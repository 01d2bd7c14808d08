package dalmemex.gamelibrary;

/**
 * A mutable vector in three dimensions; the arithmetic methods return new
 * vectors and leave this one unchanged.
 * 
 */


public class Vector3
{
   /**
    * The origin; shared, so it is read and never set.
    */
   public static final Vector3 ZERO = new Vector3(0, 0, 0);
   
   private double x;
   private double y;
   private double z;
   
   /**
    * Creates a vector from its components
    * @param newX  The x component
    * @param newY  The y component
    * @param newZ  The z component
    */
   public Vector3(double newX, double newY, double newZ)
   {
      x = newX;
      y = newY;
      z = newZ;
   }
   
   /**
    * Creates a copy of another vector
    * @param other  The vector to copy
    */
   public Vector3(Vector3 other)
   {
      // The fields are read directly, so a null vector throws a NullPointerException here.
      this(other.x, other.y, other.z);
   }
   
   /**
    * Returns a copy of this vector
    * @return  The copy
    */
   @Override
   public Vector3 clone()
   {
      // The copy is always a plain Vector3, so a VertexColor cloned this way loses its color.
      return new Vector3(this);
   }
   
   /**
    * Returns the sum of this vector and another
    * @param other  The vector to add
    * @return  The sum
    */
   public Vector3 add(Vector3 other)
   {
      return new Vector3(x + other.x, y + other.y, z + other.z);
   }
   
   /**
    * Returns this vector less another
    * @param other  The vector to subtract
    * @return  The difference
    */
   public Vector3 subtract(Vector3 other)
   {
      return new Vector3(x - other.x, y - other.y, z - other.z);
   }
   
   /**
    * Returns this vector multiplied by a number
    * @param factor  The number to multiply by
    * @return  The scaled vector
    */
   public Vector3 scale(double factor)
   {
      return new Vector3(x * factor, y * factor, z * factor);
   }
   
   /**
    * Returns the vector of length one in the direction of this vector
    * @return  The unit vector
    */
   public Vector3 unit()
   {
      // For the zero vector the factor is infinite and every component comes out NaN; nothing is
      // thrown.
      return scale(1.0 / magnitude());
   }
   
   /**
    * Returns the dot product of this vector and another
    * @param other  The other vector
    * @return  The dot product
    */
   public double dot(Vector3 other)
   {
      return x * other.x + y * other.y + z * other.z;
   }
   
   /**
    * Returns the length of this vector
    * @return  The length
    */
   public double magnitude()
   {
      // The square root of the vector dotted with itself; (3, 4, 0) gives sqrt(25) = 5.
      return Math.sqrt(dot(this));
   }
   
   /**
    * Returns the x component
    * @return  The x component
    */
   public double getX()
   {
      return x;
   }
   
   /**
    * Returns the y component
    * @return  The y component
    */
   public double getY()
   {
      return y;
   }
   
   /**
    * Returns the z component
    * @return  The z component
    */
   public double getZ()
   {
      return z;
   }
   
   /**
    * Sets the x component
    * @param newX  The new x component
    */
   public void setX(double newX)
   {
      x = newX;
   }
   
   /**
    * Sets the z component
    * @param newZ  The new z component
    */
   public void setZ(double newZ)
   {
      z = newZ;
   }
}
