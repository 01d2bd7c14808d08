/*
 * Two turning senses, used when rotating one limb or all of them.
 */
package dalmemex.game;

public enum Direction
{
    CLOCKWISE, COUNTERCLOCKWISE
}
