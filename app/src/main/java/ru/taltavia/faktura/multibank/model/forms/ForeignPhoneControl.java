/*
 * A phone input for international numbers that keeps a leading "+" in front of the digits. It
 * reuses PhoneControl but replaces the key listener so only digits and phone punctuation can be
 * typed, and adds the platform phone-number formatter. After each change a missing "+" is added,
 * then a contact matching the number is looked up. When focus is lost, a number that looks Russian
 * is rewritten with country code 7. The inherited updating flag stops afterTextChanged from
 * reacting to text the control sets itself.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class ForeignPhoneControl extends PhoneControl {

    public ForeignPhoneControl(Context context) {
        super(context);
    }

    public ForeignPhoneControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForeignPhoneControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findViews() {
        super.findViews();
        value = (EditText) findViewById(R.id.value);
        value.setOnFocusChangeListener(this);
        value.addTextChangedListener(this);
        value = value;
    }

    @Override
    public void setField(Field fieldInput) {
        super.setField(fieldInput);
        // Turns off the inherited sum mode, and this class hides the hint button.
        sum = false;
        hintBtn.setVisibility(View.GONE);
        // The person button is shown only if someone has already given it a click listener.
        personBtn.setVisibility(personBtn.hasOnClickListeners() ? View.VISIBLE : View.GONE);
        personIcon.setVisibility(View.VISIBLE);
        // "+" is not among the accepted characters, so the user can't type it. afterTextChanged
        // and onFocusChange insert it.
        value.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[] {' ', '-', '(', ')', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        value.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (updating) {
            return;
        }
        // Setting the prefixed text runs afterTextChanged again, and that pass sees the "+". For
        // example, typing "7" into an empty field gives "+7". The cursor moves to the end so
        // typing continues after the digit.
        if (!text.toString().startsWith("+")) {
            value.setText(String.format("+%s", text));
            if (value.hasFocus()) {
                Selection.setSelection(value.getText(), value.getText().length());
            }
        }
        // The contact lookup runs on every change that isn't suppressed, including the nested pass
        // caused by adding the prefix.
        retrieveContactRecord(personName, personIcon, getValue());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            super.onFocusChange(v, true);
            if (value.getText().length() == 0) {
                value.setText("+");
            }
        } else {
            String phone = value.getText().toString();
            String substituted = null;
            // A lone "+" is cleared while updating is set, so afterTextChanged doesn't put the
            // prefix back.
            if ("+".equals(phone)) {
                updating = true;
                value.setText(null);
                updating = false;
            } else {
                phone = phone.replaceAll("[^\\d.]", "");
                // The regex keeps only digits and dots. For example, "+9161234567" becomes
                // "9161234567" (10 digits starting with 9) and then "79161234567". "8 916
                // 123-45-67" becomes "89161234567" and then "79161234567". Other numbers are left
                // as typed.
                if (phone.length() == 10 && phone.startsWith("9")) {
                    substituted = '7' + phone;
                } else if (phone.length() == 11 && phone.startsWith("8")) {
                    substituted = '7' + phone.substring(1);
                }
                if (substituted != null) {
                    // updating suppresses afterTextChanged, so the formatted Russian number is
                    // shown as StringUtils returns it.
                    updating = true;
                    value.setText(StringUtils.formatRussianPhone(substituted));
                    updating = false;
                }
            }
            super.onFocusChange(v, false);
        }
    }

    @Override
    public void setDefValue(String defValue) {
        if (!TextUtils.isEmpty(defValue)) {
            setValue(defValue);
        }
    }

    @Override
    public String getValue() {
        return value.getText().toString();
    }

    @Override
    public void setValue(String s) {
        // The field is cleared first, so an empty argument doesn't keep the earlier number.
        value.setText(null);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        boolean containsPlus = s.startsWith("+");
        String substituted = s.replaceAll("[^\\d.]", "");
        // 8 becomes 7 only when the input had no leading "+". For example, "8 (916) 123-45-67"
        // becomes "+79161234567", while "+8…" keeps its 8.
        if (!containsPlus && substituted.length() == 11 && substituted.startsWith("8")) {
            substituted = '7' + substituted.substring(1);
        }
        value.setText(String.format("+%s", substituted));
        // The change event fires only when the field isn't focused.
        if (!value.isFocused()) {
            onChangeEvent();
        }
    }

    @Override
    protected int generateInput(boolean sum, boolean add, Field.Input input) {
        // The arguments are ignored, so this control always gets the phone input class.
        return EditorInfo.TYPE_CLASS_PHONE;
    }

    @Override
    protected int getLayout() {
        return R.layout.form_mask;
    }

}
