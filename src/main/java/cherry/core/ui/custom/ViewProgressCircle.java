/*
 * Draws everything in onDraw from the view's current size and padding, so setProgress only stores
 * the value and requests a redraw. Both paints share one stroke width, and onDraw reads it back to
 * inset the oval.
 */
package cherry.core.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring progress: a grey track with an arc from the top, clockwise, for the progress (0 to 100).
 */
public class ViewProgressCircle extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress = 0;

    public ViewProgressCircle(Context context) {
        this(context, null);
    }

    public ViewProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels: at density 2.75 the stroke is 22 px.
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // The value is not clamped, so callers keep it between 0 and 100; the sweep is computed
        // straight from it.
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // A stroke is centred on its path, so insetting by half the stroke keeps the whole ring
        // inside the padded area.
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Angle 0 is three o'clock, so -90 starts at the top, and multiplying in float avoids
        // integer truncation. Example: progress 33 gives a sweep of 118.8 degrees, ending just
        // before four o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
