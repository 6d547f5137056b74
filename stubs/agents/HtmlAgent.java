// Stand-in for the Open Measurement SDK's state publisher for HTML / JavaScript sessions.
package agents;

import android.webkit.WebView;

public class HtmlAgent extends AdSessionAgent {
    public HtmlAgent(WebView webView) {
    }
}
