/*
 * Wraps an optional AdLifecycleListener and also notifies an AdHost. Close and load-failure events
 * go to the delegate first, if present, and then always to the host. Loaded and opened events go
 * only to the delegate, and clicked and impression events are dropped.
 */
package app.ads2;

public final class ListenerAdapter implements events.AdLifecycleListener {
    public final AdHost adapter;
    public final events.AdLifecycleListener delegate;

    public ListenerAdapter(AdHost adapter, events.AdLifecycleListener delegate) {
        this.adapter = adapter;
        this.delegate = delegate;
    }

    @Override // events.AdLifecycleListener
    public final void onAdClicked() {
    }

    @Override // events.AdLifecycleListener
    public final void onAdClosed() {
        events.AdLifecycleListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdClosed();
        }
        // The host is notified even with no delegate, and only after it, so the delegate sees the
        // close before handleClosed runs.
        this.adapter.handleClosed();
    }

    @Override // events.AdLifecycleListener
    public final void onAdFailedToLoad(int errorCode) {
        events.AdLifecycleListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdFailedToLoad(errorCode);
        }
        this.adapter.handleLoadFailure();
    }

    @Override // events.AdLifecycleListener
    public final void onAdImpression() {
    }

    @Override // events.AdLifecycleListener
    public final void onAdLoaded() {
        events.AdLifecycleListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdLoaded();
        }
    }

    @Override // events.AdLifecycleListener
    public final void onAdOpened() {
        events.AdLifecycleListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdOpened();
        }
    }
}
