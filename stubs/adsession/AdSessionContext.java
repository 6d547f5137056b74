// Stand-in for the Open Measurement SDK's AdSessionContext (holds nothing here).
package adsession;

import android.webkit.WebView;

import java.util.List;

public class AdSessionContext {
    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl,
                                                              String customReferenceData) {
        return new AdSessionContext();
    }

    public CreativeType getCreativeType() {
        return null;
    }

    /**
     * Returns null, unlike the SDK, which returns the WebView passed in.
     */
    public WebView getWebView() {
        return null;
    }

    public List<Verification> getInjectedResources() {
        return null;
    }

    public String getScriptContent() {
        return null;
    }
}
