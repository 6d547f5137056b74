/*
 * Tracks whether this install has been reported to the backend, and keeps a per-install random
 * UUID; both live in the File_Name_UUID preferences. checkRegistration reads the registered flag.
 * If the flag is unset, it sends the current Adjust attribution through
 * EventTracker.sendAttribution. Only the callback's onResponse sets the flag, in memory and in
 * prefs, so a later checkRegistration sends again until that happens.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import java.util.UUID;

import network.HttpClient;

public class InstallRegistry {

    public static class SingletonHolder {
        public static final InstallRegistry instance = new InstallRegistry();

        public static InstallRegistry getInstance() {
            return instance;
        }
    }

    public static InstallRegistry getInstance() {
        return InstallRegistry.SingletonHolder.getInstance();
    }

    public InstallRegistry() {}

    public final String prefsName = "File_Name_UUID";
    public final String uuidKey = "Key_UUID";
    public final String registeredKey = "Key_Registered";

    public String uuid;
    public boolean registered;
    public boolean registrationChecked;
    public SharedPreferences prefs;

    /**
     * Opens the preferences lazily and caches them, so the first Context passed decides the handle
     * that is kept.
     */
    public final SharedPreferences getUuidPrefs(Context context) {
        if (this.prefs == null) {
            this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return this.prefs;
    }

    public void checkRegistration(Context context) {
        this.registered = isRegistered(context);
        if (this.registered) return;

        // A null attribution still registers; sendAttribution then sends device info only.
        AdjustAttribution attribution = Adjust.getAttribution();
        registerInstall(context, attribution);
    }

    public final boolean isRegistered(Context context) {
        if (this.registered) return true;
        // Prefs are read at most once per instance, and afterwards false comes from memory; only
        // onResponse can turn it true.
        if (this.registrationChecked) return false;

        this.registrationChecked = true;

        SharedPreferences prefs = getUuidPrefs(context);
        this.registered = prefs.getBoolean(registeredKey, false);
        return this.registered;
    }

    public String getUuid(Context context) {
        if (!TextUtils.isEmpty(this.uuid)) {
            return this.uuid;
        }

        // An empty string comes back whether the key is missing or stored empty, and either case
        // generates a new UUID.
        this.uuid = getUuidPrefs(context).getString(uuidKey, "");

        if (TextUtils.isEmpty(this.uuid)) {
            // Persisted right away, so later calls and restarts return the same value unless the
            // prefs are cleared.
            this.uuid = UUID.randomUUID().toString();
            getUuidPrefs(context)
                    .edit()
                    .putString(uuidKey, this.uuid)
                    .apply();
        }

        return this.uuid;
    }

    public void registerInstall(Context context, AdjustAttribution attribution) {
        EventTracker.getInstance().sendAttribution(
                context,
                attribution,
                new HttpClient.SendCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Also set in memory so isRegistered answers true without reading prefs.
                        registered = true;
                        getUuidPrefs(context).edit()
                                .putBoolean(registeredKey, true)
                                .apply();
                    }
                }
        );
    }
}
