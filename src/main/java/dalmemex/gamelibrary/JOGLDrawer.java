package dalmemex.gamelibrary;

import java.awt.Color;
import java.io.IOException;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

/**
 * Drawing device subclass for JOGL-based rendering
 * 
 */


public class JOGLDrawer implements GLEventListener, DrawingDevice
{
   private Drawable drawableModel = null;
   private GLU glu = new GLU();
   private GLAutoDrawable drawableRegion = null;
   private Camera camera = null;
   private TextureManager textureMgr = null;
   
   /**
    * Creates a new JOGLDrawer with its own texture manager and camera
    */
   public JOGLDrawer()
   {
      this.textureMgr = new TextureManager();
      this.camera = new Camera();
   }
   
   /**
    * Changes the object to draw on the canvas
    * @param modelToDraw The object to draw
    */
    public void setDrawableModel(Drawable modelToDraw)
   {
      drawableModel = modelToDraw;
   }
    
   /**
    * Links the drawer's camera to the input camera
    * @param newCamera  The camera to link to
    */
   public void linkCamera(Camera newCamera)
   {
      this.camera = newCamera;
   }
   
   /**
    * {@inheritDoc}
    * @param drawable The region being rendered to
    */
   public void init(GLAutoDrawable drawable)
   {
      GL gl = drawable.getGL();
      // The region is kept so the drawing methods, called from within display, can reach the
      // current GL.
      drawableRegion = drawable;

      gl.glClearColor(0f, 0f, 0f, 1f);
      gl.glEnable(GL.GL_DEPTH_TEST);
      gl.glDepthFunc(GL.GL_LEQUAL);
      gl.glShadeModel(GL.GL_SMOOTH);
      gl.glEnable(GL.GL_VERTEX_PROGRAM_POINT_SIZE);
      gl.glDisable(GL.GL_CULL_FACE);
      // Vertex and color arrays stay on for the whole run, so drawMesh always has to supply both
      // pointers.
      gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
      gl.glEnableClientState(GL.GL_COLOR_ARRAY);
      try
      {
         // The load order sets the texture indices 0 to 5; PlayerPhysicalModel.addTexturesToMeshes
         // relies on Arm, Hand, Head, Leg, Torso being 0 to 4.
         loadTexture("Arm.png");
         loadTexture("Hand.png");
         loadTexture("Head.png");
         loadTexture("Leg.png");
         loadTexture("Torso.png");
         loadTexture("WallTexture1.png");
      }
      catch (IOException ex)
      {
         // A failed load is only reported, and any textures after it in the list are left
         // unloaded.
         System.err.println(ex.getMessage());
      }
   }

   /**
    * {@inheritDoc}
    * @param drawable The region being rendered to
    */
   public void display(GLAutoDrawable drawable)
   {
      GL gl = drawable.getGL();
      gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
      drawableRegion = drawable;
      
      gl.glMatrixMode(GL.GL_MODELVIEW); 
      gl.glLoadIdentity();
      // The view is rebuilt from the camera each frame, so camera changes take effect on the next
      // repaint.
      glu.gluLookAt(camera.getEye().getX(), camera.getEye().getY(), camera.getEye().getZ(),
                    camera.getLookAt().getX(), camera.getLookAt().getY(), camera.getLookAt().getZ(),
                    camera.getUp().getX(), camera.getUp().getY(), camera.getUp().getZ());
      
      // The projection is also rebuilt each frame from the camera, so it stays current even though
      // reshape does nothing.
      gl.glMatrixMode(GL.GL_PROJECTION);
      gl.glLoadIdentity();
      glu.gluPerspective(camera.getFOV(), camera.getAspectRatio(),
                         camera.getNearPlane(), camera.getFarPlane());
      
      // With no model set, only the cleared frame is shown.
      if (drawableModel != null)
         drawableModel.draw(this);
      
      gl.glFlush();
   }

   /**
    * {@inheritDoc}
    * Unused.
    */
   public void reshape(GLAutoDrawable drawable, int x, int y,
                       int width, int height)
   {
      
   }

