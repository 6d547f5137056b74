/*
 * Picks the DateUtils flags by whether the timestamp, in ms since the epoch, falls on today in the
 * device's time zone.
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;

public class DateFormatter {

    /**
     * Only the time of day for today, only the date for any other day, in the device's format.
     */
    public static String formatTime(Context context, long time) {
        int flags = DateUtils.isToday(time) ? DateUtils.FORMAT_SHOW_TIME : DateUtils.FORMAT_SHOW_DATE;
        return DateUtils.formatDateTime(context, time, flags);
    }
}
