/*
 * Defers a single WebView.loadUrl call as a Runnable; run it on the WebView's own thread, as
 * Android requires.
 */
package app.ads2;

import android.webkit.WebView;

public final class LoadUrlTask implements Runnable {
  public final WebView view;

  public final String url;

  public LoadUrlTask(CorrelationIdProviderProxy proxy, WebView view, String url) {
    this.view = view;
    this.url = url;
  }

  @Override
  public final void run() {
    view.loadUrl(url);
  }
}
