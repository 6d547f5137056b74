/*
 * Gesture kinds; fromName looks one up by its exact constant name through Enum.valueOf.
 */
package app.ads2;

public enum GestureType {


    NONE,
    SHAKE,
    FLICK;

    public static GestureType fromName(String name) {
           Enum value = Enum.valueOf(GestureType.class, name);
           return  (GestureType) value;
    }
}
