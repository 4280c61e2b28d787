/*
 * Item decoration that overlays one shared limit-sum view on closed card-limit rows of a finance
 * list. For each visible closed CommonLimitHolder it asks the adapter how many of the card's
 * limits are visible, works out the middle row or rows, and draws only when the count the adapter
 * returns for false matches the first middle slot. The holder fills the overlay, which is then
 * laid out to the row's bounds and painted above the items.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.ui.adapter.AbstractFinancesAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.FinancesAdapter;

public class FinanceLimitDecoration extends RecyclerView.ItemDecoration {

    /**
     * Inflated once without a parent and reused for every matching row; stays null when no context
     * is given, which turns drawing off.
     */
    private View mLimitSum;

    public FinanceLimitDecoration(Context context) {
        if (context != null)
            mLimitSum = LayoutInflater.from(context).inflate(R.layout.limit_sum, null);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = mLimitSum == null ? 0 : parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            if (!(viewHolder instanceof FinancesAdapter.CommonLimitHolder)) continue; // case it's header of recycler
            FinancesAdapter.CommonLimitHolder holder = (FinancesAdapter.CommonLimitHolder) viewHolder;
            if (holder.isOpen()) continue; // case it's open first header
            // Assumes the list's adapter is an AbstractFinancesAdapter.
            AbstractFinancesAdapter adapter = (AbstractFinancesAdapter) parent.getAdapter();
            Card card = holder.getCard();
            int numberOfLimits = adapter.getVisibleCardCountInLimit(card, true);
            int num = numberOfLimits / 2;
            int[] nums;
            // Middle slots: 5 limits gives num 2 and nums {2}; 4 limits gives nums {1, 2}. The
            // array stays sorted, as binarySearch needs.
            if (numberOfLimits % 2 == 0) {
                nums = new int[]{num - 1, num};
            } else nums = new int[]{num};
            int numberOfClearLimits = adapter.getVisibleCardCountInLimit(card, false);
            num = Arrays.binarySearch(nums, numberOfClearLimits);
            if (num < 0) continue;
            int length = nums.length;
            int draw_end;
            if (length == 1) draw_end = view.getBottom();
            else {
                if (num == 0) {
                    View nextView = parent.getChildAt(i + 1);
                    if (nextView != null) {
                        RecyclerView.ViewHolder nextViewHolder = parent.getChildViewHolder(nextView);
                        if (nextViewHolder instanceof FinancesAdapter.CommonLimitHolder) {
                            FinancesAdapter.CommonLimitHolder nextHolder = (FinancesAdapter.CommonLimitHolder) nextViewHolder;
                            if (nextHolder.isOpen()) continue;
                        } // case account with only one card and all its limits
                    }
                    // Only the first of two middle slots draws, and it spans two row heights: top
                    // 100 and bottom 160 give draw_end 220.
                    draw_end = view.getBottom() * 2 - view.getTop();
                } else continue;
            }
            holder.setSum(mLimitSum);
            // Measured with unspecified specs and laid out again each time, since the same view is
            // repositioned for every row it is drawn on.
            mLimitSum.measure(0, 0);
            mLimitSum.layout(view.getLeft(), view.getTop(), view.getRight(), draw_end);
            c.save();
            c.translate(view.getLeft(), view.getTop());
            mLimitSum.draw(c);
            c.restore();
        }
    }
}
