/*
 * Drives one ad-measurement session over a WebView, guarded by the constructor's enabled flag and
 * a ready flag. enableIfSupported sets ready only when enabled and Omid reports active. attach
 * then creates, registers and starts a session, once. stop finishes it, returns a one-second delay
 * for the caller and resets both fields, so the next cycle needs enableIfSupported again.
 */
package app.adsession;

import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import adsession.AdCreativeType;
import adsession.AdSession;
import adsession.AdSessionConfig;
import adsession.AdSessionContext;
import adsession.ImpressionType;
import adsession.Owner;
import adsession.Partner;
import omid.Omid;

public class WebViewAdSession
implements WebViewListener
{
    /**
     * Delay that stop returns after finishing a live session; the value is 1000.
     */
    public final static long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public AdSession session;
    /**
     * Set only by enableIfSupported and cleared by stop; attach and stop both do nothing to the
     * session unless it is true.
     */
    public boolean ready;
    public final boolean enabled;

    @Override
    public void attach(WebView webView) {
        // The null check makes repeated attach calls no-ops until stop clears the session.
        if (ready && session == null) {
            AdCreativeType creativeType = AdCreativeType.DEFINED_BY_JAVASCRIPT;
            ImpressionType impressionType = ImpressionType.DEFINED_BY_JAVASCRIPT;
            Owner impressionOwner = Owner.JAVASCRIPT;
            Owner videoEventsOwner = Owner.JAVASCRIPT;
            // Creative type, impression type and both owners are all left to the page's
            // JavaScript.
            AdSessionConfig config = AdSessionConfig.createAdSessionConfiguration(creativeType, impressionType, impressionOwner, videoEventsOwner, false);

            Partner partner = Partner.create("Vungle", "6.10.2");

            session = AdSession.create(config, AdSessionContext.createHtmlAdSessionContext(partner, webView, null, null));
            session.registerAdView(webView);
            session.start();
        }
    }

    public void enableIfSupported() {
        if (enabled && Omid.isActive())
            ready = true;
    }

    /**
     * Returns 0 when no session was running, otherwise ONE_SECOND_MILLIS after finishing it.
     */
    public long stop() {
        long adCloseDelayMillis = 0;
        if (ready && session != null) {
            session.finish();
            adCloseDelayMillis = ONE_SECOND_MILLIS;
        }
        //reset
        ready = false;
        session = null;
        return adCloseDelayMillis;
    }

    public WebViewAdSession(boolean enabled) {
        this.enabled = enabled;
    }

    public static class Factory {
        public WebViewAdSession create(boolean enabled) {
            return new WebViewAdSession(enabled);
        }
    }

}
