/*
 * The four limbs a player can select as the active body part.
 */
package dalmemex.game;

public enum BodyPart 
{
    RIGHT_ARM, LEFT_ARM, RIGHT_LEG, LEFT_LEG;
}
