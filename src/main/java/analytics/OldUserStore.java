/*
 * Records once whether the user is Pre or New, caching the answer in a static enum backed by the
 * int Key_Old_User_Pre10 in File_Old_User. initUserType writes only while nothing is stored, so
 * the first value passed sticks.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class OldUserStore {
    public static SharedPreferences prefs;

    public static UserType userType = UserType.None;

    public static void initUserType(Context context, boolean isOldUser) {
        if (getUserType(context) == UserType.None) {
            saveUserType(context, isOldUser ? 1 : 0);
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("File_Old_User", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static UserType getUserType(Context context) {
        // Only None falls through to prefs, so a missing key is re-read on each call until a type
        // is saved.
        if (userType != UserType.None) return userType;

        int readValue = -1;

        // Try prefs
        readValue = getPrefs(context).getInt("Key_Old_User_Pre10", -1);

        // A stored -1 or a missing key gives None; 1 gives Pre, 0 gives New, and any other value
        // leaves the cached field as it was.
        if (readValue == -1) {
            userType = UserType.None;
        } else if (readValue == 1) {
            userType = UserType.Pre;
        }else if (readValue == 0) {
            userType = UserType.New;
        }

        return userType;
    }

    public static boolean isPreUser(Context context) {
        return getUserType(context) == UserType.Pre;
    }

    public static void saveUserType(Context context, int value) {
        // Any value other than 1 is held as New in memory, while the raw int is what gets stored.
        userType = value == 1 ? UserType.Pre : UserType.New;
        getPrefs(context).edit().putInt("Key_Old_User_Pre10", value).apply();
    }

    public enum UserType {
        None, Pre, New
    }
}
