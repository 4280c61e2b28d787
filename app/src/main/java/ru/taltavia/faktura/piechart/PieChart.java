/*
 * Draws the entries of a PieData as a ring and maps taps back to slices. onDraw lays the slices
 * clockwise from the top, each sweeping its share of the data set's total scaled by phase, and
 * stores the circle geometry that entryAt later reads to turn a tap into an entry. The highlight
 * is set by a tap or by highlightValue and cleared by setData, and it pushes its slice out onto a
 * larger circle. animateY drives phase from 0 to 1, redrawing on each step.
 */
package ru.taltavia.faktura.piechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import ru.taltavia.faktura.piechart.animation.Easing;
import ru.taltavia.faktura.piechart.data.IEntry;
import ru.taltavia.faktura.piechart.data.PieData;
import ru.taltavia.faktura.piechart.highlight.Highlight;
import ru.taltavia.faktura.piechart.listener.OnChartValueSelectedListener;
import ru.taltavia.faktura.piechart.provider.IconProvider;

/**
 * A ring chart: one slice per entry, clockwise from the top, sized by the entry's value, with the
 * entry's icon on the slice and a text in the hole. A tap on a slice highlights it and tells the
 * listener; {@link #highlightValue(int, int)} highlights without telling it.
 */
public class PieChart<T extends IEntry> extends View {

    /**
     * Hole radius as a share of the outer radius; entryAt uses the same ratio to ignore taps in
     * the hole.
     */
    private static final float HOLE_RATIO = 0.55f;
    /**
     * How far a highlighted slice reaches past the others; twice this is also the tap slop.
     */
    private static final float HIGHLIGHT_OFFSET_DP = 6f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private final RectF highlightCircle = new RectF();
    private final Rect iconRect = new Rect();
    /**
     * In pixels, so with a display density of 2 it is 12.
     */
    private final float highlightOffset;

