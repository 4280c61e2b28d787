/*
 * Text line that doubles as an error slot, with the tag marking the error state. When there is no
 * error, an optional hint is shown in the secondary color. An error is shown in the error color,
 * with the hint replacing its message unless other errors are allowed.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.taltavia.faktura.multibank.util.UiUtils;

public class ErrorTextView extends RobotoTextView {
    public static final String ERROR_TAG = "ertg";
    private String errorHint;
    private boolean showOtherErrors;

    public ErrorTextView(Context context) {
        super(context);
    }

    public ErrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean hasError() {
        return getTag() != null;
    }

    public void setErrorHint(String errorHint) {
        this.errorHint = errorHint;
        if (hasError()) {
            showError(errorHint);
        } else {
            hideError();
        }
    }

    /**
     * showOtherErrors is set after the redraw, so lazy only takes effect on the next showError.
     */
    public void setErrorHint(String errorHint, boolean lazy) {
        setErrorHint(errorHint);
        showOtherErrors = lazy;
    }

    public void showError(String error) {
        setTag(ERROR_TAG);
        setText(errorHint == null || showOtherErrors ? error : errorHint);
        setVisibility(VISIBLE);
        setTextColor(UiUtils.ERROR_COLOR);
    }

    /**
     * With no hint the text is empty and the view is removed from the layout.
     */
    public void hideError() {
        setTag(null);
        setText(errorHint);
        if (getText().length() > 0) {
            setVisibility(VISIBLE);
            setTextColor(UiUtils.SECONDARY_TEXT);
        } else {
            setVisibility(GONE);
        }
    }

    public void hideErrorHard() {
        hideError();
    }
}
