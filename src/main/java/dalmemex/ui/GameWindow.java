package dalmemex.ui;

import dalmemex.game.Game;
import dalmemex.game.GameView;
import dalmemex.gamelibrary.Camera;
import dalmemex.gamelibrary.JOGLDrawer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLEventListener;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The game's window: a large view looking down the tube, a small view of the
 * player from the side, and a status line
 * 
 */
public class GameWindow extends JFrame
{
    private Game game;
    private Camera largeViewCamera = new Camera();
    private Camera smallViewCamera = new Camera();
    private JOGLDrawer largeViewDrawer = new JOGLDrawer();
    private GLCanvas largeViewCanvas = new GLCanvas();
    private GLCanvas smallViewCanvas = new GLCanvas();
    private JLabel status = new JLabel();
    
    /**
     * Builds the window for a game; it is shown by setVisible
     * @param newGame 
     */
    public GameWindow(Game newGame)
    {
        super("dalmemex");
        game = newGame;
        
        // The large view looks down along -Y, the way the player falls; the small one from the side.
        largeViewCamera.setTheta(0);
        largeViewCamera.setDistance(40);
        smallViewCamera.setTheta(Math.PI / 2);
        smallViewCamera.setDistance(20);
        
        // The large view keeps its drawer in a field because updateTerrainTexture reads textures
        // from it; the small view's drawer is reached only through its canvas.
        addView(largeViewCanvas, largeViewDrawer, GameView.ViewType.MAIN, largeViewCamera);
        addView(smallViewCanvas, new JOGLDrawer(), GameView.ViewType.SMALL, smallViewCamera);
        largeViewCanvas.setPreferredSize(new Dimension(600, 600));
        smallViewCanvas.setPreferredSize(new Dimension(240, 600));
        
        // Keys go to the game whichever part of the window has the focus.
        KeyListener keys = new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                game.handleKeyPress(evt);
            }
            
            @Override
            public void keyReleased(KeyEvent evt)
            {
                game.handleKeyReleased(evt);
            }
        };
        addKeyListener(keys);
        largeViewCanvas.addKeyListener(keys);
        smallViewCanvas.addKeyListener(keys);
        
        add(largeViewCanvas, BorderLayout.CENTER);
        add(smallViewCanvas, BorderLayout.EAST);
        add(status, BorderLayout.SOUTH);
        // Closing the window ends the whole program, not just the window.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // The frame's size comes from the preferred sizes set above, so those must be set before
        // this call: 600 + 240 wide.
        pack();
    }
    
    /**
     * Draws the view of the given type on the canvas through the drawer and
     * the camera; once the drawer has loaded its textures the meshes get them,
     * and the camera keeps the aspect ratio of the canvas.
     */
    private void addView(GLCanvas canvas, final JOGLDrawer drawer,
            GameView.ViewType viewType, final Camera camera)
    {
        drawer.setDrawableModel(GameView.create(game, viewType));
        drawer.linkCamera(camera);
        canvas.addGLEventListener(drawer);
        // Added after the drawer so that, in the order JOGL calls its listeners, this init follows
        // the drawer's init.
        canvas.addGLEventListener(new GLEventListener()
        {
            public void init(GLAutoDrawable drawable)
            {
                // Runs once for each canvas, with that view's drawer, while the tube always takes
                // the large view's texture.
                game.getPlayer().getPhysicalModel().addTexturesToMeshes(drawer);
                updateTerrainTexture();
            }
            
            public void display(GLAutoDrawable drawable)
            {
            }
            
            public void reshape(GLAutoDrawable drawable, int x, int y,
                    int width, int height)
            {
                // The cast keeps the division in doubles: 240 by 600 gives 0.4, not 0. A height of
                // zero gives an infinite or NaN ratio.
                camera.setAspectRatio((double) width / height);
            }
            
            public void displayChanged(GLAutoDrawable drawable,
                    boolean modeChanged, boolean deviceChanged)
            {
            }
        });
    }
    
    /**
     * Redraws both views and shows the level, score, health and game state
     */
    public void render()
    {
        largeViewCanvas.display();
        smallViewCanvas.display();
        // The test matches this layout as "Level 1 +Score 0 +Health 10 +READY".
        status.setText("Level " + game.getLevel() + "    Score " + game.getScore()
                + "    Health " + game.getPlayer().getHealth()
                + "    " + game.getGameState());
    }
    
    /**
     * Gives the current tube the wall texture, once the large view has loaded it
     */
    public void updateTerrainTexture()
    {
        game.getTerrain().getTube().setTexture(
                largeViewDrawer.getTextureManager().getTexture(5));
    }
    
    public Camera getLargeViewCamera()
    {
        return largeViewCamera;
    }
    
    public Camera getSmallViewCamera()
    {
        return smallViewCamera;
    }
}
