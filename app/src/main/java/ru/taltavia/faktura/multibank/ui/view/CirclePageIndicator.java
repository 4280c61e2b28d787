/*
 * Draws one small circle for each page in a centered row, with the current page filled and the
 * rest outlined. The dot radius, and the stroke width taken from it, are set once from the screen
 * density. setCount and setCurrentItem store the values and request a redraw, and setCount also
 * requests a new measure. onMeasure reserves a four-radius slot per dot, and onDraw draws nothing
 * unless there are at least two pages.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;

/**
 * A row of dots under a pager: one dot a page, the current one filled.
 */
public class CirclePageIndicator extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Three density-independent pixels converted to pixels. Example: at density 2 the radius is 6
     * px and the stroke width is 2 px.
     */
    private final float radius;
    private int count;
    private int currentItem;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 3 * getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(context, R.color.accent_color);
        fillPaint.setColor(color);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 3);
    }

    public void setCount(int count) {
        this.count = count;
        // Keeps the current dot inside the new count. Example: count 3 with current 5 becomes 2,
        // and count 0 becomes 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        // Not clamped. A value outside 0 to count-1 leaves every dot outlined.
        currentItem = item;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 dots with radius 6 give a width of 120 px plus padding, and a height of 14 px
        // plus padding.
        int width = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2 + 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        float step = radius * 4;
        // Centers the row in the full view width. Example: width 200, step 24, count 5 puts the
        // first center at (200 - 120) / 2 + 12 = 52.
        float startX = (getWidth() - step * count) / 2 + step / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, radius, i == currentItem ? fillPaint : strokePaint);
        }
    }
}
