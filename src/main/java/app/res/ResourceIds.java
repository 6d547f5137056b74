/*
 * Holds two fixed int constants whose values differ by one.
 */
package app.res;

public final class ResourceIds {

    public static final int firstResourceId = 2131099845;
    public static final int secondResourceId = 2131099846;
}
