/*
 * Fans app events out to several analytics sinks and to a backend through HttpClient. logEvent and
 * its variants pass each event to routeEvent. Names listed in directEvents are posted straight to
 * ANALYTICS_URL with device info; all other names are appended to the static pendingEvents array,
 * which is sent as one batch once it holds five entries. The class also posts crash reports,
 * skipping a report identical to the previous one, sends install attribution to REGISTRATION_URL,
 * and maps a fixed set of names to Adjust event tokens.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ads.manager.AdLogger;
import cherry.core.BaseApp;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;

import java.util.ArrayList;
import java.util.HashMap;

import network.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    public final String TAG = EventTracker.class.getSimpleName();
    /**
     * Static queue shared by every caller; each entry is an object with eventName and, when given,
     * params, kept until flushQueue replaces the array.
     */
    public static JSONArray pendingEvents = new JSONArray();
    /**
     * Names that bypass the queue and are posted at once; filled by the constructor.
     */
    public ArrayList<String> directEvents = new ArrayList<>();

    /**
     * Internal event names mapped to the tokens handed to Adjust; names missing here are never
     * sent to Adjust.
     */
    public HashMap<String, String> eventCodes = new HashMap<String, String>() {
        {
            put("FNS_AR", "ADJUST_EVENT_TOKEN_FNS_AR");
            put("FNS_AR_F", "ADJUST_EVENT_TOKEN_FNS_AR_F");
            put("FNS_AS", "ADJUST_EVENT_TOKEN_FNS_AS");
            put("FNS_AS_F", "ADJUST_EVENT_TOKEN_FNS_AS_F");
            put("FNS_JC", "ADJUST_EVENT_TOKEN_FNS_JC");
            put("FNS_JC_F", "ADJUST_EVENT_TOKEN_FNS_JC_F");
            put("FNS_MB", "ADJUST_EVENT_TOKEN_FNS_MB");
            put("FNS_MB_F", "ADJUST_EVENT_TOKEN_FNS_MB_F");
            put("FNS_NC", "ADJUST_EVENT_TOKEN_FNS_NC");
            put("FNS_NC_F", "ADJUST_EVENT_TOKEN_FNS_NC_F");
            put("FNS_RR", "ADJUST_EVENT_TOKEN_FNS_RR");
            put("FNS_RR_F", "ADJUST_EVENT_TOKEN_FNS_RR_F");
        }
    };

    public static EventTracker getInstance() {
        return EventTracker.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final EventTracker instance = new EventTracker();

        public static EventTracker getInstance() {
            return instance;
        }
    }

    public EventTracker() {
        directEvents.clear();
        directEvents.add("S_N_NC");
        directEvents.add("C_I");
        directEvents.add("C_N");
        directEvents.add("PP");
    }

    public void trackAdjustEvent(String eventName) {
        // Unknown names return silently.
        if (!eventCodes.containsKey(eventName)) return;
        String eventCode = eventCodes.get(eventName);
        AdjustEvent event = new AdjustEvent(eventCode);
        Adjust.trackEvent(event);
    }

    /**
     * Hash of the last crash text accepted; -1 before any.
     */
    public static int lastCrashHash = -1;

    public void trackCrash(Context context, String crashInfo) {
        if (TextUtils.isEmpty(crashInfo))  return;

        int currentCrashHash = crashInfo.hashCode();
        // Only the last hash is kept, so reports A, A send once while A, B, A send three times.
        if (currentCrashHash == lastCrashHash) return;
        // The hash is recorded before the request, so a send that fails is not repeated for the
        // same text.
        lastCrashHash = currentCrashHash;

        try {
            JSONObject deviceInfo = DeviceInfo.getDeviceInfo(context);
            deviceInfo.put("crash", crashInfo);
            HttpClient.request(ServerUrls.CRASH_URL, deviceInfo, null);
        } catch (Exception ignore) {
        }
    }

    public void logEvent(Context context, String eventName) {
        AdLogger.log(TAG, "Dot() called with: eventName = [" + eventName + "]");

        // The backend route is given no Bundle, so events sent through this path carry no params
        // to it.
        logEventNoBundle(context, eventName);
        FirebaseEvents.logEvent(context, eventName);
        FacebookEvents.logEvent(context, eventName);
    }

    public void logEventWithParams(Context context, String eventName, Bundle params) {
        routeEvent(context, eventName, params);
        FirebaseEvents.sendEvent(context, eventName, params);
        FacebookEvents.logEventWithBundle(context, eventName, params);
    }

    /**
     * Same flow as logEvent, but with BaseApp's application context for callers that hold no
     * Context.
     */
    public void logEventForApp(String eventName) {
        AdLogger.log(TAG, "Dot() called with: eventName = [" + eventName + "]");

        logEventNoBundle(BaseApp.getAppContext(), eventName);
        FirebaseEvents.logEvent(BaseApp.getAppContext(), eventName);
        FacebookEvents.logEvent(BaseApp.getAppContext(), eventName);
    }

    public void logEventWithParamsForApp(String eventName, Bundle params) {
        routeEvent(BaseApp.getAppContext(), eventName, params);
        FirebaseEvents.sendEvent(BaseApp.getAppContext(), eventName, params);
        FacebookEvents.logEventWithBundle(BaseApp.getAppContext(), eventName, params);
    }

    public void sendAttribution(
            Context context,
            AdjustAttribution attribution,
            HttpClient.SendCallback lis
    ) {
        // Attribution fields are added onto the device info object; a null attribution sends the
        // device info alone.
        JSONObject data = DeviceInfo.getDeviceInfo(context);

        if (attribution != null) {
            try {
                data.put("ntwk", attribution.network);
                data.put("adid", attribution.adid);
                data.put("camp", attribution.campaign);
                data.put("adgp", attribution.adgroup);
                data.put("crtv", attribution.creative);
                data.put("cklb", attribution.clickLabel);
                data.put("tknm", attribution.trackerName);
                // All puts share one catch, so a JSONException on one field skips every field
                // after it.
                data.put("tktk", attribution.trackerToken);
            } catch (JSONException ignore) {
            }
        }

        // lis receives the server response; InstallRegistry uses it to record that registration
        // happened.
        HttpClient.request(ServerUrls.REGISTRATION_URL, data, lis);
    }

    public final void queueEvent(Context context, String eventName, Bundle params) {
        try {
            JSONObject eventEntry = new JSONObject();
            eventEntry.put("eventName", eventName);

            if (params != null) {
                JSONObject paramsObj = new JSONObject();
                for (String key : params.keySet()) {
                    try {
                        // Keys are copied one at a time, so a value that put rejects drops only
                        // that key.
                        paramsObj.put(key, params.get(key));
                    } catch (JSONException ignored) {
                    }
                }
                eventEntry.put("params", paramsObj);
            }

            pendingEvents.put(eventEntry);

            // For example, four queued events plus one more gives length 5 and triggers a send.
            if (pendingEvents.length() >= 5) {
                flushQueue(context);
            }
        } catch (Exception ignored) {
        }
    }

    public final void sendEventImmediately(Context context, String eventName, Bundle params) {
        try {
            // Each immediate event gets its own device info object, with its name at the top
            // level.
            JSONObject data = DeviceInfo.getDeviceInfo(context);
            data.put("eventName", eventName);

            if (params != null) {
                JSONObject paramsObj = new JSONObject();
                for (String key : params.keySet()) {
                    try {
                        paramsObj.put(key, params.get(key));
                    } catch (JSONException ignored) {
                    }
                }
                data.put("params", paramsObj);
            }

            HttpClient.request(ServerUrls.ANALYTICS_URL, data, null);
        } catch (Exception ignored) {
        }
    }

    public void flushQueue(Context context) {
        try {
            if (pendingEvents.length() == 0) return;

            JSONObject data = DeviceInfo.getDeviceInfo(context);
            // The whole array goes under "eventNames", and its entries are objects rather than
            // plain strings.
            data.put("eventNames", pendingEvents);
            HttpClient.request(ServerUrls.ANALYTICS_URL, data, null);
            // The queue is reset only after the request call returns without throwing; if device
            // info or put throws, the events stay queued for the next flush.
            pendingEvents = new JSONArray();
        } catch (Exception ignored) {
        }
    }

    public void logEventNoBundle(Context context, String evt) {
        routeEvent(context, evt, null);
    }

    public void routeEvent(Context context, String eventName, Bundle params) {
        // Null or empty names are dropped before reaching either path.
        if (TextUtils.isEmpty(eventName)) return;

        if (directEvents.contains(eventName)) {
            sendEventImmediately(context, eventName, params);
        } else {
            queueEvent(context, eventName, params);
        }
    }
}
