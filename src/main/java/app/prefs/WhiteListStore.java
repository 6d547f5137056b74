/*
 * Keeps a package white list as one semicolon-separated string under "package_names" in the cached
 * "white_list" preferences file. setPackageNames stores the string exactly as given, and
 * getPackageNames splits it back into an array.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 白名单存储类
 */

public class WhiteListStore {

    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("white_list", 0);
        }
        return prefs;
    }

    /**
     * 获取白名单列表, 以";"分隔存储
     */
    public static String[] getPackageNames(Context context) {
        String names = getPrefs(context).getString("package_names", "");
        // A missing or empty value gives an empty array rather than the single-element [""] that
        // splitting "" would return.
        if (TextUtils.isEmpty(names)) {
            return new String[]{};
        }
        // split drops trailing empty parts, so "a;b;" gives ["a","b"]; "a;;b" still keeps an empty
        // middle entry.
        return names.split(";");
    }

    /**
     * 设置白名单列表
     */
    public static void setPackageNames(Context context, String packageNames) {
        getPrefs(context).edit().putString("package_names", packageNames).apply();
    }
}
