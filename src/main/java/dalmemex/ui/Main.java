/*
 * Entry point that builds a new Game and starts it through play.
 */
package dalmemex.ui;

import dalmemex.game.Game;

/**
 * Starts the game
 * 
 */
public class Main
{
    public static void main(String[] args)
    {
        new Game().play();
    }
}
