/*
 * Keeps a prefix at the start of a Material text field: setPrefix swaps the old prefix for the new
 * one, the watcher callbacks put it back after edits that cut or duplicate it, and
 * onSelectionChanged keeps the cursor out of it. onTextChanged stores facts about each edit in
 * fields that afterTextChanged reads right after.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import ru.taltavia.faktura.multibank.util.StringUtils;

public class PrefixEditText extends TextInputEditText implements TextWatcher {
    private String prefix;
    /**
     * Start offset of the latest change.
     */
    private int length = 0;
    /**
     * Guards afterTextChanged against the callback fired by its own setText.
     */
    private boolean isEdited;
    private boolean isRemoveLastPrefixSymbol;
    private boolean isPasteFromStartPrefix;

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the three-argument constructor registers the watcher; the other two reach it
        // through this().
        addTextChangedListener(this);
    }

    public PrefixEditText(Context context) {
        this(context, null);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public void setPrefix(String prefix) {
        if (StringUtils.compare(this.prefix, prefix)) {
            return;
        }

        String text = Objects.requireNonNull(getText()).toString();
        // The old prefix is stripped only if the text still starts with it; otherwise the whole
        // text is kept and the new prefix goes in front.
        if (!TextUtils.isEmpty(this.prefix) && text.startsWith(this.prefix)) {
            text = text.substring(this.prefix.length());
        }

        this.prefix = prefix;

        setText(TextUtils.isEmpty(prefix) ? text : this.prefix + text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int preLen = prefix == null ? -1 : prefix.length();
        // A deletion at either of the last two prefix positions; with prefix "ab", deleting "b"
        // from "ab12" gives start 1.
        isRemoveLastPrefixSymbol = count == 0 && (start == preLen - 1 || start == preLen - 2);
        length = start;
        isPasteFromStartPrefix = count > 1 && start == preLen;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (!TextUtils.isEmpty(prefix) && !isEdited && (!text.startsWith(prefix) || isPasteFromStartPrefix)) {
            isEdited = true;

            int preLen = prefix.length();

            if (isRemoveLastPrefixSymbol) {
                // "a12" with length 1 becomes "ab" + "12".
                text = prefix.concat(text.substring(length));
            } else if (isPasteFromStartPrefix && text.startsWith(prefix, preLen)) {
                // Pasting "ab99" after the prefix "ab" gives "abab99", trimmed here to "ab99".
                text = text.substring(preLen);
            }

            text = text.startsWith(prefix) ? text : prefix.concat(text);

            setText(text);

            setSelection(text.length());

            isEdited = false;
        }
    }

    @Override
    protected void onSelectionChanged(final int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (TextUtils.isEmpty(prefix)) {
            return;
        }
        // Clamped to the text length for fields shorter than the prefix; with prefix "ab" and text
        // "ab12", a tap at 1 moves the cursor to 2.
        int currentMinSelection = Math.min(length(), prefix.length());
        if (selStart < currentMinSelection || selEnd < currentMinSelection) {
            setSelection(currentMinSelection, Math.max(currentMinSelection, selEnd));
        }
    }
}
