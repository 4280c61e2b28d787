/*
 * Extends SwipeRefreshLayout so that it can swallow touches while refreshing and can scale the
 * progress circle. The constructor saves the library's default end offset and circle diameter
 * before reading attributes, because `setProgressViewScale` computes from them. After each
 * measure, `onMeasure` resets the protected start offset so the circle's resting position fits the
 * scale mode.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.taltavia.faktura.multibank.R;

public class SwipeRefreshExtendLayout extends SwipeRefreshLayout {
    private boolean disableTouchWhenRefreshing;
    private boolean progressViewScale;

    private int defaultEndOffset;
    private int circleDiameter;

    public SwipeRefreshExtendLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultEndOffset = getProgressViewEndOffset();
        circleDiameter = getProgressCircleDiameter();

        // Must run after both defaults are saved.
        setAttributes(context, attrs);
    }

    private void setAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SwipeRefreshExtendLayout);
        // Touch blocking defaults to on when the attribute is absent.
        disableTouchWhenRefreshing = attributes.getBoolean(0, true);
        setProgressViewScale(attributes.getBoolean(1, false));
        attributes.recycle();
    }

    public void setProgressViewScale(boolean progressViewScale) {
        this.progressViewScale = progressViewScale;
        // Example: an end offset of 64 with a diameter of 40 gives a target of 44 when scaling and
        // 64 otherwise.
        setProgressViewEndTarget(progressViewScale, defaultEndOffset - (progressViewScale ? circleDiameter / 2 : 0));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a diameter of 40, the start offset is -20 when scaling and -40 otherwise, so the
        // circle starts half hidden instead of fully above.
        mOriginalOffsetTop = progressViewScale ? -circleDiameter / 2 : -circleDiameter;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // `&&` binds tighter than `||`. While refreshing with blocking on, every event is
        // intercepted and child views get none.
        return disableTouchWhenRefreshing && isRefreshing() || super.onInterceptTouchEvent(ev);
    }
}
