/*
 * Keeps the rating prompt's state in the private "rate" preferences: how often it was shown, when
 * it was last shown, and whether the user rated. Callers check isRated, canShowRate and
 * isRateTime. They call markRateShown when the popup opens and onRated when a rating is submitted.
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When to ask the user for a rating. The popup is offered at most MAX_SHOW_COUNT times, at least
 * SHOW_INTERVAL apart, and never again once the user has rated.
 */
public class RateController {

    public static final int MAX_SHOW_COUNT = 3;
    /**
     * One day in milliseconds: 86,400,000.
     */
    public static final long SHOW_INTERVAL = 24 * 60 * 60 * 1000L;

    public static final RateController instance = new RateController();

    public static RateController getInstance() {
        return instance;
    }

    public SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("rate", Context.MODE_PRIVATE);
    }

    public boolean isRated(Context context) {
        return getPrefs(context).getBoolean("rated", false);
    }

    public boolean canShowRate(Context context) {
        // Counts 0, 1 and 2 pass; after the third markRateShown the count is 3 and this returns
        // false. The rated flag is not checked here.
        return getPrefs(context).getInt("show_count", 0) < MAX_SHOW_COUNT;
    }

    /**
     * True on the first check and then once SHOW_INTERVAL has passed since the last popup.
     */
    public boolean isRateTime(Context context) {
        // Before any popup the stored default is 0, so the difference is the whole current time
        // and far exceeds a day.
        return System.currentTimeMillis() - getPrefs(context).getLong("last_show_time", 0L) >= SHOW_INTERVAL;
    }

    public void markRateShown(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // A read-modify-write of the counter, written asynchronously by apply.
        prefs.edit().putInt("show_count", prefs.getInt("show_count", 0) + 1)
                .putLong("last_show_time", System.currentTimeMillis()).apply();
    }

    /**
     * Any submitted rating counts, whatever the number of stars.
     */
    public void onRated(Context context) {
        getPrefs(context).edit().putBoolean("rated", true).apply();
    }
}
