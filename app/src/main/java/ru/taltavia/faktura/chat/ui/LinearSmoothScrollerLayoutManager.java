/*
 * A LinearLayoutManager whose smooth scrolls run at a speed scaled by a factor the caller
 * supplies. The constructor multiplies a base of 25 milliseconds per inch by that factor.
 * smoothScrollToPosition then builds a LinearSmoothScroller that divides this value by the screen
 * density to get milliseconds per pixel.
 */
package ru.taltavia.faktura.chat.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Сlass for smooth scrolling.
 */
public class LinearSmoothScrollerLayoutManager extends LinearLayoutManager {

    private static final float MILLISECONDS_PER_INCH_DEFAULT = 25f;

    private float speedCustom;

    public LinearSmoothScrollerLayoutManager(Context context, int orientation, boolean reverseLayout, Float speed) {
        super(context, orientation, reverseLayout);
        // The Float is unboxed here, so a null factor throws. A factor of 2 gives 50 ms per inch,
        // which is twice as slow as a factor of 1.
        speedCustom = MILLISECONDS_PER_INCH_DEFAULT * speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // With 25 ms per inch on a 400 dpi screen this gives 0.0625 ms per pixel; a larger
                // value slows the scroll.
                return speedCustom / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
