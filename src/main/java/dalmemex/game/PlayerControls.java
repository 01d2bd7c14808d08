package dalmemex.game;

import java.awt.event.KeyEvent;

/**
 * An interface that handles mapping input to player model
 * 
 */
public interface PlayerControls 
{
    
    /**
     * Kinds of control mapping a PlayerControls may implement.
     */
    public enum ControlType { DEFAULT, APPENDAGES }
    
    /**
     * Handles keypress, returning true if handled
     * @return 
     *  True if handled, False otherwise
     */
    public boolean handleKeyPress(KeyEvent evt);
    
    /**
     * Handle input, where keys are arranged, with true at keycode if key
     * is currently pressed
     * @param keysDown 
     */
    public void processInput(boolean keysDown[]);
    
    /**
     * sets the player object
     */
    public void setPlayer(Player player);
    
    /**
     * gets the controls description so player knows which keys move arms
     * @return 
     */
    public String getDescription();
    
}
