/*
 * A text field whose input shows a fixed prefix, inflated from a layout of its own; setPrefix
 * passes the prefix to that input.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PrefixEditText;

/**
 * Контрол с префиксом в поле ввода.
 */
public class PrefixTextboxControl extends TextboxControl {
    public PrefixTextboxControl(@NonNull Context context) {
        super(context);
    }

    public PrefixTextboxControl(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixTextboxControl(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Задать префикс
     *
     * @param text префикс
     */
    public void setPrefix(String text) {
        // The prefix is applied only when the inflated input is a PrefixEditText; with any other
        // input the call does nothing.
        if (value instanceof PrefixEditText) {
            PrefixEditText input = (PrefixEditText) value;
            input.setPrefix(text);
        }
    }

    @Override
    protected int getLayout() {
        // This layout provides the prefix-aware input that setPrefix expects.
        return R.layout.form_edittext_with_prefix;
    }
}
