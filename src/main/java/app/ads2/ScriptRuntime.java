/*
 * Script runtime kinds; toString returns each constant's lowercase identifier rather than its
 * name.
 */
package app.ads2;

public enum ScriptRuntime {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String value;

    ScriptRuntime(String id) {
        value = id;
    }

    @Override
    public final String toString() {
        return value;
    }
}
