package app.adsession;

import android.webkit.WebView;

/**
 * Callback that hands over a WebView; WebViewAdSession starts its session here.
 */
public interface WebViewListener
{
    void attach(WebView webView);
}
