/*
 * Text box control that inflates an elevated layout and, for a non-empty tooltip text, shows it as
 * a rounded popup anchored to the hint button when that button is tapped.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.PopupTooltip;

public class TextboxControlElevated extends TextboxControl {

    public TextboxControlElevated(Context context) {
        super(context);
    }

    @Override
    public void setTooltip(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Without a hint button the tooltip is silently dropped. Empty text leaves the button's
        // visibility untouched.
        if (hintBtn != null) {
            hintBtn.setVisibility(View.VISIBLE);
            hintBtn.setOnClickListener(view -> {
                PopupTooltip popupTooltip = PopupTooltip.Companion.newInstance(getContext(),
                        R.layout.popup_rounded_window, true);
                popupTooltip.showTooltip(hintBtn, text);
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.form_text_view_elevated;
    }
}
