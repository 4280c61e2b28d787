/*
 * Vertical layout that holds the input for the last digits of a card number. The input is found by
 * id on each call. getValue returns its trimmed text, or null if the input is missing. validate
 * accepts exactly four digits and otherwise returns an error string. setNextFocus tells the
 * keyboard which view to move to after this input.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import ru.taltavia.faktura.multibank.R;

/**
 * The field for the last four digits of the card number (self-registration by card).
 */
public class CardPantailView extends LinearLayout {

    /**
     * Exact length that validate requires.
     */
    public static final int PAN_TAIL_LENGTH = 4;

    public CardPantailView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CardPantailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CardPantailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    private EditText getEditText() {
        // Looked up on each call; null while the child with this id has not been added.
        return findViewById(R.id.pantail);
    }

    public String getValue() {
        EditText editText = getEditText();
        return editText == null ? null : editText.getText().toString().trim();
    }

    /**
     * @return the error text, or null when four digits are entered
     */
    public String validate() {
        String value = getValue();
        // Trimmed before checking. " 1234 " passes, while "123", "12a4" and a null value each
        // fail. Every failure returns the same empty-field text.
        if (TextUtils.isEmpty(value) || value.length() != PAN_TAIL_LENGTH || !TextUtils.isDigitsOnly(value)) {
            return getContext().getString(R.string.empty_field);
        }
        return null;
    }

    public void setNextFocus(int nextFocusId) {
        EditText editText = getEditText();
        if (editText != null) {
            // Both the down and the forward target are set, so arrow navigation and the keyboard's
            // next action reach the same view.
            editText.setNextFocusDownId(nextFocusId);
            editText.setNextFocusForwardId(nextFocusId);
        }
    }
}
