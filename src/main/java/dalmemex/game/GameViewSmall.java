/*
 * Small view; draws the same player and terrain as the main view.
 */
package dalmemex.game;

import dalmemex.gamelibrary.DrawingDevice;

public class GameViewSmall extends GameView
{
    
    public GameViewSmall(Game newGameModel)
    {
        gameModel = newGameModel;
    }
    
    @Override
    public void draw(DrawingDevice device)
    {
        gameModel.getPlayer().draw(device);
        gameModel.getTerrain().draw(device);
    }
    
}
