/*
 * Provides a text box that cannot be typed into or focused and reacts to taps through the
 * subclass's onClick. It reports no numeric value and ignores default values passed to
 * setDefValue.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ClickableTextboxControl extends TextboxControl implements View.OnClickListener {

    public ClickableTextboxControl(Context context) {
        super(context);
    }

    public ClickableTextboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableTextboxControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);

        // Focus is turned off even in editable mode, so a tap goes to the click listener instead
        // of opening the keyboard.
        value.setFocusable(false);
        value.setFocusableInTouchMode(false);
        if (!readOnly) {
            value.setOnClickListener(this);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        // A null key listener blocks keyboard input into the field.
        value.setKeyListener(null);
    }

    @Override
    public Double getDoubleValue() {
        return null;
    }

    @Override
    public void setDefValue(String value) {
        //ignored
    }

}
