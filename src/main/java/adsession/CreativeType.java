/*
 * Creative kinds whose toString returns the lowercase value; AdSessionImpl treats HTML and
 * JAVASCRIPT alike.
 */
package adsession;

public enum CreativeType {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    public final String value;

    CreativeType(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }
}
