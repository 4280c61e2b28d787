/*
 * Puts a divider drawable under every row of a list except the last one. getItemOffsets reserves
 * the drawable's intrinsic height below each row, and onDraw paints the drawable into that gap
 * across the list's inner width.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;

/**
 * Draws the divider drawable between the rows of a vertical list (not after the last one).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * May be null if the drawable lookup fails; both methods check for this and then neither
     * reserve nor draw anything.
     */
    private final Drawable divider;

    public DividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.divider);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter, every row counts as the last one. Example: with 5 items, positions 0 to
        // 3 get a bottom offset and position 4 gets 0.
        boolean last = parent.getAdapter() == null || position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last || divider == null ? 0 : divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (parent.getAdapter() == null
                    || parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                // Uses the same last-row test as getItemOffsets, so nothing is painted where no
                // space was reserved.
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, which is exactly where the offset reserved
            // in getItemOffsets begins.
            final int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
