/*
 * Abstract drawable view of a Game, with a factory that picks the concrete view from a ViewType.
 */
package dalmemex.game;

import dalmemex.gamelibrary.Drawable;
import dalmemex.gamelibrary.DrawingDevice;

/**
 * Definition for a view into a Game
 * 
 */
public abstract class GameView implements Drawable
{
    protected Game gameModel;
    
    public enum ViewType { MAIN, SMALL }
    
    /**
     * A view type with no matching case falls back to the main view.
     */
    public static GameView create(Game newGameModel, ViewType newViewType)
    {
        switch (newViewType)
        {
            case MAIN:
                return new GameViewMain(newGameModel);
            case SMALL:
                return new GameViewSmall(newGameModel);
            default:
                return new GameViewMain(newGameModel);
        }
    }
    
    public abstract void draw(DrawingDevice device);
    
}
