// Stand-in for it.sephiroth.android.library.tooltip.TooltipManager (the 1.x tooltip library,
// which no registry serves): a text bubble over its anchor view, in a PopupWindow.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class TooltipManager {
    /** The tooltips on screen, by id: showing an id again replaces the earlier one. */
    private static final SparseArray<PopupWindow> SHOWN = new SparseArray<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TooltipManager(Context context) {
        this.context = context;
    }

    public enum Gravity { TOP }

    public enum ClosePolicy { TouchOutside }

    /** Shows the tooltip after its delay, if its anchor is still on screen then. */
    public void show(Builder builder) {
        handler.postDelayed(() -> open(builder), builder.showDelay);
    }

    private void open(Builder builder) {
        View anchor = builder.anchor;
        if (anchor == null || !anchor.isAttachedToWindow()) return;
        PopupWindow earlier = SHOWN.get(builder.id);
        if (earlier != null) earlier.dismiss();

        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context, null, 0, builder.styleId);
        text.setText(builder.text);
        if (builder.maxWidth > 0) text.setMaxWidth(builder.maxWidth);
        bubble.addView(text);
        if (builder.arrow) {
            TextView arrow = new TextView(context);
            arrow.setText("\u25BC");
            arrow.setTextColor(text.getBackground() instanceof ColorDrawable
                    ? ((ColorDrawable) text.getBackground()).getColor() : text.getCurrentTextColor());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            bubble.addView(arrow, lp);
        }

        PopupWindow popup = new PopupWindow(bubble,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.closePolicy == ClosePolicy.TouchOutside);
        popup.setOnDismissListener(() -> {
            if (SHOWN.get(builder.id) == popup) SHOWN.remove(builder.id);
        });

        // Gravity.TOP: centred above the anchor.
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        int x = at[0] + (anchor.getWidth() - bubble.getMeasuredWidth()) / 2;
        int y = at[1] - bubble.getMeasuredHeight();
        popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        SHOWN.put(builder.id, popup);
        if (builder.closeDelay > 0) handler.postDelayed(popup::dismiss, builder.closeDelay);
    }

    public static final class Builder {
        private final int id;
        private View anchor;
        private Gravity gravity = Gravity.TOP;
        private ClosePolicy closePolicy;
        private long closeDelay;
        private long showDelay;
        private CharSequence text;
        private int maxWidth;
        private boolean arrow;
        private int styleId;

        public Builder(int id) {
            this.id = id;
        }

        /**
         * The gravity is stored but never read: open always centres the bubble above the anchor,
         * whereas the library places it on the side the gravity names.
         */
        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            this.gravity = gravity;
            return this;
        }

        /** How the tooltip closes, and after how many ms it closes by itself (0: never). */
        public Builder closePolicy(ClosePolicy policy, long delayMillis) {
            closePolicy = policy;
            closeDelay = delayMillis;
            return this;
        }

        public Builder showDelay(long delayMillis) {
            showDelay = delayMillis;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder toggleArrow(boolean show) {
            arrow = show;
            return this;
        }

        /** The style of the tooltip's text view (its text appearance, padding, background). */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
