/*
 * Shows a form field as a checkbox with a label, and reports its value as "1" or "0". When the
 * field is an agreement, the label becomes HTML text with links, and validation fails with a
 * message until the box is checked. The checkbox state lives in compoundButton. Taps on the
 * container or on a link-bearing label toggle it, and each change goes through onCheckedChanged to
 * onChangeEvent. Read-only mode disables the button, and isReadOnly reads that enabled state back.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.ClickableSpanForCreditAgreementBki;
import ru.taltavia.faktura.multibank.ui.UrlClickableSpan;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class CheckboxControl extends ValidateControl implements Checkable, CompoundButton.OnCheckedChangeListener {

    public static final String TRUE = "1";
    public static final String FALSE = "0";

    /**
     * Returns true for "true" (any case) or for any number equal to 1, such as "1" or "1.0"; the
     * literal "false" is excluded. Text that does not parse falls back to 0.0, so "yes" gives
     * false. v must be non-null, because v.equals is called on it; setDefValue only calls this for
     * non-empty values.
     */
    public static boolean isTrue(String v) {
        return Boolean.parseBoolean(v) || (!v.equals("false") && NumberUtils.equals(1d, NumberUtils.parseDouble(v, 0.0d)));
    }

    protected CompoundButton compoundButton;
    protected View container;
    protected View space;
    /**
     * Set true for AGREEMENT fields and reassigned by setAgreementText and
     * setCreditAgreementBkiText; while true, validate requires the box to be checked.
     */
    private boolean agreement;
    /**
     * Stays null until setTextColor runs; validate restores this color, or black, after clearing
     * the red highlight.
     */
    private Integer defaultColor = null;

    public CheckboxControl(Context context) {
        this(context, null);
    }

    public CheckboxControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckboxControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findViews() {
        // The container is looked up first because the button is searched for inside it.
        container = findViewById(R.id.container);
        compoundButton = container.findViewById(R.id.value);
        space = findViewById(R.id.space);
    }

    @Override
    public void setField(Field field) {
        super.setField(field);
        agreement = field.getInput() == Field.Input.AGREEMENT;
        // For free-doc agreement fields, the label is replaced by the field's default value, and
        // that text is then turned into agreement text with links.
        if (field.isFreeDocField()) {
            setTooltip(field.getHint());
            if (agreement) {
                name.setText(field.getDefValue());
            }
        }
        if (agreement) {
            setAgreementText(name.getText().toString(), true, true);
        }
    }

    @Override
    public String getValue() {
        return compoundButton.isChecked() ? TRUE : FALSE;
    }

    @Override
    public void setDefValue(String value) {
        // The value is stored even when empty, but an empty value leaves the checked state as it
        // is.
        this.defValue = value;
        if (!TextUtils.isEmpty(value)) {
            compoundButton.setChecked(isTrue(value));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.form_checkbox;
    }

    @Override
    protected void setReadOnly(boolean readOnly) {
        // Listeners are attached only in editable mode. A container tap toggles the box unless
        // stealNextAction() returns true.
        if (readOnly) {
            container.setBackgroundResource(0);
            compoundButton.setEnabled(false);
        } else {
            container.setOnClickListener(v -> {
                if (!stealNextAction()) {
                    toggle();
                }
            });
            compoundButton.setOnCheckedChangeListener(this);
        }
    }

    @Override
    protected boolean isReadOnly() {
        return !compoundButton.isEnabled();
    }

    @Override
    public boolean validate() {
        // An unchecked required box always fails, but the label turns red only when a REQUIRED
        // validator is present. A passing check resets the label color.
        if (isRequired() && !compoundButton.isChecked()) {
            //подсвечиваем в красный
            if (validators != null && !validators.isEmpty()) {
                for (Validator validator : validators) {
                    if (validator.getType() == Validator.ValidatorType.REQUIRED) {
                        name.setTextColor(Color.RED);
                    }
                }
            }
            return false;
        } else {
            name.setTextColor(defaultColor != null ? defaultColor : Color.BLACK);
        }
        // An unchecked agreement shows an error through the fragment. The text set by
        // setValidateText wins; otherwise required_accept is formatted with the label text.
        if (agreement && !compoundButton.isChecked()) {
            Object agreementText = getTag(R.id.tag_agreement_text);
            fragment.showValidateError(agreementText == null ?
                    getContext().getString(R.string.required_accept, name.getText()) : agreementText.toString());
            return false;
        }
        return true;
    }

    @Override
    public boolean validateSoft() {
        return true;
    }

    public void setTextStyle(int textStyleRes) {
        name.setTextAppearance(getContext(), textStyleRes);
    }

    public void setTextColor(int colorRes) {
        defaultColor = ContextCompat.getColor(getContext(), colorRes);
        name.setTextColor(defaultColor);
    }

    public void setAgreementText(String text, boolean needLinkMovement, boolean needReplaceSpan) {
        // The agreement flag follows needLinkMovement, so passing false also removes the agreement
        // check in validate.
        agreement = needLinkMovement;
        name.setText(UiUtils.getHtmlFromString(text));
        name.setMovementMethod(new CompoundButtonLinkMethod(compoundButton, needReplaceSpan));
        if (name.getText() instanceof Spannable) {
            Spannable s = (Spannable) name.getText();
            // Each URLSpan is swapped for a UrlClickableSpan over the same range with the same
            // flags.
            for (URLSpan u : name.getUrls()) {
                s.setSpan(new UrlClickableSpan(u.getURL()), s.getSpanStart(u),
                        s.getSpanEnd(u), s.getSpanFlags(u));
                s.removeSpan(u);
            }
        }
    }

    public void setCreditAgreementBkiText(String text,
                                          final String agreementBkiText,
                                          ClickableSpanForCreditAgreementBki.Callback callback) {
        agreement = true;
        int firstPosition = -1;
        int secondPosition = -1;
        if (text.contains("<u>") && text.contains("</u>")) {
            firstPosition = text.indexOf("<u>");
            secondPosition = text.replaceAll("<u>", "").indexOf("</u>");
        }
        name.setText(UiUtils.getHtmlFromString(text));
        name.setMovementMethod(LinkMovementMethod.getInstance());
        if (firstPosition != -1 && secondPosition != -1) {
            // The cast expects the rendered text to be a SpannableString.
            SpannableString ss = (SpannableString) name.getText();
            ss.setSpan(ClickableSpanForCreditAgreementBki.newInstance(callback, agreementBkiText), firstPosition, secondPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public CheckboxControl setValidateText(String t) {
        setTag(R.id.tag_agreement_text, t);
        return this;
    }

    protected static class CompoundButtonLinkMethod extends LinkMovementMethod {
        private CompoundButton compoundButton;
        private boolean textHaveLinks;

        CompoundButtonLinkMethod(CompoundButton compoundButton, boolean replaceUrlSpan) {
            this.compoundButton = compoundButton;
            this.textHaveLinks = replaceUrlSpan;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // When the flag is set, lifting a finger anywhere on the label, links included,
            // toggles the box before link handling runs.
            if (event.getAction() == MotionEvent.ACTION_UP && textHaveLinks) {
                compoundButton.toggle();
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    public void setListener(CompoundButton.OnCheckedChangeListener listener) {
        // Replaces this control as the listener, so onChangeEvent no longer fires on changes.
        compoundButton.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onChangeEvent();
    }

    @Override
    public void setChecked(boolean checked) {
        compoundButton.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return compoundButton.isChecked();
    }

    public boolean isVisibilityAndChecked() {
        return getVisibility() == VISIBLE && compoundButton.isChecked();
    }

    @Override
    public void toggle() {
        compoundButton.toggle();
    }

    public CheckboxControl hideSpace() {
        space.setVisibility(GONE);
        return this;
    }

    public void deleteTopAndBottomPadding() {
        // The cast expects the container to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.bottomMargin = 0;
        params.topMargin = 0;
        container.setLayoutParams(params);
    }
}
