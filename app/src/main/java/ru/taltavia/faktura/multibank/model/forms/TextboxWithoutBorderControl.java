/*
 * Text input that uses a borderless layout and shows the field's hint in a separate label. After
 * the parent binds a field, the input layout's hint is copied into that label. A non-empty tooltip
 * makes the hint button open a rounded popup anchored to the button.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.PopupTooltip;

public class TextboxWithoutBorderControl extends TextboxControl {

    public TextboxWithoutBorderControl(Context context) {
        super(context);
    }

    public TextboxWithoutBorderControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextboxWithoutBorderControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_edittext_without_border;
    }

    @Override
    public void setField(Field itemField) {
        super.setField(itemField);
        TextView tvHint = findViewById(R.id.text_hint);
        // The hint label may be absent from the layout, so the copy is skipped rather than
        // failing.
        if (tvHint != null) {
            tvHint.setText(inputLayout.getHint());
            tvHint.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setTooltip(String tooltip) {
        // An empty tooltip leaves the button as the layout set it; this method never hides it.
        if (!TextUtils.isEmpty(tooltip) && hintBtn != null) {
            hintBtn.setVisibility(View.VISIBLE);
            hintBtn.setOnClickListener(view -> {
                PopupTooltip popup = PopupTooltip.Companion.newInstance(getContext(), R.layout.popup_rounded_window, true);
                popup.showTooltip(hintBtn, tooltip);
            });
        }
    }

}
