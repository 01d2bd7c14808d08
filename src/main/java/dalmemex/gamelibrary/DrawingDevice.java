/*
 * Declares the calls through which drawables such as the bounding volumes and the player model
 * render vertex arrays, meshes and nested transforms; JOGLDrawer implements them with JOGL.
 */
package dalmemex.gamelibrary;

/**
 * A drawing device is an abstract interface for general
 * 3D drawing
 * 
 */


public interface DrawingDevice
{
   public abstract void drawPolygon(VertexColor[] vertices,
                                             boolean drawFilled);
      
   public abstract void drawTriangleFan(VertexColor[] vertices,
                                                 boolean drawFilled);
      
   public abstract void drawLines(VertexColor[] vertices);
   
   public abstract void drawPoints(VertexColor[] vertices,
                                                double pointSize);
   
   /**
    * JOGLDrawer pushes a modelview matrix here, so each call needs a matching unloadTransform.
    */
   public abstract void loadTransform(XFormInfo xForm);
   
   public abstract void unloadTransform();
   
   public abstract void drawMesh(TriangleMesh mesh);
   
   public abstract TextureManager getTextureManager();
}
