/*
 * Enumerates four trigger sources: unknown, API, gesture and debug menu.
 */
package app.ads2;

public enum TriggerSource {
    UNKNOWN,
    API,
    GESTURE,
    DEBUG_MENU
}
