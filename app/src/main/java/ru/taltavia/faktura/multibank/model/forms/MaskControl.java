/*
 * Phone-oriented masked input control built on PhoneControl. setField picks a mask for MOBILEBOX
 * and NEWMOBILEBOX inputs: a server mask, a plain +7 mask, or one with a fixed 9. For other inputs
 * it applies the field's own mask, and the MaskedEditText then formats what the user types. Values
 * come in through setValue, which normalises pasted or stored numbers to fit the chosen mask. They
 * go out through getValue, whose result depends on flags set earlier by setField or
 * addNumberInPhone. For NEWMOBILEBOX the leading 9 is stripped on the way in and prepended on the
 * way out, so both methods must match the mask's fixed 9.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.view.MaskedEditText;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;

public class MaskControl extends PhoneControl implements View.OnClickListener, PermissionUtils.HostControl {

    public static final int PHONE_NUMBER_START_WITH_NINE_LENGTH = 10;
    public static final int PHONE_NUMBER_START_WITH_EIGHT_LENGTH = 11;
    public static final int PHONE_NUMBER_START_WITH_PLUS_LENGTH = 12;
    private static final String MASK_NINE = "9";
    private static final String BULLET_PHONE_MASK = "+7 (9 \u2022 \u2022)  \u2022 \u2022 \u2022   \u2022 \u2022  ";

    /**
     * Same view as the inherited value field, cast in findViews; it is null until findViews runs,
     * which is why setNeedPastePhoneNumber checks it.
     */
    protected MaskedEditText maskedValue;
    /**
     * Set only by addNumberInPhone; makes getValue restore a missing leading 9.
     */
    private boolean isNeedAddNumber = false;
    private Field.Input inputType;
    /**
     * True once setField applied a server-supplied mask for a mobile input; getValue then returns
     * the whole displayed text, mask characters included, instead of the raw digits.
     */
    private boolean needFullValue = false;

    public MaskControl(Context context) {
        super(context);
    }

    public MaskControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNeedPastePhoneNumber(boolean isPaste) {
        if (maskedValue != null) maskedValue.setNeedPastePhoneNumber(isPaste);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The layout must supply a MaskedEditText as the value view, otherwise this cast throws
        // ClassCastException.
        maskedValue = (MaskedEditText) value;
        // By default any context-menu action drops focus from the field;
        // setOnContextMenuActionListener below replaces this listener.
        maskedValue.setOnContextMenuActionListener(() -> maskedValue.clearFocus());
    }

    public void removeBorder() {
        inputLayout.setBoxStrokeWidth(0);
        inputLayout.setBoxStrokeWidthFocused(0);
        value.setEnabled(true);
    }

    public void setOnContextMenuActionListener(MaskedEditText.OnContextMenuAction maskedEditText) {
        maskedValue.setOnContextMenuActionListener(maskedEditText);
    }

    /**
     * Normalises a stored or pasted number for the NEWMOBILEBOX mask: everything but digits and
     * '+' is removed, then the country prefix is dropped together with the leading 9. For example
     * "8 (912) 345-67-89" becomes "89123456789", length 11 starting with "89", so "123456789" is
     * returned; "+79123456789" and "9123456789" give the same result. Any other shape is returned
     * only stripped.
     */
    public static String changePhoneNumber(String numberPhone) {
        String condition = "^89";
        String condition2 = "^\\+79";
        String condition3 = "^9";
        String result = numberPhone
                .replaceAll("[^\\d+]", "");
        if ((result.length() == PHONE_NUMBER_START_WITH_EIGHT_LENGTH) && (result.startsWith("89")))
            return result.replaceFirst(condition, "");
        if ((result.length() == PHONE_NUMBER_START_WITH_PLUS_LENGTH) && (result.startsWith("+79")))
            return result.replaceFirst(condition2, "");
        if ((result.length() == PHONE_NUMBER_START_WITH_NINE_LENGTH) && (result.startsWith("9")))
            return result.replaceFirst(condition3, "");
        return result;
    }

    @Override
    public void setField(Field field) {
        // Kept for getValue and setValue, which treat NEWMOBILEBOX specially.
        inputType = field.getInput();
        if (inputType == Field.Input.MOBILEBOX
                || inputType == Field.Input.NEWMOBILEBOX) {
            // Cleared before super.setField so the base control shows no hint for phone inputs.
            field.hint = null;
        }
        super.setField(field);
        sum = false;
        if (field.getInput() == Field.Input.MOBILEBOX || field.getInput() == Field.Input.NEWMOBILEBOX) {
            if (hintBtn != null) {
                hintBtn.setVisibility(View.GONE);
            }
            // The contact-picker button is shown only when a listener is attached; INVISIBLE keeps
            // its space in the layout.
            personBtn.setVisibility(personBtn.hasOnClickListeners() ? View.VISIBLE : View.INVISIBLE);
            maskedValue.setCharRepresentation('_');
            // A server mask wins unless the feature toggle disables mask parameters, and only in
            // that case is needFullValue turned on.
            if (!TextUtils.isEmpty(field.getMask()) &&
                    !FeatureToggleHelper.disableMaskParameter()) {
                needFullValue = true;
                maskedValue.setPhoneMask(field.getMask(), true, true);
            } else if(field.getInput() == Field.Input.MOBILEBOX){
                maskedValue.setPhoneMask("+7 (___) ___-__-__", true, false);
            } else {
                // NEWMOBILEBOX: the 9 is fixed in the mask, so the raw value holds only the
                // remaining nine digits.
                maskedValue.setPhoneMask("+7 (9__) ___-__-__", true, false);
            }
            personIcon.setVisibility(View.VISIBLE);
            maskedValue.setPersonControls(personName, personIcon);
        } else if (!TextUtils.isEmpty(field.getMask())) {
            maskedValue.setCharRepresentation('_');
            maskedValue.setMask(field.getMask(), field.isDigitOnly(), true);
        }
    }

    /**
     * Configures a numeric mask directly without a Field and returns this so calls can be chained.
     */
    public MaskControl setMask(String mask, char charRepresentation) {
        maskedValue.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        maskedValue.setCharRepresentation(charRepresentation);
        maskedValue.setMask(mask, true, false);
        return this;
    }

    /**
     * Shows a mostly hidden number: the bullet mask is followed by the last two characters of
     * value, so value must have at least two characters or substring throws.
     */
    public MaskControl setPhoneMaskWithBullet(String value) {
        maskedValue.setCharRepresentation('•');
        String lastDigit = value.substring(value.length() - 2);
        maskedValue.setPhoneMask(BULLET_PHONE_MASK + lastDigit, true, false);
        return this;
    }

    @Override
    public void setDefValue(String def) {
        // Empty defaults are ignored rather than clearing the field.
        if (!TextUtils.isEmpty(def)) setValue(def);
    }

    @Override
    protected int generateInput(boolean sumControl, boolean digitsOnly, Field.Input input) {
        if (input == Field.Input.MOBILEBOX || input == Field.Input.NEWMOBILEBOX) {
            return EditorInfo.TYPE_CLASS_PHONE;
        } else {
            int inputType = super.generateInput(sumControl, digitsOnly, input);
            // -1 from the base means no specific type was chosen, and then suggestions are turned
            // off.
            return inputType == -1 ? EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS : inputType;
        }
    }

    public void addNumberInPhone() {
        isNeedAddNumber = true;
    }

    @Override
    public boolean validate() {
        if (!super.validate()) {
            return false;
        }
        // Beyond the base checks, a mask that is not fully filled fails only when a REQUIRED
        // validator is present; the first such validator supplies the message.
        if (checkValidators() && !maskedValue.isRawTextFillForValidate()) {
            for (Validator validator : validators) {
                if (validator.getType() == Validator.ValidatorType.REQUIRED) {
                    showError(Validator.getRegexpMessage(validator.getMessage(), getContext()));
                    return false;
                }
            }
        }
        // In simple mode the error is left as it is; otherwise it is hidden, passing whether the
        // field has focus.
        if (!isSimpleMode) {
            hideError(value.hasFocus());
        }
        return true;
    }

    public boolean isRawTextFillForValidate() {
        return maskedValue.isRawTextFillForValidate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // Forwards the focus change to the masked view after the base handling.
        maskedValue.onFocusChange(hasFocus);
    }

    @Override
    public String getValue() {
        // Order matters: NEWMOBILEBOX always prefixes the fixed 9 to the raw digits, then a server
        // mask returns the full text, and only after both does isNeedAddNumber apply.
        if (inputType == Field.Input.NEWMOBILEBOX) {
            String phoneNumber = MASK_NINE + maskedValue.getValue();
            return phoneNumber;
        }
        if (needFullValue && maskedValue.getText() != null) {
            return maskedValue.getText().toString();
        }
        return isNeedAddNumber ? add9InPhoneNumber(maskedValue.getValue()) : maskedValue.getValue();
    }

    @Override
    public void hidePersonBtn() {
        super.hidePersonBtn();
    }

    @Override
    public void setValue(String value) {
        // Clearing first means an empty value leaves the field blank.
        maskedValue.clear();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (inputType != null && inputType == Field.Input.NEWMOBILEBOX) {
            value = changePhoneNumber(value);
        } else if (this.value.getInputType() == EditorInfo.TYPE_CLASS_PHONE) {
            value = value.replaceAll("[^\\d+]", "");

            if (value.startsWith("+7")) {
                value = value.substring(2);
            } else if (value.startsWith("8") && value.length() > 10) {
                value = value.substring(1);
            }
        }

        this.value.setText(value);
        // While the field has focus, no change event is fired from here.
        if (!this.value.isFocused())
            onChangeEvent();
    }

    /**
     * Restores a leading 9 when exactly nine digits were entered, so "123456789" becomes
     * "9123456789"; other lengths pass through.
     */
    private String add9InPhoneNumber(String numberPhone) {
        if (numberPhone.length() == PHONE_NUMBER_START_WITH_NINE_LENGTH - 1)
            return MASK_NINE + numberPhone;
        return numberPhone;
    }

    @Override
    public void setSimpleMode() {
        super.setSimpleMode();
        personBtn.setVisibility(View.GONE);
        personIcon.setVisibility(View.GONE);
        // When the layout has a text_hint view, the person name is placed above it with a
        // padding_40 top margin.
        TextView tvPhone = findViewById(R.id.text_hint);
        if (tvPhone != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) personName.getLayoutParams();
            params.bottomToTop = tvPhone.getId();
            params.topMargin = (int) this.getResources().getDimension(R.dimen.padding_40);
            personName.setLayoutParams(params);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.form_mask;
    }
}
