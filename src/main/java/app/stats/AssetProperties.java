/*
 * Loads a Properties file from the app's assets and caches it by asset name in a static map that
 * all callers share.
 */
package app.stats;

import android.content.Context;

import java.util.HashMap;
import java.util.Properties;

public class AssetProperties {
    public static final HashMap<String, Properties> propertiesCache = new HashMap<>();

    public AssetProperties() {
    }

    public static Properties loadProperties(Context context, String assetName) {
        if (!propertiesCache.containsKey(assetName)) {
            Properties properties = new Properties();

            try {
                properties.load(context.getAssets().open(assetName));
                propertiesCache.put(assetName, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return propertiesCache.get(assetName);
    }
}
