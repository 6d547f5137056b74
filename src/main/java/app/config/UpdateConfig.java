/*
 * Manages a remotely delivered update-prompt configuration stored in the FILE_UPDATE preference
 * file, covering notification and pop-up text, links, limits and display rates. init records an
 * application context and returns a single shared instance built from it. Getters read through a
 * per-key PrefValue cache in prefCache. checkUpdate throttles requests to the update URL; the
 * reply is parsed by parseConfig, which replaces the whole stored config only when its conf_v is
 * higher than the stored one. Image links in a new config are preloaded into Glide's disk cache.
 * Errors are reported to analytics at most once per ten minutes.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import cherry.core.BaseApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ApplicationYolo;

import java.util.HashMap;

import org.json.JSONObject;

import analytics.DeviceInfo;
import analytics.EventTracker;
import analytics.ServerUrls;
import network.HttpClient;

public class UpdateConfig {
    public static long lastUpdateRequestTime = 0;
    public static long lastUpdateResponseTime = 0;
    public static long lastErrorTime = 0;
    /**
     * Must be set by init before the singleton is first created, because the constructor reads it
     * only once.
     */
    public static Context appContext = null;

    /**
     * Stays null if the instance was built while appContext was null. In that case getCached
     * passes null to PrefValue.read.
     */
    public SharedPreferences preferences;

    /**
     * These string defaults are filled from resources by the constructor and stay empty if it
     * returned early. They are also used as fallbacks when parseConfig stores each text key.
     */
    public static String notifyTitleDefault = "";
    public static String notifyMsgDefault = "";
    public static String notifyBtnDefault = "";
    public static String popTitleDefault = "";
    public static String popSubtitleDefault = "";
    public static String popDescDefault = "";
    public static String popCtaDefault = "";
    public static String popOkDefault = "";
    public static String popNoDefault = "";
    public static String popLinkDefault = "com.foqii.phone.security.virus.cleaner.antivirus";

    /**
     * Runs once, when SingletonHolder is first loaded. The title and message defaults reuse the
     * same resources as the matching pop-up defaults.
     */
    public UpdateConfig() {
        if (appContext == null) {
            return;
        }
        preferences = appContext.getSharedPreferences("FILE_UPDATE", Context.MODE_PRIVATE);

        notifyTitleDefault = appContext.getString(R.string.update_pop_title);
        notifyMsgDefault = appContext.getString(R.string.update_pop_msg);
        notifyBtnDefault = appContext.getString(R.string.update_pop_cta);
        popTitleDefault = appContext.getString(R.string.update_pop_title);
        popSubtitleDefault = appContext.getString(R.string.update_pop_subtitle);
        popDescDefault = appContext.getString(R.string.update_pop_msg);
        popCtaDefault = appContext.getString(R.string.update_pop_cta);
        popOkDefault = appContext.getString(R.string.Yes);
        popNoDefault = appContext.getString(R.string.No);
    }

    /**
     * Every getter here passes a default whose type decides how PrefValue reads the entry. The
     * first call for a key fixes that default in prefCache until parseConfig clears it.
     */
    public String getTargetAppPkg() {
        return getCached("tgt_ap_pkg", "com.foqii.phone.security.virus.cleaner.antivirus");
    }

    public int getTargetAppVersion() {
        return getCached("tgt_ap_ves", 0);
    }

    public int getSelfRecommendRate() {
        return getCached("self_recommend_rate", 10);
    }

    public int getConfigVersion() {
        return getCached("conf_v", 0);
    }

    public int getTargetType() {
        return getCached("tgt_tp", 0);
    }

    public int getPopAnzRate() {
        return getCached("pop_anz_rate", 1);
    }

    public int getPopApeRate() {
        return getCached("pop_ape_rate", 1);
    }

    public int getPopNtvRate() {
        return getCached("pop_ntv_rate", 1);
    }

    public int getPopNtvImgRate() {
        return getCached("pop_ntv_img_rate", 1);
    }

    public int getPopFulRate() {
        return getCached("pop_ful_rate", 1);
    }

    public boolean isNotifyEnabled() {
        return getCached("ntf_en", false);
    }

    public int getNotifySwIntervalMins() {
        return getCached("ntf_sw_itv_mins", 20);
    }

    public String getNotifyTitle() {
        return getCached("ntf_tte", notifyTitleDefault);
    }

    public String getNotifyMsg() {
        return getCached("ntf_msg", notifyMsgDefault);
    }

    public String getNotifyBtn() {
        return getCached("ntf_btn", notifyBtnDefault);
    }

    public String getNotifyLink() {
        return getCached("ntf_lk", "com.foqii.phone.security.virus.cleaner.antivirus");
    }

    public boolean isPopEnabled() {
        return getCached("pop_en", false);
    }

    public int getPopSwLmtHours() {
        return getCached("pop_sw_lmt_hours", 1);
    }

    public int getPopSwLmtTimes() {
        return getCached("pop_sw_lmt_times", 3);
    }

    public int getPopMinIntervalSecs() {
        return getCached("pop_mi_itv_secs", 30);
    }

    public boolean isPopFullScreenClicked() {
        return getCached("pop_ful_scr_clk", false);
    }

    public boolean isPopFirstCloseClicked() {
        return getCached("pop_fst_cls_clk", false);
    }

    /**
     * This marker is set on the device by markPopFirstCloseMarked rather than by the server, and
     * parseConfig's clear() wipes it when a newer config version arrives.
     */
    public boolean isPopFirstCloseMarked() {
        return getCached("pop_fst_cls_clkd", false);
    }

    public String getPopIconLink() {
        return getCached("pop_icon_lk", "");
    }

    public String getPopBigPicLink() {
        return getCached("pop_big_pic_lk", "");
    }

    public String getPopSmlPicLink() {
        return getCached("pop_sml_pic_lk", "");
    }

    public boolean isPopNativeImgEnd() {
        return getCached("pop_nat_img_tte_end", false);
    }

    public String getPopTitle() {
        return getCached("pop_tte", popTitleDefault);
    }

    public String getPopSubtitle() {
        return getCached("pop_sbt", popSubtitleDefault);
    }

    public String getPopDesc() {
        return getCached("pop_des", popDescDefault);
    }

    public String getPopCtaBtn() {
        return getCached("pop_cta_btn", popCtaDefault);
    }

    public String getPopOkBtn() {
        return getCached("pop_ok_btn", popOkDefault);
    }

    public String getPopNoBtn() {
        return getCached("pop_no_btn", popNoDefault);
    }

    public String getPopLink() {
        return getCached("pop_lk", popLinkDefault);
    }

    /**
     * 触发检查更新接口,每2小时最多触发一次
     */
    public void checkUpdate() {
        // Nothing is requested until ApplicationYolo.checkAgreed returns true for the stored
        // context.
        if (!ApplicationYolo.checkAgreed(appContext)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (lastUpdateRequestTime != 0 && currentTime - lastUpdateRequestTime < 15 * 1000) {
            return;
        }
        // Example: a response at time t blocks further requests until t plus 7,200,000 ms, even if
        // that response was empty.
        if (lastUpdateResponseTime != 0 && currentTime - lastUpdateResponseTime < 2 * 60 * 60 * 1000) {
            return;
        }
        fetchUpdate();
    }

    public final void fetchUpdate() {
        // Stamped before sending, so a second call within 15 seconds is dropped while this request
        // is pending.
        lastUpdateRequestTime = System.currentTimeMillis();
        HttpClient.request(ServerUrls.UPDATE_URL, DeviceInfo.getDeviceInfo(appContext), (result) -> {
            applyUpdateConfig(result);
        });
    }

    private void applyUpdateConfig(String result) {
        // An empty reply still counts as a response and starts the two-hour wait.
        lastUpdateResponseTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            parseConfig(result);
        } catch (Exception e) {
            reportError();
        }
    }

    /**
     * A reply without conf_v, or with a version no higher than the stored one, changes nothing.
     * For example, stored 3 and received 3 is ignored, while received 4 wipes and rewrites
     * everything. After a wipe, any key missing from the reply reverts to the getter's default.
     */
    public final void parseConfig(String result) throws Exception {
        JSONObject json = new JSONObject(result);
        if (json.has("conf_v")) {
            int newConfigVersion = json.getInt("conf_v");
            // getConfigVersion reads through the cache before it is cleared, so the comparison
            // uses the current stored version.
            if (newConfigVersion > getConfigVersion()) {
                // Both the clear and the following writes use apply(), so the in-memory store is
                // cleared first and then filled in call order.
                preferences.edit().clear().apply();
                // The cache is emptied so no PrefValue holds a value from the old version. The
                // saveValue calls below then create fresh entries with the defaults given here.
                prefCache.clear();

                //基本配置
                saveValue(json, preferences, "conf_v", 0);
                //更新类型
                saveValue(json, preferences, "tgt_tp", 0);
                //目标apk名字
                saveValue(json, preferences, "tgt_ap_pkg", "com.foqii.phone.security.virus.cleaner.antivirus");
                //目标apk的版本
                saveValue(json, preferences, "tgt_ap_ves", 0);
                //通知开关
                saveValue(json, preferences, "ntf_en", false);
                //重复触发间隔(分钟)
                saveValue(json, preferences, "ntf_sw_itv_mins", 20);

                //通知栏配置
                saveValue(json, preferences, "ntf_tte", notifyTitleDefault);
                saveValue(json, preferences, "ntf_msg", notifyMsgDefault);
                saveValue(json, preferences, "ntf_btn", notifyBtnDefault);
                saveValue(json, preferences, "ntf_lk", "com.foqii.phone.security.virus.cleaner.antivirus");

                //弹窗
                saveValue(json, preferences, "pop_en", false);
                //单位小时
                saveValue(json, preferences, "pop_sw_lmt_hours", 1);
                //控制总次数
                saveValue(json, preferences, "pop_sw_lmt_times", 3);
                //最短间隔
                saveValue(json, preferences, "pop_mi_itv_secs", 30);
                saveValue(json, preferences, "pop_ful_scr_clk", false);
                saveValue(json, preferences, "pop_fst_cls_clk", false);

                //icon 预加载
                saveValue(json, preferences, "pop_icon_lk", "");
                // saveValue caches the key whenever it is present in the JSON, even if the write
                // was rejected. In that case read falls back to the cleared store and yields the
                // empty default.
                if (prefCache.containsKey("pop_icon_lk")) {
                    String icon = (String) prefCache.get("pop_icon_lk").read(preferences);
                    // DiskCacheStrategy.DATA keeps the downloaded source bytes, so the later
                    // display can load the image from disk.
                    RequestBuilder<?> requestBuilder = Glide.with(appContext).load(Uri.parse(icon)).diskCacheStrategy(DiskCacheStrategy.DATA);
                    requestBuilder.preload();
                }
                //pop_big_pic_lk  预加载
                saveValue(json, preferences, "pop_big_pic_lk", "");
                if (prefCache.containsKey("pop_big_pic_lk")) {
                    String bit_pic_icon = (String) prefCache.get("pop_big_pic_lk").read(preferences);
                    RequestBuilder<?> requestBuilder = Glide.with(appContext).load(Uri.parse(bit_pic_icon)).diskCacheStrategy(DiskCacheStrategy.DATA);
                    requestBuilder.preload();
                }
                //小图片预加载
                saveValue(json, preferences, "pop_sml_pic_lk", "");
                if (prefCache.containsKey("pop_sml_pic_lk")) {
                    String small_pic_icon = (String) prefCache.get("pop_sml_pic_lk").read(preferences);
                    RequestBuilder<?> requestBuilder = Glide.with(appContext).load(Uri.parse(small_pic_icon)).diskCacheStrategy(DiskCacheStrategy.DATA);
                    requestBuilder.preload();
                }

                saveValue(json, preferences, "pop_nat_img_tte_end", false);

                //弹窗页面
                saveValue(json, preferences, "pop_tte", popTitleDefault);
                saveValue(json, preferences, "pop_sbt", popSubtitleDefault);
                saveValue(json, preferences, "pop_des", popDescDefault);
                saveValue(json, preferences, "pop_cta_btn", popCtaDefault);
                saveValue(json, preferences, "pop_ok_btn", popOkDefault);
                saveValue(json, preferences, "pop_no_btn", popNoDefault);
                saveValue(json, preferences, "pop_lk", popLinkDefault);

                //展示频率
                saveValue(json, preferences, "pop_anz_rate", 1);
                saveValue(json, preferences, "pop_ape_rate", 1);
                saveValue(json, preferences, "pop_ntv_img_rate", 1);
                saveValue(json, preferences, "pop_ntv_rate", 1);
                saveValue(json, preferences, "pop_ful_rate", 1);
                //自推荐
                saveValue(json, preferences, "self_recommend_rate", 10);
            }
        }
    }

    /**
     * Maps a preference key to its PrefValue, which holds the in-memory copy. Raw types are used,
     * so callers cast to the expected type.
     */
    public HashMap<String, PrefValue> prefCache = new HashMap<>();

    /**
     * The cast is unchecked. If a key was first cached with a different default type, the stored
     * object is returned as-is and may fail where the caller uses it.
     */
    public final <T> T getCached(String key, T defaultValue) {
        if (prefCache.containsKey(key)) {
            return ((PrefValue<T>) prefCache.get(key)).read(preferences);
        } else {
            PrefValue<T> booleanPrefValue = new PrefValue<>(key, defaultValue);
            prefCache.put(key, booleanPrefValue);
            return booleanPrefValue.read(preferences);
        }
    }

    /**
     * Does nothing when the key is absent from the JSON. A JSON value whose type differs from the
     * default is rejected by PrefValue.write and only logged. For example, 1.5 arrives as a Double
     * and is refused for an Integer default.
     */
    public final <T> void saveValue(JSONObject json, SharedPreferences sharedPreferences, String keyPref, T defaultValue) {
        if (!json.has(keyPref)) {
            return;
        }
        try {
            // org.json returns Integer for small whole numbers, so they match the Integer defaults
            // used by the callers here.
            Object value = json.get(keyPref);
            if (prefCache.containsKey(keyPref)) {
                PrefValue<T> booleanPrefValue = (PrefValue<T>) prefCache.get(keyPref);
                booleanPrefValue.write(sharedPreferences, (T) value);
            } else {
                PrefValue<T> booleanPrefValue = new PrefValue<>(keyPref, defaultValue);
                // write returns the same PrefValue, so it is cached even when the write was
                // rejected; its next read then goes back to the store.
                prefCache.put(keyPref, booleanPrefValue.write(sharedPreferences, (T) value));
            }
        } catch (Exception e) {
            reportError();
        }
    }

    /**
     * Routes a single true flag through saveValue so the preference and the cached PrefValue
     * change together.
     */
    public void markPopFirstCloseMarked() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a key and a boolean does not fail here, so the empty catch is never reached
            // in practice.
            jsonObject.put("pop_fst_cls_clkd", true);
        } catch (Exception e) {
        }
        saveValue(jsonObject, preferences, "pop_fst_cls_clkd", true);
    }

    /**
     * Shares the same event name as RemoteConfig's reporter but keeps its own ten-minute throttle.
     */
    public void reportError() {
        long currentTime = System.currentTimeMillis();
        if (lastErrorTime != 0 && currentTime - lastErrorTime < 10 * 60 * 1000) {
            return;
        }
        lastErrorTime = currentTime;
        EventTracker.getInstance().logEventForApp("SCE");
    }

    /**
     * Prefers BaseApp's application context when available and otherwise keeps the given context.
     * appContext is updated on every call, but the instance is built only on the first access to
     * SingletonHolder.
     */
    public static UpdateConfig init(Context context) {
        if (BaseApp.getAppContext() != null)
            appContext = BaseApp.getAppContext();
        else
            appContext = context;
        return UpdateConfig.SingletonHolder.getInstance();
    }

    /**
     * Loading this holder class builds the instance once, on first access. This ties construction
     * to the first getInstance call and to whatever appContext holds at that moment.
     */
    public static class SingletonHolder {
        public static final UpdateConfig instance = new UpdateConfig();

        public static UpdateConfig getInstance() {
            return instance;
        }
    }
}
