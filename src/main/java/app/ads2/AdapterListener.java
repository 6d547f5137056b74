/*
 * Callback that only holds the AdapterHost passed to its constructor.
 */
package app.ads2;

import app.common.Callback;

public final class AdapterListener implements Callback {
    public final AdapterHost listener;

    public AdapterListener(AdapterHost listener) {
        this.listener = listener;
    }
}