   /**
    * {@inheritDoc}
    * Unused.
    */
   public void displayChanged(GLAutoDrawable drawable,
                              boolean modeChanged, boolean deviceChanged)
   {
      
   }
   
   /**
    * For drawer instances using JOGL, this method
    * establishes a triangle-fan pattern using the JOGL library.
    * This is used to implement the general Drawable interface.
    * {@inheritDoc}
    * @param vertices An array of all vertices to be drawn
    * @param solid  true if solid shading requested
    */
   public void drawTriangleFan(VertexColor[] vertices, boolean solid)
   {
      if (vertices == null)
         return;
      
      // This relies on init or display having set drawableRegion; calls made before then would
      // fail.
      GL gl = drawableRegion.getGL();
      
      if (solid)
         gl.glPolygonMode(GL.GL_FRONT_AND_BACK, gl.GL_FILL);
      else
         gl.glPolygonMode(GL.GL_FRONT_AND_BACK, gl.GL_LINE);
      
      gl.glBegin(gl.GL_TRIANGLE_FAN);
      drawVertices(vertices, gl);
      gl.glEnd();
   }
   
   /**
    * For drawer instances using JOGL, this method
    * establishes a polygon pattern using the JOGL library.
    * This is used to implement the general Drawable interface.
    * {@inheritDoc}
    * @param vertices An array of all vertices to be drawn
    * @param solid  true if solid shading requested
    */
   public void drawPolygon(VertexColor[] vertices, boolean solid)
   {
      if (vertices == null)
         return;
      
      GL gl = drawableRegion.getGL();
      
      if (solid)
         gl.glPolygonMode(GL.GL_FRONT_AND_BACK, gl.GL_FILL);
      else
         gl.glPolygonMode(GL.GL_FRONT_AND_BACK, gl.GL_LINE);
      
      gl.glBegin(gl.GL_POLYGON);
      drawVertices(vertices, gl);
      gl.glEnd();
   }
   
   /**
    * For drawer instances using JOGL, this method draws
    * lines between the given vertices. This is used to implement
    * the general Drawable interface.
    * {@inheritDoc}
    * @param vertices An array of all vertices to be drawn
    */
   public void drawLines(VertexColor[] vertices)
   {
      if (vertices == null)
         return;
      
      GL gl = drawableRegion.getGL();
      gl.glBegin(gl.GL_LINES);
      drawVertices(vertices, gl);
      gl.glEnd();
   }
   
   /**
    * For drawer instances using JOGL, this method draws
    * the given vertex layout as points using the given point size.
    * {@inheritDoc}
    * @param vertices An array of all vertices to be drawn
    * @param pointSize The diameter of the point to use
    */
   public void drawPoints(VertexColor[] vertices,
                                    double pointSize)
   {
      if (vertices == null)
         return;
      
      GL gl = drawableRegion.getGL();
      gl.glPointSize((float)pointSize);
      gl.glBegin(gl.GL_POINTS);
      drawVertices(vertices, gl);
      gl.glEnd();
   }
   
   private void drawVertices(VertexColor[] vertices, GL gl)
   {
      for (VertexColor vertex : vertices)
      {
         Color vertColor = vertex.getColor();
         // A vertex with no color is drawn orange.
         if (vertColor == null)
            vertColor = Color.ORANGE;
         
         // AWT color channels run from 0 to 255 and are scaled to the 0 to 1 range GL expects.
         gl.glColor3f(vertColor.getRed() / 255.0f,
                      vertColor.getGreen() / 255.0f,
                      vertColor.getBlue() / 255.0f);
         gl.glVertex3d(vertex.getX(), vertex.getY(), vertex.getZ());
      }
   }
   
