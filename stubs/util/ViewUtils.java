// Stand-in for the Open Measurement SDK's view helpers.
package util;

import android.view.View;

public final class ViewUtils {
    public static boolean isTrackable(View view) {
        return false;
    }

    public static String readAdId(View view) {
        return null;
    }

    public static boolean isVisible(View view) {
        return false;
    }

    public static float getZIndex(View view) {
        return 0f;
    }
}
