package dalmemex.game;

import dalmemex.ui.GameWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.Timer;

/**
 * Abstraction for a Game
 * 
 */
public class Game
{
    // directory and file path separator
    public static final String PATH_SEPARATOR = System.getProperty("file.separator");
    
    // directory for textures
    public static final String TEXTURE_PATH =
            "res" + PATH_SEPARATOR + "textures" + PATH_SEPARATOR;
    
    // directory for models
    public static final String MODEL_PATH =
            "res" + PATH_SEPARATOR + "models" + PATH_SEPARATOR;
    
    // directory for sounds
    public static final String SOUND_PATH =
            "res" + PATH_SEPARATOR + "sounds" + PATH_SEPARATOR;
    
    private Player player;
    private Terrain terrain;
    private GameState currentGameState;
    private GameWindow gameWindow;
    private Timer timer;
    private int currentLevel;
    private int score;
    private PlayerControls playerControls;
    
    // ENUMERATIONS
    public enum GameState { READY, PLAYING, DIED, PASSED, PAUSED }
    
    // keys that are currently down
    private boolean keys[] = new boolean[526];
    
    public Game()
    {
        // Runs before play(), so gameWindow is still null here and reset must tolerate that.
        reset();
    }
    
    public Player getPlayer()
    {
        return player;
    }
    
    public Terrain getTerrain()
    {
        return terrain;
    }
    
    public GameState getGameState()
    {
        return currentGameState;
    }
    
    public int getScore()
    {
        return score;
    }
    
    public int getLevel()
    {
        return currentLevel;
    }
    
    /**
     * This method is responsible for updating the state of the game.
     * parameter milSinceLastUpdate The number of milliseconds transpired since 
     * the last update. You should use this to determine how much to alter
     * the state of the game upon the current update.
     */
    private void update(int milSinceLastUpdate)
    {
        // Only PLAYING advances the world; other states still render, so pause or death screens
        // keep drawing.
        switch (currentGameState)
        {
            case PLAYING:
            {
                gameElapse();
                // Score counts ticks: 5 points per update, about 60 updates a second at the 17 ms
                // timer.
                score += 5;
                break;
            }
        }
        
        // draw UI elements
        gameWindow.render();
    }
    
    /**
     * This is the main functional part of the game -- moving the player things
     */
    private void gameElapse()
    {
        // Held keys are applied every tick, so movement speed depends on the timer rate, not on
        // key repeat.
        playerControls.processInput(keys);
               
        // update player
        player.update();
        
        // Cameras follow the player after it moves; the small view also orbits a little each tick.
        if (player.getPosition() != null)
        {
            gameWindow.getLargeViewCamera().setLookAt(player.getPosition());
            gameWindow.getSmallViewCamera().setLookAt(player.getPosition());
            gameWindow.getSmallViewCamera().rotateEye(0, 0.1);
        }
      
        // check for collisions
        CollisionDetails collision = Level.checkForCollision(player, terrain);
        // Only one hit is counted per tick even if several limb spheres touch the tube.
        if (collision.isCollision())
        {
            player.processCollision(collision);
            playSound("crunch.wav");
            // Death is checked before the end-of-level test, so a fatal hit on the last tick still
            // counts as DIED.
            if (player.isAlive() == false)
            { 
                playSound("die.wav");
                currentGameState = GameState.DIED;
                return;
            }
        }

        // check for end of level
        if (Level.isPlayerThroughLevel(player, terrain))
        {
            playSound("splash.wav");
            currentGameState = GameState.PASSED;
            return;
        }
        
    }
    
    /**
     * Method to reset or initialize the game.
     */
    private void reset()
    {
        // The Player and its controls are created once and reused on later resets.
        if (player == null)
        {
            // create the player
            player = new Player();
            playerControls = new PlayerControlsDefault();
            playerControls.setPlayer(player);
        }
        player.reset();
        currentGameState = GameState.READY;
        // A full reset always goes back to level 1 with a new random tube.
        currentLevel = 1;
        terrain = new Terrain(currentLevel);
        
        // might be null during reset at beginning
        if (gameWindow != null)
        {
            gameWindow.updateTerrainTexture();
        }
        // Camera targeting needs both a position and a window; at construction the window is null.
        if (player.getPosition() != null && gameWindow != null)
        {
            gameWindow.getLargeViewCamera().setLookAt(player.getPosition());
            gameWindow.getSmallViewCamera().setLookAt(player.getPosition());
        }
        
        // Score is cleared only by a full reset, not when moving to the next level.
        score = 0;
    }
    
