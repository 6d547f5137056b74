/*
 * Captures a status-bar notification as a flat, serializable record of its package, id, tag, key,
 * post time, click intent, title and text. The constructor fills a missing title or text first
 * from the ticker text and then from the app label, moving a lone title into the text. It then
 * trims long strings. The no-argument constructor leaves every field at its default.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import app.stats.ViewUtils;

import java.io.Serializable;

public class NotificationInfo implements Serializable {
    public int slot;
    public String packageName;
    public int notificationId;
    public String tag;
    public String key;

    public long postTime;
    /**
     * Transient because PendingIntent is Parcelable but not Serializable, so it is null after
     * deserialization.
     */
    public transient PendingIntent contentIntent;

    public String title;
    public String text;

    public NotificationInfo() {
        // Empty paramter constructor
    }

    /**
     * StatusBarNotification.getKey exists only from API 20, so older devices get a null key.
     */
    public final String getNotificationKey(StatusBarNotification sbNotification) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return null;
        }
        return sbNotification.getKey();
    }

    public NotificationInfo(Context context, StatusBarNotification sbNotification, int slot) {
        Notification notification = sbNotification.getNotification();
        this.slot = slot;
        this.packageName = sbNotification.getPackageName();
        this.notificationId = sbNotification.getId();
        this.tag = sbNotification.getTag();
        this.key = getNotificationKey(sbNotification);

        this.postTime = sbNotification.getPostTime();
        this.contentIntent = notification.contentIntent;

        Bundle bundle = notification.extras;
        CharSequence titleSeq = bundle.getCharSequence("android.title");
        CharSequence textSeq = bundle.getCharSequence("android.text");
        this.title = titleSeq != null ? titleSeq.toString() : null;
        this.text = textSeq != null ? textSeq.toString() : null;
        // Non-empty ticker text fills the title first, and fills the text only when a title
        // already exists.
        if (notification.tickerText != null && notification.tickerText.length() != 0) {
            if (this.title == null) {
                this.title = notification.tickerText.toString();
            } else {
                if (this.text == null)
                    this.text = notification.tickerText.toString();
            }
        }

        // For example, a notification with only the title "Done" and no ticker ends with the app
        // label as title and "Done" as text.
        if (this.title == null) {
            this.title = ViewUtils.getAppLabel(context, packageName);
        } else if (this.text == null) {
            this.text = this.title;
            this.title = ViewUtils.getAppLabel(context, packageName);
        }

        // Titles of up to 51 characters stay whole. Longer ones become their first 50 characters
        // plus an ellipsis, so an 80-character title becomes 51 characters.
        if (this.title != null && this.title.length() > 50 + 1) {
            this.title = String.format("%s\u2026", this.title.substring(0, 50));
        }

        // Text follows the same rule at 100: up to 101 characters stay whole, and longer text is
        // cut to 100 plus an ellipsis.
        if (this.text != null && this.text.length() > 100 + 1) {
            this.text = String.format("%s\u2026", this.text.substring(0, 100));
        }
    }
}
