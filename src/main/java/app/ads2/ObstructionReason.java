/*
 * Four obstruction reasons, with OTHER for anything the others don't cover.
 */
package app.ads2;

public enum ObstructionReason {
  VIDEO_CONTROLS,
  CLOSE_AD,
  NOT_VISIBLE,
  OTHER
}