    /**
     * Method to handle pressed keys in the game during play
     * @param evt 
     */
    public void handleKeyPress(KeyEvent evt)
    {
        // some key codes lie outside the tracked range
        if (evt.getKeyCode() >= 0 && evt.getKeyCode() < keys.length)
        {
            keys[evt.getKeyCode()] = true;
        }
        switch (currentGameState)
        {
            case PLAYING:
                handleKeyPressPlaying(evt);
                break;
            case READY:
                handleKeyPressReady(evt);
                break;
            case PASSED:
                handleKeyPressPassed(evt);
                break;                
            case PAUSED:
                handleKeyPressPaused(evt);
                break;
            case DIED:
                handleKeyPressDied(evt);
                break;
            default:
                // do nothing
                break;
        }
    }
    
    /**
     * Method to handle keys released
     * @param evt 
     */
    public void handleKeyReleased(KeyEvent evt)
    {
        // Same range check as on press, so each recorded press has a matching release.
        if (evt.getKeyCode() >= 0 && evt.getKeyCode() < keys.length)
        {
            keys[evt.getKeyCode()] = false;
        }
    }
    
    /**
     * handles key press when in ready state
     * @param evt 
     */
    private void handleKeyPressReady(KeyEvent evt)
    {
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_SPACE:
                currentGameState = GameState.PLAYING;
                playSound("bloop.wav");
                break;
        }
    }

    /**
     * handles key press when playing
     * @param evt 
     */
    private void handleKeyPressPlaying(KeyEvent evt) 
    {
        // Controls get the key first; SPACE pauses only when the controls report it unhandled.
        if (playerControls.handleKeyPress(evt) == false)
        {
            switch (evt.getKeyCode())
            {
                case KeyEvent.VK_SPACE:
                    currentGameState = GameState.PAUSED;
                    break;
            }
        }
    }
    
    /**
     * handles key press when paused
     * @param evt 
     */
    private void handleKeyPressPaused(KeyEvent evt) 
    {    
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_SPACE:
                currentGameState = GameState.PLAYING;
                playSound("bloop.wav");
                break;
        }
    }

    /**
     * handles key press when player has died
     * @param evt 
     */
    private void handleKeyPressDied(KeyEvent evt)
    {
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_SPACE:
                // reset() already sets READY; setting it again keeps this handler's result
                // explicit.
                reset();
                currentGameState = GameState.READY;
                break;
        }
    }
    
    /**
     * Keeps score and Player, but builds a longer, more random tube for the next level.
     */
    private void advanceToNextLevel()
    {
        currentLevel++;
        terrain = new Terrain(currentLevel);
        if (gameWindow != null)
            gameWindow.updateTerrainTexture();
        
        player.reset();
        currentGameState = GameState.READY;
        // gameWindow is not null-checked here, unlike in reset().
        if (player.getPosition() != null)
        {
            gameWindow.getLargeViewCamera().setLookAt(player.getPosition());
            gameWindow.getSmallViewCamera().setLookAt(player.getPosition());
        }
    }
    
    /**
     * handles key press when player has passed the level
     * @param evt 
     */
    public void handleKeyPressPassed(KeyEvent evt) 
    {        
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_SPACE:
                advanceToNextLevel();
                currentGameState = GameState.READY;
                break;
        }
    }
        
    /**
     * begins the game in its default state
     */
    public void play()
    {
        // create the timer for the game
        timer = new Timer(17, new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                update(17);
            }
        });
        
        // create the game window to display the game and wait for keyboard
        // input from the player.
        gameWindow = new GameWindow(this);

        // Window exists before the timer starts, so update's render call never sees null.
        gameWindow.setVisible(true);
        timer.start();
    }
    
    /**
     * stop the game
     */
    public void stop()
    {
        timer.stop();
    }
    
    /**
     * plays sound with given filename 
     * @param filename 
     */
    public synchronized void playSound(final String filename)
    {
        // Each sound gets its own thread so file loading never blocks the Swing timer thread.
        new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        Clip clip = AudioSystem.getClip();
                        AudioInputStream inputStream =
                            AudioSystem.getAudioInputStream(new File(SOUND_PATH + filename));
                        clip.open(inputStream);
                        inputStream.close();
                        // The line is released once the sound has played.
                        clip.addLineListener(new LineListener()
                        {
                            @Override
                            public void update(LineEvent event)
                            {
                                if (event.getType() == LineEvent.Type.STOP)
                                {
                                    clip.close();
                                }
                            }
                        });
                        clip.start(); 
                    }
                    catch (Exception e)
                    {
                        // Sound failures are reported only to stderr; the game continues without
                        // the sound.
                        System.err.println(e.getMessage());
                    }
                }
            }).start();
    }
}
