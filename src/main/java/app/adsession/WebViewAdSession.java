package app.adsession;

import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import adsession.a_2;
import adsession.b_2;
import adsession.c_2;
import adsession.e_2;
import adsession.g_2;
import adsession.h_2;
import adsession.i_2;

public class WebViewAdSession
implements WebViewListener
{
    public final static long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public a_2 session;
    public boolean ready;
    public final boolean enabled;

    @Override
    public void attach(WebView webView) {
        // Creates the session at most once, and only after enableIfSupported set ready. Further
        // calls do nothing until stop.
        if (ready && session == null) {
            e_2 creativeType = e_2.DEFINED_BY_JAVASCRIPT;
            g_2 impressionType = g_2.DEFINED_BY_JAVASCRIPT;
            h_2 impressionOwner = h_2.JAVASCRIPT;
            h_2 videoEventsOwner = h_2.JAVASCRIPT;
            b_2 config = b_2.a(creativeType, impressionType, impressionOwner, videoEventsOwner, false);

            i_2 partner = i_2.a("Vungle", "6.10.2");

            session = a_2.a(config, c_2.a(partner, webView, null, null));
            session.c(webView);
            session.d();
        }
    }

    public void enableIfSupported() {
        // ready needs both the constructor flag and the runtime check.
        if (enabled && pc.a_2.b())
            ready = true;
    }

    /**
     * Ends any live session and always clears the state. A later attach needs enableIfSupported
     * again.
     */
    public long stop() {
        long adCloseDelayMillis = 0;
        // Returns the one-second delay only when a live session was finished, otherwise 0.
        if (ready && session != null) {
            session.b();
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
