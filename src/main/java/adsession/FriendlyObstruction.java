/*
 * Four plain constants with no fields, so name() is their only string form.
 */
package adsession;

public enum FriendlyObstruction {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
