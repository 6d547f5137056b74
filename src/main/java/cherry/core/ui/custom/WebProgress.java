/*
 * Starts as a horizontal bar with a maximum of 100. startProgress and finishProgress bracket each
 * page load, showing the bar and hiding it again, and ProgressBar's setProgress moves it in
 * between; after finishProgress it stays hidden until startProgress runs again.
 */
package cherry.core.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A thin horizontal bar showing the load progress of a WebView page (0 to 100; setProgress is
 * ProgressBar's).
 */
public class WebProgress extends ProgressBar {

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute gives a horizontal bar
        // instead of the default spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Shows the bar at 0 before a page starts loading. */
    public void startProgress() {
        setVisibility(View.VISIBLE);
        setProgress(0);
    }

    /** Fills the bar and hides it once the page has loaded. */
    public void finishProgress() {
        setProgress(100);
        setVisibility(View.GONE);
    }
}
