/*
 * Draws a translucent accent-coloured bar behind the frame's children that grows from the left
 * edge as an upload proceeds. start empties the bar and marks it running, setCurrentProgress moves
 * it, finish fills it and cancel empties it. Each of these calls invalidate so that onDraw
 * repaints the new fraction.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;

/**
 * The background of a file field that fills from the left while the file uploads.
 */
public class ProgressLayout extends FrameLayout {

    private final Paint paint = new Paint();
    private boolean running;
    private double progress;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout without a background skips onDraw, so the bar would never be painted
        // without this call.
        setWillNotDraw(false);
        paint.setColor(ContextCompat.getColor(context, R.color.accent_color));
        // Alpha 60 out of 255 keeps the children readable through the bar.
        paint.setAlpha(60);
    }

    public void start() {
        running = true;
        progress = 0;
        invalidate();
    }

    /**
     * @param progress the uploaded part, 0..1 (values above 1 are taken as percent)
     */
    public void setCurrentProgress(double progress) {
        // For example, 0.42 stays 0.42, 42 becomes 0.42, and exactly 1 is kept as a full bar.
        this.progress = progress > 1 ? progress / 100 : progress;
        invalidate();
    }

    public void finish() {
        running = false;
        progress = 1;
        invalidate();
    }

    public void cancel() {
        running = false;
        progress = 0;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0) {
            // onDraw runs before the children are drawn, so the bar lies beneath them. With width
            // 400 and progress 0.25 it spans 0 to 100 pixels, and the min stops it from reaching
            // past the right edge.
            canvas.drawRect(0, 0, (float) (getWidth() * Math.min(1, progress)), getHeight(), paint);
        }
    }
}
