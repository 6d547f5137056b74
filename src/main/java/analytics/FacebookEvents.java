/*
 * Thin gate in front of the Facebook App Events logger. init creates the logger once, and the two
 * log methods drop events unless ApplicationYolo.checkAgreed passes before they hand off to
 * sendEvent.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.jalnotec.pkgname.ApplicationYolo;

public class FacebookEvents {

    public static AppEventsLogger logger;

    public static void init(Context context) {
        if (logger == null) {
            logger = AppEventsLogger.newLogger(context);
        }
    }

    public static void logEvent(Context context, String eventName) {
        if (!ApplicationYolo.checkAgreed(context)) {
            return;
        }
        sendEvent(eventName, null);
    }

    public static void logEventWithBundle(Context context, String key, Bundle params) {
        if (!ApplicationYolo.checkAgreed(context)) {
            return;
        }
        sendEvent(key, params);
    }

    /**
     * Called directly, this skips the consent check. It does nothing before init or for an empty
     * name, and it swallows logger exceptions.
     */
    public static void sendEvent(String key, Bundle params) {
        if (logger == null || TextUtils.isEmpty(key)) {
            return;
        }

        try {
            if (params == null) {
                logger.logEvent(key);
            } else {
                logger.logEvent(key, params);
            }
        } catch (Exception ignored){

        }
    }

}
