/*
 * Wraps one SharedPreferences entry whose type (Integer, Long, Boolean or String) is chosen from
 * the runtime type of its default value. It keeps the last value read or written in memory, so
 * later reads skip the store.
 */
package app.config;

import android.content.SharedPreferences;
import android.util.Log;

public class PrefValue<T> {
    public T value;

    public String key;

    public T defaultValue;

    public boolean loaded = false;

    public PrefValue(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Only the first call touches the store; afterwards the cached value is returned even if the
     * stored entry changes elsewhere. A default of any other type leaves value unchanged but still
     * marks it loaded.
     */
    public T read(SharedPreferences sharedPreferences) {
        if (loaded) {
            return value;
        }
        if (defaultValue instanceof Integer) {
            value = (T) Integer.valueOf(sharedPreferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            value = (T) Long.valueOf(sharedPreferences.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            value = (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof String) {
            value = (T) String.valueOf(sharedPreferences.getString(key, (String) defaultValue));
        }
        loaded = true;
        return value;
    }

    /**
     * The new value and the default must have the same one of the four types; an Integer written
     * to a Long default fails. On failure it logs, clears loaded so the next read goes back to the
     * store, and keeps the old value.
     */
    public PrefValue<T> write(SharedPreferences sharedPreferences, T value) {
        loaded = true;
        if (value instanceof Integer && defaultValue instanceof Integer) {
            sharedPreferences.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Long && defaultValue instanceof Long) {
            sharedPreferences.edit().putLong(key, (Long) value).apply();
        } else if (value instanceof Boolean && defaultValue instanceof Boolean) {
            sharedPreferences.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof String && defaultValue instanceof String) {
            sharedPreferences.edit().putString(key, (String) value).apply();
        } else {
            Log.e("BaseConfig", "Wrong value set!");
            loaded = false;
            return this;
        }
        this.value = value;
        return this;
    }
}
