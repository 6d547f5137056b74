/*
 * Persists security-scan results in the cached "security" preferences file: an infected-file
 * count, a scan-state int, a last-update time, and three lists of FileEntry (virus APKs, malware,
 * white list). The lists all go through saveList and getList, which serialize them with Gson into
 * a JSON string under a fixed key and parse that string back into a new ArrayList. addToWhiteList
 * builds on this pair by reading the whole list, appending one entry and rewriting the list.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import model.FileEntry;

/**
 * 安全扫描结果存储类
 */

public class SecurityScanStore {

    /**
     * These keys are private, so the lists and counters are reached only through the typed methods
     * here; the last-update key further down is public.
     */
    private static final String PREF_KEY_VIRUS_APK_LIST = "virus_apk";                    // 受感染的文件
    private static final String PREF_KEY_WHITE_LIST     = "white_list";                    // 白名单文件列表
    private static final String PREF_KEY_MALWARE = "malware";                 // 可疑软件列表
    private static final String PREF_KEY_VIRUS_COUNT    = "virus_count";                   // 上次扫描发现的受感染文件数量
    private static final String PREF_KEY_APP_SCAN_STATE = "app_scan_state";                // 扫描结果

    public static       SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("security", 0);
        }
        return prefs;
    }

    /**
     * 获取上次扫描发现的病毒文件个数
     */
    public static int getVirusCount(Context context) {
        return getPrefs(context).getInt(PREF_KEY_VIRUS_COUNT, 0);
    }

    /**
     * 记录本次扫描发现的病毒文件个数
     */
    public static void setVirusCount(Context context, int count) {
        getPrefs(context).edit().putInt(PREF_KEY_VIRUS_COUNT, count).apply();
    }

    /**
     * 获取可疑软件列表
     */
    public static ArrayList<FileEntry> getMalwareList(Context context) {
        return getList(context, PREF_KEY_MALWARE);
    }

    /**
     * 保存可疑软件列表
     */
    public static void setMalwareList(Context context, ArrayList<FileEntry> list) {
        saveList(context, PREF_KEY_MALWARE, list);
    }

    /**
     * 获取白名单列表
     */
    public static ArrayList<FileEntry> getWhiteList(Context context) {
        return getList(context, PREF_KEY_WHITE_LIST);
    }

    /**
     * 保存白名单列表
     */
    public static void setWhiteList(Context context, ArrayList<FileEntry> list) {
        saveList(context, PREF_KEY_WHITE_LIST, list);
    }

    /**
     * 上次扫描发现的病毒Apk列表;
     */
    public static ArrayList<FileEntry> getVirusApkList(Context context) {
        return getList(context, PREF_KEY_VIRUS_APK_LIST);
    }

    /**
     * 保存上次扫描发现的病毒Apk列表
     */
    public static void setVirusApkList(Context context, ArrayList<FileEntry> list) {
        saveList(context, PREF_KEY_VIRUS_APK_LIST, list);
    }

    /**
     * 将列表保存
     */
    public static void saveList(Context context, String key, ArrayList<FileEntry> list) {
        // A null list or empty key returns without writing, so the earlier JSON stays in place. An
        // empty list is stored as an empty JSON array.
        if (TextUtils.isEmpty(key) || list == null) {
            return;
        }
        String json = new Gson().toJson(list);
        getPrefs(context).edit().putString(key, json).apply();
    }

    /**
     * 读取列表
     */
    public static ArrayList<FileEntry> getList(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return new ArrayList<FileEntry>();
        }
        // With no stored value json is null, and Gson.fromJson returns null for a null string; the
        // check below turns that into an empty list.
        String json = getPrefs(context).getString(key, null);
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds FileEntry
        // elements rather than generic maps.
        ArrayList<FileEntry> list = new Gson().fromJson(json, new TypeToken<ArrayList<FileEntry>>() {}.getType());
        // Together with the empty-key branch, this means getList always returns a non-null,
        // modifiable list.
        if (list == null) {
            list = new ArrayList<FileEntry>();
        }
        return list;
    }

    /**
     * 添加一项至白名单
     */
    public static void addToWhiteList(Context context, FileEntry entry) {
        if (entry == null) {
            return;
        }
        // Duplicates are not checked; adding the same entry twice stores it twice.
        ArrayList<FileEntry> list = getWhiteList(context);
        list.add(entry);
        saveList(context, PREF_KEY_WHITE_LIST, list);
    }

    /**
     * 设置扫描结果状态
     */
    public static void setAppScanState(Context context, int state) {
        getPrefs(context).edit().putInt(PREF_KEY_APP_SCAN_STATE, state).apply();
    }

    /**
     * 获取扫描结果
     */
    public static int getAppScanState(Context context) {
        // Returns 0 until setAppScanState has stored a value.
        return getPrefs(context).getInt(PREF_KEY_APP_SCAN_STATE, 0);
    }

    public static final String PREF_KEY_LAST_UPDATE = "last_update";

    /**
     * 获取上次更新的时间
     */
    public static long getLastUpdate(Context context) {
        return getPrefs(context).getLong(PREF_KEY_LAST_UPDATE, 0);
    }

    /**
     * 记录上次更新的时间
     */
    public static void recordLastUpdate(Context context) {
        // getLastUpdate returns 0 until this has run once.
        getPrefs(context).edit().putLong(PREF_KEY_LAST_UPDATE, System.currentTimeMillis()).apply();
    }
}
