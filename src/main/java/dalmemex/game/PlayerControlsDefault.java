/*
 * Default key mapping: arrow keys move the player and A/D rotate all limbs. It acts on held keys
 * polled each tick, not on single key presses.
 */
package dalmemex.game;

import java.awt.event.KeyEvent;

public class PlayerControlsDefault implements PlayerControls
{
    
    private Player player;
    
    public PlayerControlsDefault()
    {
    }
    
    public void setPlayer(Player newPlayer)
    {
        player = newPlayer;
    }
    
    public boolean handleKeyPress(KeyEvent evt)
    {
        boolean handledKeyPress = false;
        // No cases are mapped, so this always returns false and Game handles the press itself,
        // with space pausing play.
        switch (evt.getKeyCode())
        {
        }
        
        return handledKeyPress;

    }
    
    /**
     * Held keys apply every tick, so opposite keys cancel: right (-5 on x) with left (+5 on x)
     * leaves x unchanged.
     */
    public void processInput(boolean keysDown[])
    {
        // handle arrow keys and rotation keys
        if (keysDown[KeyEvent.VK_RIGHT])
        {
            player.doMoveRight();
        }
        if (keysDown[KeyEvent.VK_LEFT])
        {
            player.doMoveLeft();
        }
        if (keysDown[KeyEvent.VK_UP])
        {
            player.doMoveUp();
        }
        if (keysDown[KeyEvent.VK_DOWN])
        {
            player.doMoveDown();
        }
        if (keysDown[KeyEvent.VK_A])
        {
            player.rotateAll(Direction.CLOCKWISE);
        }
        if (keysDown[KeyEvent.VK_D])
        {
            player.rotateAll(Direction.COUNTERCLOCKWISE);
        }
    }
       
    public String getDescription()
    {
        return "blah";
    }
    
}
