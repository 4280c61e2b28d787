/*
 * Scrolling-view behavior that fades the app bar's alpha view the same way AlphaParallaxBehavior
 * does, and also pads the top of the scrolling child by the part of the activity toolbar's height
 * that lies below the bar's bottom edge.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.app.Activity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class ToolbarAppearBehavior extends AppBarLayout.ScrollingViewBehavior {

    private View fakeToolbar;
    /**
     * Static, so the first toolbar height read is shared by every instance and never read again;
     * -1 means not read yet.
     */
    private static int toolbarHeight = -1;

    /**
     * Only the first call takes effect; parent must contain a fake_toolbar view.
     */
    public void initToolbar(View parent, int height) {
        if (fakeToolbar == null) {
            fakeToolbar = parent.findViewById(R.id.fake_toolbar);
            fakeToolbar.getLayoutParams().height = height;
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            float percent = 1.0f - Math.min(1.0f, Math.max(0.0f, (float) getCurrentScrollValue(dependency) / getTotalScrollRange(dependency)));
            int alpha = (int) (255.0f * percent);
            dependency.findViewById(R.id.alpha).getBackground().setAlpha(alpha);
            if (toolbarHeight == -1) {
                final Activity activity = UiUtils.getActivity(dependency.getContext());
                final View toolbar = activity instanceof BaseActivity ? ((BaseActivity) activity).getToolbar() : null;
                // Uses the toolbar's height at this moment, or 0 when the activity is not a
                // BaseActivity or has no toolbar.
                toolbarHeight = toolbar == null ? 0 : toolbar.getHeight();
            }
            if (getCurrentScrollValue(dependency) < toolbarHeight) {
                // Padding fills the gap between the toolbar height and the bar's bottom: toolbar
                // 56 and bottom 20 give top padding 36; at 56 or more the padding resets to 0.
                child.setPadding(0, toolbarHeight - dependency.getBottom(), 0, 0);
            } else {
                child.setPadding(0, 0, 0, 0);
            }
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
