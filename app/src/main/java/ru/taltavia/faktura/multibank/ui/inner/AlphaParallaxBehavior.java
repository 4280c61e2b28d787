/*
 * Scrolling-view behavior that fades the background of the app bar's alpha view as the bar's
 * bottom edge moves, then lets the default scrolling behavior position the child.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public class AlphaParallaxBehavior extends AppBarLayout.ScrollingViewBehavior {
    public AlphaParallaxBehavior() {
    }

    public AlphaParallaxBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // Ratio of the bar's bottom edge to its total scroll range, clamped to 0..1 and
            // inverted: bottom 150 with range 300 gives 0.5, so alpha 127; a bottom at or beyond
            // the range gives alpha 0.
            float percent = 1.0f - Math.min(1.0f, Math.max(0.0f, (float) getCurrentScrollValue(dependency) / getTotalScrollRange(dependency)));
            int alpha = (int) (255.0f * percent);
            // Requires the app bar to contain a view with id alpha that has a background.
            dependency.findViewById(R.id.alpha).getBackground().setAlpha(alpha);
            super.onDependentViewChanged(parent, child, dependency);
        }

        return false;
    }

    private int getCurrentScrollValue(View dependency) {
        return dependency.getBottom();
    }

    private float getTotalScrollRange(View dependency) {
        return ((AppBarLayout) dependency).getTotalScrollRange();
    }
}
