// Stand-in for the Adjust SDK (com.adjust.sdk.AdjustEvent): an event token.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
