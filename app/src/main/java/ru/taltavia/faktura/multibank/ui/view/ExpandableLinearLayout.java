/*
 * Vertical layout that shows or hides its R.id.inner_layout child when its R.id.arrow_bg child is
 * tapped, and turns its R.id.arrow child to match. Each state change looks these children up again
 * by id. It always starts collapsed once inflation finishes.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ru.taltavia.faktura.multibank.R;

/**
 * A block with a header and hidden content (R.id.inner_layout): a tap on the header (R.id.arrow_bg)
 * opens or closes the content and turns the arrow.
 */
public class ExpandableLinearLayout extends LinearLayout {

    /**
     * Starts false; setExpanded is the only place that changes it.
     */
    private boolean expanded;

    public ExpandableLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View header = findViewById(R.id.arrow_bg);
        if (header != null) {
            // Each tap flips the current state, so taps alternate between open and closed.
            header.setOnClickListener(v -> setExpanded(!expanded));
        }
        // Forces the collapsed state after inflation, whatever visibility the XML gave the
        // content.
        setExpanded(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Children are found by id on every call. A missing one is skipped, so the flag can change
        // with nothing visible changing.
        View content = findViewById(R.id.inner_layout);
        if (content != null) {
            content.setVisibility(expanded ? VISIBLE : GONE);
        }
        View arrow = findViewById(R.id.arrow);
        if (arrow != null) {
            arrow.setRotation(expanded ? 180 : 0);
        }
    }
}
