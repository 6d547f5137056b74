// Stand-in for the Open Measurement SDK's JSON helpers for view-tree snapshots (add nothing here).
package util;

import ad.exposure.ViewRegistry;

import org.json.JSONObject;

public final class JsonUtils {
    public static JSONObject createBounds(int x, int y, int width, int height) {
        // Empty here; the real helper fills in the bounds.
        return new JSONObject();
    }

    public static void merge(JSONObject parent, JSONObject child) {
    }

    public static void putId(JSONObject json, String id) {
    }

    public static void putReason(JSONObject json, String reason) {
    }

    public static void putRecord(JSONObject json, ViewRegistry.ViewRecord record) {
    }

    public static void markComplete(JSONObject json) {
    }
}