    private PieData<T> data;
    private String centerText;
    private IconProvider iconProvider;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    /**
     * Share of each slice's full angle that is drawn now, from 0 to 1; it stays at 1 unless
     * animateY has run.
     */
    private float phase = 1f;
    /**
     * Where the last touch went down, compared on the up event to tell a tap from a drag.
     */
    private float downX;
    private float downY;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        highlightOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HIGHLIGHT_OFFSET_DP,
                getResources().getDisplayMetrics());
        holePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setData(PieData<T> data) {
        this.data = data;
        // An old highlight's x index may match no entry of the new data, so it is dropped.
        highlight = null;
        invalidate();
    }

    public PieData<T> getData() {
        return data;
    }

    public void setCenterText(String text) {
        centerText = text;
        invalidate();
    }

    public void setIconProvider(IconProvider iconProvider) {
        this.iconProvider = iconProvider;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights the slice with this x index (a negative index clears the highlight). */
    public void highlightValue(int xIndex, int dataSetIndex) {
        // The listener is not called, and an index that no entry has clears the highlight;
        // dataSetIndex is only stored, since drawing compares x indices alone.
        highlight = xIndex < 0 || entry(xIndex) == null ? null : new Highlight(xIndex, dataSetIndex);
        invalidate();
    }

    public Highlight getHighlight() {
        return highlight;
    }

    /** Grows the slices from nothing to their full angles. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(option));
        // Each frame stores the eased value in phase and redraws, so all sweeps grow together.
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private T entry(int xIndex) {
        return data == null || data.getDataSet() == null ? null : data.getDataSet().getEntryForXIndex(xIndex);
    }

    private List<T> entries() {
        return data == null || data.getDataSet() == null ? null : data.getDataSet().getEntries();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves room for highlightOffset so a highlighted slice, drawn on highlightCircle, still
        // fits inside the padding: 300 px of room and a 12 px offset give a radius of 138.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - highlightOffset;
        // A view too small for a ring draws nothing, not even the hole or the centre text.
        if (radius <= 0) return;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        highlightCircle.set(circle);
        highlightCircle.inset(-highlightOffset, -highlightOffset);

        List<T> entries = entries();
        double total = data == null || data.getDataSet() == null ? 0 : data.getDataSet().getTotal();
        if (entries != null && total > 0) {
            // Canvas angles run clockwise from the right, so -90 starts at the top.
            float angle = -90f;
            for (T entry : entries) {
                // Negative values count as 0, as in getTotal: values 1 and 3 give 90 and 270
                // degrees, or 45 and 135 at phase 0.5.
                float sweep = (float) (Math.max(0, entry.getVal()) / total * 360.0) * phase;
                boolean highlighted = highlight != null && highlight.getXIndex() == entry.getXIndex();
                slicePaint.setColor(entry.getColor());
                canvas.drawArc(highlighted ? highlightCircle : circle, angle, sweep, true, slicePaint);
                drawIcon(canvas, entry, cx, cy, radius, angle + sweep / 2f, sweep);
                angle += sweep;
            }
        }

        // Drawn after the slices so it covers their inner part and turns the pie into a ring.
        canvas.drawCircle(cx, cy, radius * HOLE_RATIO, holePaint);
        if (centerText != null) {
            // ascent is negative, so this moves the baseline down until the text's height is
            // centred on cy.
            float y = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(centerText, cx, y, textPaint);
        }
    }

    private void drawIcon(Canvas canvas, T entry, float cx, float cy, float radius, float midAngle, float sweep) {
        // Slices under 15 degrees get no icon, and a null bitmap is skipped on this draw.
        if (iconProvider == null || entry.getBitmapName() == null || sweep < 15f) return;
        Bitmap icon = iconProvider.getBitmap(entry.getBitmapName());
        if (icon == null) return;
        int half = iconProvider.getSize() / 2;
        // The icon's centre sits midway across the ring: with radius 100 and the 0.55 hole, r is
        // 77.5.
        float r = radius * (1f + HOLE_RATIO) / 2f;
        double rad = Math.toRadians(midAngle);
        int x = (int) (cx + r * Math.cos(rad));
        int y = (int) (cy + r * Math.sin(rad));
        iconRect.set(x - half, y - half, x + half, y + half);
        canvas.drawBitmap(icon, null, iconRect, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A move smaller than twice the highlight offset on both axes still counts as a
                // tap.
                float slop = highlightOffset * 2;
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    // Runs before the slice handling, so click listeners and accessibility see the
                    // tap.
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        T tapped = entryAt(x, y);
        if (tapped == null) {
            highlight = null;
            // A tap in the hole or outside the ring clears the highlight and reports that nothing
            // is selected.
            invalidate();
            if (listener != null) listener.onNothingSelected();
        } else {
            // A tapped slice always gets data set index 0.
            highlight = new Highlight(tapped.getXIndex(), 0);
            invalidate();
            if (listener != null) listener.onValueSelected(tapped, highlight);
        }
    }

    /** @return the slice under the point, or null in the hole or outside the ring */
    private T entryAt(float x, float y) {
        List<T> entries = entries();
        double total = data == null || data.getDataSet() == null ? 0 : data.getDataSet().getTotal();
        if (entries == null || total <= 0) return null;
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        // Uses the radius of the circle stored by the last onDraw.
        float radius = circle.width() / 2f;
        // Taps out to radius plus the offset count for every slice, not just the highlighted one,
        // so the pushed-out edge can still be tapped.
        if (distance < radius * HOLE_RATIO || distance > radius + highlightOffset) return null;
        // Shifts atan2's angle so that 0 is the top and values grow clockwise, as in onDraw; a tap
        // straight right of centre gives 90.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90.0 + 360.0) % 360.0;
        double start = 0;
        for (T entry : entries) {
            // Same sweeps as onDraw, phase included, so taps during the animation hit the slices
            // as drawn; an angle past the last slice returns null.
            double sweep = Math.max(0, entry.getVal()) / total * 360.0 * phase;
            if (angle >= start && angle < start + sweep) return entry;
            start += sweep;
        }
        return null;
    }
}
