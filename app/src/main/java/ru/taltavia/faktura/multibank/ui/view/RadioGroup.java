/*
 * Extends the platform radio group with a way to move the check onto a visible button, keeping its
 * own copy of the change listener so it can notify even when the checked id does not change.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

public class RadioGroup extends android.widget.RadioGroup {
    private OnCheckedChangeListener listener;

    public RadioGroup(final Context context) {
        super(context);
    }

    public RadioGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        this.listener = listener;
    }

    /**
     * Set check first radio button that visible or clear if nothing visible
     */
    public void checkOnlyVisibleButton() {
        int checked = this.getCheckedRadioButtonId();
        int visibleChecked = getVisibleCheckedId();
        if (checked == visibleChecked) {
            if (listener != null) {
                // check() with the id already checked fires no callback, so the listener is called
                // directly; this also runs with -1 when nothing is checked or visible.
                listener.onCheckedChanged(this, visibleChecked);
            }
        } else {
            this.check(visibleChecked);
        }
    }

    private int getVisibleCheckedId() {
        int checked = this.getCheckedRadioButtonId();

        View checkedView = findViewById(checked);
        if (checkedView != null && checkedView.getVisibility() == View.VISIBLE) {
            return checked;
        }

        // Only direct children that are RadioButtons count; returning -1 clears the check when
        // none is visible.
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child instanceof RadioButton && child.getVisibility() == View.VISIBLE) {
                return child.getId();
            }
        }
        return -1;
    }
}
