/*
 * Both constructors mark the layout clickable, so it takes the taps that land on it and can show a
 * pressed state even before a click listener is attached.
 */
package cherry.core.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A clickable FrameLayout (the tap area of the home screen's shield circle).
 */
public class ViewTouchBounce extends FrameLayout {

    public ViewTouchBounce(Context context) {
        super(context);
        setClickable(true);
    }

    public ViewTouchBounce(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
