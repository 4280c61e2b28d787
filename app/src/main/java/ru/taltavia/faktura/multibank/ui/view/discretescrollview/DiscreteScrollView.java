/*
 * A horizontal RecyclerView that pages one item at a time through a PagerSnapHelper. Its scroll
 * and layout listeners re-apply the optional transformer on every move. Once scrolling comes to
 * rest, they ask the snap helper which child is snapped and report its adapter position to the
 * listeners. The position is reported only when it changes. smoothScrollToPosition uses its own
 * scroller, which centres the target and takes at least the configured transition time.
 */
package ru.taltavia.faktura.multibank.ui.view.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list that shows one item at a time in the centre and snaps to it; listeners hear
 * which item became current, an optional transformer shapes the items by their distance from the
 * centre.
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * Finds the snapped child for notifyCurrentItem and makes flings stop on a single item.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private ScaleTransformer transformer;
    /**
     * Stays NO_POSITION until the first item is reported, so the first scroll or layout can report
     * the starting item.
     */
    private int currentItem = NO_POSITION;
    /**
     * The shortest duration, in milliseconds, of a smoothScrollToPosition animation.
     */
    private int transitionTimeMillis = 150;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyTransformation();
                // Before anything has been reported, the first scroll event reports the item at
                // once instead of waiting for the scroll to settle.
                if (currentItem == NO_POSITION) {
                    notifyCurrentItem();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reporting only at idle keeps the items passed during a fling from reaching the
                // listeners.
                if (newState == SCROLL_STATE_IDLE) {
                    notifyCurrentItem();
                }
            }
        });
        // Covers a first layout that happens without any scroll, so the initial item still gets
        // shaped and reported.
        addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            applyTransformation();
            if (currentItem == NO_POSITION) {
                notifyCurrentItem();
            }
        });
    }

    public interface OnItemChangedListener {
        void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        listeners.add(listener);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        applyTransformation();
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // For a short hop where the default would be 40 ms, this returns 150 ms; a longer
                // computed time is kept as it is.
                return Math.max(transitionTimeMillis, super.calculateTimeForScrolling(dx));
            }

            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // Centres the item.
                LayoutManager lm = getLayoutManager();
                // The returned offset moves the item's centre onto the view's centre. With width
                // 1000 and the item at 600..900, the centre is 750 and the result is -250, which
                // shifts it left by 250.
                int center = (lm.getDecoratedLeft(view) + lm.getDecoratedRight(view)) / 2;
                return getWidth() / 2 - center;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    private void notifyCurrentItem() {
        LayoutManager layoutManager = getLayoutManager();
        // With no layout manager or no snapped child, nothing is reported.
        View snapped = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        if (snapped == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(snapped);
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION comes back for a holder whose adapter position is not yet known. Equal
        // positions are skipped, so listeners hear only real changes.
        if (position != NO_POSITION && position != currentItem) {
            currentItem = position;
            for (OnItemChangedListener listener : listeners) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }

    private void applyTransformation() {
        if (transformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // The offset is measured in item widths: with a centre of 500 and a 200-wide child
            // centred at 700, it is 1. A zero-width child gets 0, which avoids the division.
            float position = child.getWidth() == 0 ? 0 : (childCenter - center) / child.getWidth();
            transformer.transformItem(child, Math.max(-1, Math.min(1, position)));
        }
    }
}
