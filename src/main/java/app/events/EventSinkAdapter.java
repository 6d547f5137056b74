package app.events;

import android.os.Bundle;

import analytics.AnalyticsClient;

/**
 * Forwards events to the analytics client under the "clx" origin.
 */
public class EventSinkAdapter implements EventSink {
    public final AnalyticsClient analytics;

    public EventSinkAdapter(AnalyticsClient analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        // Every event goes out under the same fixed origin; name and params pass through as given.
        analytics.logEvent("clx", name, params);
    }
}
