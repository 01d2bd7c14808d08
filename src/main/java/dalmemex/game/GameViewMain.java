/*
 * Main view; each draw call renders the game's current player and then its current terrain.
 */
package dalmemex.game;

import dalmemex.gamelibrary.DrawingDevice;

/**
 * Main game view
 * 
 */
public class GameViewMain extends GameView
{
 
    public GameViewMain(Game newGameModel)
    {
        gameModel = newGameModel;
    }
    
    @Override
    public void draw(DrawingDevice device) 
    {
        
        // The model is queried on every draw, so a new terrain or reset player shows up without
        // rebuilding the view.
        gameModel.getPlayer().draw(device);
        gameModel.getTerrain().draw(device);
    }
    
}