   public void drawMesh(TriangleMesh mesh)
   {
      if (mesh == null)
         return;
      
      GL gl = drawableRegion.getGL();
      
      // Set up the texture, if texturing is on
      if (mesh.getTexture() != null)
      {
         gl.glEnable(gl.GL_TEXTURE_2D);
         gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);
         gl.glBindTexture(gl.GL_TEXTURE_2D, mesh.getTexture().getIndex());
         gl.glTexCoordPointer(2, gl.GL_DOUBLE, 0, mesh.getTextureCoordinateBuffer());
      }
      
      gl.glVertexPointer(3, gl.GL_DOUBLE, 0, mesh.getVertexBuffer());
      gl.glColorPointer(3, gl.GL_FLOAT, 0, mesh.getColorBuffer());
      // Each face uses three indices, read from the index buffer as unsigned ints.
      gl.glDrawElements(gl.GL_TRIANGLES, mesh.getNumFaces() * 3, gl.GL_UNSIGNED_INT, mesh.getIndexBuffer());
      
      // Texturing is switched off after every mesh so an untextured mesh drawn next does not pick
      // up this texture.
      gl.glDisable(gl.GL_TEXTURE_2D);
      gl.glDisableClientState(gl.GL_TEXTURE_COORD_ARRAY);
   }
   
   /**
    * Loads a new transformation matrix on top of the current one
    * @param xForm The transformation to apply, in the form of an XFormInfo
    */
   public void loadTransform(XFormInfo xForm)
   {
      GL gl = drawableRegion.getGL();
      
      Vector3 pivot = xForm.getPivot();
      Vector3 translate = xForm.getTranslation();
      Vector3 scale = xForm.getScale();
      Vector3 rotation = xForm.getRotation();

      // The matrix is pushed before the transform is applied, so unloadTransform can pop back to
      // the parent's state.
      gl.glMatrixMode(gl.GL_MODELVIEW);
      gl.glPushMatrix();
      // The translate is outermost and the pivot shift wraps scale and rotation, so scaling and
      // turning happen around the pivot.
      gl.glTranslated(translate.getX(), translate.getY(), translate.getZ());
      gl.glTranslated(pivot.getX(), pivot.getY(), pivot.getZ());
      gl.glScaled(scale.getX(), scale.getY(), scale.getZ());
      // Rotation angles are in degrees; X is applied to the vertices first, then Y, then Z.
      gl.glRotated(rotation.getZ(), 0, 0, 1);
      gl.glRotated(rotation.getY(), 0, 1, 0);
      gl.glRotated(rotation.getX(), 1, 0, 0);
      gl.glTranslated(-pivot.getX(), -pivot.getY(), -pivot.getZ());
   }
   
   /**
    * Removes the current transformation from atop the transformation stack
    */
   public void unloadTransform()
   {
      this.drawableRegion.getGL().glPopMatrix();
   }
   
    public TextureManager getTextureManager()
    {
        return this.textureMgr;
    }
    
    private void loadTexture(String filename) throws IOException
    {
        GL gl = drawableRegion.getGL();
        
        // The next texture index is the current count, so textures get ids 0, 1, 2 in load order.
        int textureIndex = this.textureMgr.getNumTextures();
        gl.glBindTexture(gl.GL_TEXTURE_2D, textureIndex);
        
        Texture texture = new Texture();
        texture.loadTexture(filename);
        texture.setIndex(textureIndex);
        
        // Modulate mode multiplies texel colors by the vertex colors.
        gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
        gl.glTexParameteri(GL.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER, gl.GL_LINEAR);
        gl.glTexParameteri(GL.GL_TEXTURE_2D, gl.GL_TEXTURE_MAG_FILTER, gl.GL_LINEAR);
        
        // The image is uploaded as RGB bytes without mipmaps, which suits the linear filters set
        // above.
        gl.glTexImage2D(gl.GL_TEXTURE_2D, 0, gl.GL_RGB, texture.getWidth(),
                texture.getHeight(), 0, gl.GL_RGB, gl.GL_UNSIGNED_BYTE,
                texture.getBuffer());
        
        // The texture is registered only after its upload, so a failed load does not use up an
        // index.
        this.textureMgr.addTexture(texture);
    }
}
