/*
 * Three owner kinds whose toString returns the lowercase string stored in value.
 */
package adsession;

public enum Owner {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String value;

    Owner(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }
}
