/*
 * Item decoration that draws one divider under the last visible row of a list, or under the row
 * before it when the list ends with an empty row. The divider spans the list's padded width and is
 * as tall as the drawable's intrinsic height.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;

public class LastDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private boolean hasEmptyRow;

    public LastDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.divider);
    }

    public LastDividerDecoration(Context context, int res) {
        divider = ContextCompat.getDrawable(context, res);
    }

    /**
     * Read on the next draw; the setter does not trigger a redraw itself.
     */
    public void setHasEmptyRow(boolean hasEmptyRow) {
        this.hasEmptyRow = hasEmptyRow;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // 1 picks the last child and 2 skips a trailing empty row, so with 5 children and an empty
        // row the divider goes under child 3.
        int emptyRowOffset = 1 + (hasEmptyRow ? 1 : 0);
        if (parent.getChildCount() < emptyRowOffset) {
            return;
        }
        final View child = parent.getChildAt(parent.getChildCount() - emptyRowOffset);
        // No divider is drawn under a row whose id is recycler_container.
        if (child == null || child.getId() == R.id.recycler_container) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + divider.getIntrinsicHeight();

        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }
}
