/*
 * Holds the colours and corner sizes of the message rows, converting the corners from dp to pixels
 * once, when the style is built. setBubble gives a row's bubble a fresh rounded background, and
 * setLinkTextColor colours links to stand out on that bubble: blue on the light incoming bubble,
 * white on the blue outgoing one.
 */
package ru.taltavia.faktura.chat.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Look of the message rows: bubble colours and corners, link colours. The last bubble of a run
 * from one author has a sharp corner on its author's side, at the bottom.
 */
public class MessagesListStyle {

    private static final int INCOMING_BUBBLE = Color.parseColor("#F0F2F5");
    private static final int OUTGOING_BUBBLE = Color.parseColor("#1E88E5");
    private static final int INCOMING_LINK = Color.parseColor("#1E88E5");
    private static final int OUTGOING_LINK = Color.WHITE;
    private static final float CORNER_DP = 16f;
    private static final float TAIL_CORNER_DP = 2f;

    private final float corner;
    private final float tailCorner;

    public MessagesListStyle(Context context) {
        corner = dp(context, CORNER_DP);
        tailCorner = dp(context, TAIL_CORNER_DP);
    }

    /**
     * Scales dp to pixels for the screen density; for example, 16 dp at density 2 gives 32 px.
     */
    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    void setBubble(ViewGroup bubble, boolean isOutgoing, boolean isLast) {
        // A new drawable is made on each call, so no two bubbles share one background object.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(isOutgoing ? OUTGOING_BUBBLE : INCOMING_BUBBLE);
        float bottomLeft = isLast && !isOutgoing ? tailCorner : corner;
        float bottomRight = isLast && isOutgoing ? tailCorner : corner;
        // Radii come in x/y pairs, clockwise from the top-left: top-left, top-right, bottom-right,
        // bottom-left. For example, the last outgoing bubble gets 2 dp only at bottom-right, and
        // 16 dp at every other corner.
        drawable.setCornerRadii(new float[]{corner, corner, corner, corner,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        bubble.setBackground(drawable);
    }

    void setLinkTextColor(TextView text, boolean isOutgoing) {
        // A row without a text view is skipped.
        if (text != null) {
            text.setLinkTextColor(isOutgoing ? OUTGOING_LINK : INCOMING_LINK);
        }
    }
}
