/*
 * Describes one form input, either parsed from a server JSON object or built in code, and carries
 * it between Android components as a Parcelable. parse reads the input kind and optional table,
 * picks AccountFieldWithType when the values come from accounts, reads keys specific to the input
 * kind, and then reads the common keys through fillFields. The static factories resolve string
 * resource ids through the FakturaApp context and chain setters that each return this.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * the parcel carries no keys.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.VariantItem;
import ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment.Icon;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;

public class Field implements Parcelable {
    protected Input input;
    protected String name, reqKey, hint, defValue, alertText, buttonDeeplinkUrl;

    /**
     * variable is the flag returned by isEmptyIfNoDefaultValue and is set from the
     * emptyIfNoDefaultValue argument of the account combobox factories.
     */
    protected boolean readOnly, hideField, onChangeEvent, sum, subServiceSumField, digitOnly, withoutDay, variable;
    protected List<SelectItem> values;
    protected ArrayList<Validator> validators;
    protected Currency currency;
    protected Icon icon;
    private BillingTable table;
    private String mask;
    private ArrayList<VariantItem> variants;

    /**
     * Returns null for a null object, or when the input kind is unknown and no table is present;
     * for example input "SLIDER" with no "table" key gives null. The external flag is passed to
     * BillingTable.parse and also picks P_B_OTH over P_FSG for account comboboxes.
     */
    protected static Field parse(JSONObject obj, boolean external) {
        Field field;
        if (obj == null) {
            return null;
        }
        // getInput matches the exact enum name, so a lower-case value such as "textbox" counts as
        // unknown.
        Input input = Input.getInput(JsonParser.getNullableString(obj, "input"));
        BillingTable table = BillingTable.parse(obj.optJSONObject("table"), external);

        if (input == null && table == null)
            return null;
        // Calling equalsIgnoreCase on the literal keeps this check working when "valuesSrc" is
        // missing and the lookup returns null.
        if ("accounts".equalsIgnoreCase(JsonParser.getNullableString(obj, "valuesSrc"))) {
            field = new AccountFieldWithType(external ? AccountComboboxType.P_B_OTH : AccountComboboxType.P_FSG);
        } else {
            field = new Field();
        }
        if (input != null) {
            // Only these kinds read extra keys; CHECKBOX, MOBILEBOX and the other kinds get
            // nothing beyond the common keys.
            switch (input) {
                case CURRENCYBOX:
                case TEXTBOX:
                case MEMO:
                    field.sum = JsonParser.getBoolean(obj, "sum");
                    field.digitOnly = JsonParser.getBoolean(obj, "digitOnly");
                    break;
                case SEARCH_COMBOBOX:
                case COMBOBOX:
                    field.values = SelectItem.parseArray(obj, "values");
                    break;
                case DATE:
                    field.withoutDay = JsonParser.getBoolean(obj, "withoutDay");
            }
        }
        // input must be set before fillFields, which uses it to choose between the "defDateS" and
        // "defValue" keys.
        field.input = input;
        field.table = table;
        field.mask = JsonParser.getNullableString(obj, "mask");
        field.fillFields(obj);
        return field;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. currency, icon, alertText and
     * buttonDeeplinkUrl are not in the parcel, so they are null after unparcelling.
     */
    protected Field(Parcel in) {
        validators = in.createTypedArrayList(Validator.CREATOR);
        input = Input.getInput(in.readString());
        reqKey = in.readString();
        name = in.readString();
        hint = in.readString();
        defValue = in.readString();
        readOnly = in.readByte() == 1;
        hideField = in.readByte() == 1;
        onChangeEvent = in.readByte() == 1;
        sum = in.readByte() == 1;
        subServiceSumField = in.readByte() == 1;
        digitOnly = in.readByte() == 1;
        withoutDay = in.readByte() == 1;
        values = in.createTypedArrayList(SelectItem.CREATOR);
        table = in.readParcelable(getClass().getClassLoader());
        mask = in.readString();
        variable = in.readByte() == 1;
        // A count of zero leaves variants null, so an empty list written out comes back as null
        // rather than as an empty list.
        int len = in.readInt();
        if (len > 0) {
            variants = new ArrayList<>(len);
            in.readList(variants, VariantItem.class.getClassLoader());
        }
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel in) {
            return new Field(in);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };

    protected Field() {
    }

    public Field(String name, String reqKey){
        this.name = name;
        this.reqKey = reqKey;
    }

    public Field(int name, String reqKey){
        // name here is a string resource id, resolved to text through the application context at
        // construction.
        this.name = FakturaApp.getContext().getString(name);
        this.reqKey = reqKey;
    }

    public static Field newPhone(String reqKey, int name, boolean required) {
        Field field = new Field(name, reqKey);
        field.setInput(Input.MOBILEBOX).setRequired(required);
        return field;
    }

    /**
     * Agreement fields get a null reqKey, so they have no request key of their own.
     */
    public static Field newAgreement(String name, String value) {
        Field field = new Field(name, null);
        field.setInput(Input.AGREEMENT).setDefValue(value);
        return field;
    }

    public static Field newCheckbox(String reqKey, String name, boolean value, boolean readOnly) {
        Field field = new Field(name, reqKey);
        field.setInput(Input.CHECKBOX).setDefValue(String.valueOf(value)).setReadOnly(readOnly);
        return field;
    }

    public static Field newTextbox(int name, int hint) {
        // Produces a textbox with no reqKey, no default value and no validators, with sum and
        // digitOnly both off.
        return newTextbox(null, name, hint, null, false, false, false);
    }

    public static Field newTextbox(String reqKey, int name, String defValue, boolean readOnly) {
        Field field = new Field(name, reqKey);
        field.setInput(Input.TEXTBOX).setDefValue(defValue).setReadOnly(readOnly);
        return field;
    }

    public static Field newTextbox(String reqKey, String name, String defValue, boolean readOnly) {
        Field field = new Field(name, reqKey);
        field.setInput(Input.TEXTBOX).setDefValue(defValue).setReadOnly(readOnly);
        return field;
    }

    public static Field newTextbox(String reqKey, int name, int hint, String defValue) {
        return newTextbox(reqKey, name, hint, defValue, false, false, false);
    }

    public static Field newTextbox(String reqKey, int name, int hint, String defValue, boolean sum, boolean digitOnly, boolean required) {
        // The int-name overload leaves reqKey null, so it is set afterwards together with the
        // resolved hint text.
        Field field = newTextbox(name, defValue, sum, digitOnly, required);
        field.reqKey = reqKey;
        field.hint = FakturaApp.getContext().getString(hint);
        return field;
    }

    public static Field newTextbox(int name, String defValue, boolean sum, boolean digitOnly, boolean required) {
        Field field = new Field(name, null);
        field.setInput(Input.TEXTBOX).setDefValue(defValue).setSum(sum).setDigitOnly(digitOnly).setRequired(required);
        return field;
    }

    public static Field newAccountTextboxField(Context context, String reqKey, int name, String defValue,
                                               boolean is20account, boolean required, boolean readOnly) {
        // A read-only account field gets the empty hint, because the user cannot type into it.
        // Otherwise the hint follows the account format, for example is20account true gives
        // account_recipient_hint_20.
        int hint = readOnly ? R.string.empty : (is20account ? R.string.account_recipient_hint_20 : R.string.account_recipient_hint_25);
        // digitOnly is forced to true here, and the account validator from ValidatorUtils is
        // appended after the required validator if required is set.
        Field field = Field.newTextbox(reqKey, name, hint, defValue, false, true, required).setReadOnly(readOnly);
        field.addValidator(ValidatorUtils.getAccountValidator(context, is20account));
        return field;
    }

    public static Field newCombobox(int name, boolean readOnly) {
        Field field = new Field(name, null);
        field.setInput(Input.COMBOBOX).setReadOnly(readOnly);
        return field;
    }

    public static AccountFieldWithType newCombobox(String reqKey, int name, AccountComboboxType sourceOfValues,
                                                   String defaultValue, boolean emptyIfNoDefaultValue) {
        AccountFieldWithType field = newCombobox(name, sourceOfValues, defaultValue, emptyIfNoDefaultValue);
        field.reqKey = reqKey;
        return field;
    }

    public static AccountFieldWithType newCombobox(String reqKey, int name, AccountComboboxType sourceOfValues,
                                                   String defaultValue, boolean emptyIfNoDefaultValue, boolean isRequired) {
        AccountFieldWithType field = newCombobox(name, sourceOfValues, defaultValue, emptyIfNoDefaultValue,isRequired);
        field.reqKey = reqKey;
        return field;
    }

    /**
     * Unlike the overload that takes isRequired, this one adds REQUIRED_VALIDATOR unconditionally.
     */
    public static AccountFieldWithType newCombobox(int name, AccountComboboxType sourceOfValues,
                                                   String defaultValue, boolean emptyIfNoDefaultValue) {
        AccountFieldWithType field = new AccountFieldWithType(sourceOfValues);
        field.name = FakturaApp.getContext().getString(name);
        field.input = Input.COMBOBOX;
        field.defValue = defaultValue;
        field.variable = emptyIfNoDefaultValue;
        field.addValidator(Validator.REQUIRED_VALIDATOR);
        return field;
    }

    public static AccountFieldWithType newCombobox(int name, AccountComboboxType sourceOfValues,
                                                   String defaultValue, boolean emptyIfNoDefaultValue, boolean isRequired) {
        AccountFieldWithType field = new AccountFieldWithType(sourceOfValues);
        field.name = FakturaApp.getContext().getString(name);
        field.input = Input.COMBOBOX;
        field.defValue = defaultValue;
        field.variable = emptyIfNoDefaultValue;
        if (isRequired)
            field.addValidator(Validator.REQUIRED_VALIDATOR);
        return field;
    }

    public static Field newCombobox(int name, List<SelectItem> values, boolean required, String defVal) {
        return newCombobox(null, name, values, required, defVal);
    }

    public static Field newCombobox(String reqKey, int name, List<SelectItem> values, boolean required, String defVal) {
        Field field = new Field(name, reqKey);
        field.setInput(Input.COMBOBOX).setDefValue(defVal).setRequired(required);
        field.values = values;
        return field;
    }

    public static Field newCombobox(int name, List<SelectItem> values, String defVal, ArrayList<Validator> validators) {
        Field field = new Field(name, null);
        field.setInput(Input.COMBOBOX).setDefValue(defVal);
        field.values = values;
        // The caller's list is stored by reference, so a later addValidator on this field also
        // appends to that list.
        field.validators = validators;
        return field;
    }

    public static Field newMemo(String reqKey, int name, int max, boolean required, String defVal) {
        Field f = new Field(name, reqKey);
        f.setInput(Input.MEMO).setDefValue(defVal).setRequired(required);
        // A max of zero or less means no length validator is added.
        if (max > 0)
            f.addValidator(Validator.maxLength(max));
        return f;
    }

    public static Field newDate(String reqKey, int name, boolean required, boolean withoutDay, String defVal) {
        Field f = new Field(name, reqKey);
        f.setInput(Input.DATE).setDefValue(defVal).setRequired(required);
        f.withoutDay = withoutDay;
        return f;
    }

    public Field addValidators(List<Validator> validators) {
        // A null list is ignored, and each element goes through addValidator, so null elements are
        // skipped.
        if (validators == null) {
            return this;
        }
        for (Validator v : validators) {
            addValidator(v);
        }
        return this;
    }

    /**
     * The list is created lazily with capacity 2, so getValidators returns null until the first
     * validator is added.
     */
    public Field addValidator(Validator v) {
        if (v == null) {
            return this;
        }
        if (validators == null) {
            validators = new ArrayList<>(2);
        }
        validators.add(v);
        return this;
    }

    public Field addChangeEvent() {
        onChangeEvent = true;
        return this;
    }

    public Input getInput() {
        return input;
    }

    public String getDefValue() {
        return defValue;
    }

    public ArrayList<Validator> getValidators() {
        return validators;
    }

    public BillingTable getTable() {
        return table;
    }

    public String getHint() {
        return hint;
    }

    public String getCode() {
        return reqKey;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getButtonDeeplinkUrl() {
        return buttonDeeplinkUrl;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getAlertText() {
        return alertText;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public Field setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }

    public Field setName(String name) {
        this.name = name;
        return this;
    }

    public Field setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public Field setInput(Input input) {
        this.input = input;
        return this;
    }

    public Field setDefValue(String defValue) {
        this.defValue = defValue;
        return this;
    }

    public Field setReqKey(String reqKey) {
        this.reqKey = reqKey;
        return this;
    }

    public Field setSum() {
        sum = true;
        return this;
    }

    public Field setSum(boolean sum) {
        this.sum = sum;
        return this;
    }

    public Field setDigitOnly() {
        digitOnly = true;
        return this;
    }

    public Field setDigitOnly(boolean digitOnly) {
        this.digitOnly = digitOnly;
        return this;
    }

    /**
     * Each call appends another REQUIRED_VALIDATOR, so calling it twice leaves two copies in the
     * list.
     */
    public Field setRequired() {
        addValidator(Validator.REQUIRED_VALIDATOR);
        return this;
    }

    /**
     * Passing false only skips adding the validator; it does not remove a required validator that
     * is already present.
     */
    public Field setRequired(boolean required) {
        if (required) {
            addValidator(Validator.REQUIRED_VALIDATOR);
        }
        return this;
    }

    public Field setValues(List<SelectItem> values) {
        this.values = values;
        return this;
    }

    public boolean isEmptyIfNoDefaultValue() {
        return variable;
    }

    public boolean isFreeDocField() {
        return false;
    }

    public String getName() {
        return name;
    }

    public String getReqKey() {
        return reqKey;
    }

    public boolean isOnChangeEvent() {
        return onChangeEvent;
    }

    public boolean isWithoutDay() {
        return withoutDay;
    }

    public boolean isSum() {
        return sum;
    }

    public boolean isDigitOnly() {
        return digitOnly;
    }

    public List<SelectItem> getValues() {
        return values;
    }

    public String getMask() {
        return mask;
    }

    /**
     * Keys that are missing give null strings and false flags. hideField is read as a nullable
     * value so that a missing key defaults to false.
     */
    private void fillFields(JSONObject obj) {
        Boolean hideFieldValue = JsonParser.getNullableBoolean(obj, "hideField");
        hideField = hideFieldValue == null ? Boolean.FALSE : hideFieldValue;
        reqKey = JsonParser.getNullableString(obj, "reqKey");
        name = JsonParser.getNullableString(obj, "name");
        hint = JsonParser.getNullableString(obj, "hint");
        // date-like inputs carry their default in a separate key
        defValue = JsonParser.getNullableString(obj, input == Input.DATE || input == Input.PERIOD ? "defDateS" : "defValue");
        readOnly = JsonParser.getBoolean(obj, "readOnly");
        onChangeEvent = JsonParser.getBoolean(obj, "onChangeEvent");
        subServiceSumField = JsonParser.getBoolean(obj, "subServiceSumField");
        JSONArray validators = obj.optJSONArray("validators");
        // A missing or empty "validators" array gives a length of 0 and leaves the existing list
        // untouched. With 3 entries, the list gets capacity 3 and each parsed Validator is
        // appended directly, without going through addValidator.
        int len = validators != null ? validators.length() : 0;
        if (len > 0) {
            this.validators = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                this.validators.add(Validator.parse(validators.optJSONObject(i)));
            }
        }
    }

    public Field setVariable(boolean variable) {
        this.variable = variable;
        return this;
    }

    public boolean isSubServiceSumField() {
        return subServiceSumField;
    }

    public ArrayList<VariantItem> getVariants() {
        return variants;
    }

    public void setVariants(ArrayList<VariantItem> variants) {
        this.variants = variants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 length, which createTypedArrayList reads back as null.
        // This keeps validators and values null across a round trip.
        dest.writeTypedList(validators);
        // The enum is written by name() so that Input.getInput can restore it; a null input is
        // written as a null string and read back as null.
        dest.writeString(input == null ? null : input.name());
        dest.writeString(reqKey);
        dest.writeString(name);
        dest.writeString(hint);
        dest.writeString(defValue);
        dest.writeByte((byte) (readOnly ? 1 : 0));
        dest.writeByte((byte) (hideField ? 1 : 0));
        dest.writeByte((byte) (onChangeEvent ? 1 : 0));
        dest.writeByte((byte) (sum ? 1 : 0));
        dest.writeByte((byte) (subServiceSumField ? 1 : 0));
        dest.writeByte((byte) (digitOnly ? 1 : 0));
        dest.writeByte((byte) (withoutDay ? 1 : 0));
        dest.writeTypedList(values);
        dest.writeParcelable(table, flags);
        dest.writeString(mask);
        dest.writeByte((byte) (variable ? 1 : 0));
        // The size is written before the list so the reader can tell whether readList should run;
        // 0 covers both a null list and an empty one.
        int size = variants == null ? 0 : variants.size();
        dest.writeInt(size);
        if (size > 0) {
            dest.writeList(variants);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Field field = (Field) o;
        return input == field.input
                && TextUtils.equals(reqKey, field.reqKey)
                && TextUtils.equals(name, field.name)
                && TextUtils.equals(defValue, field.defValue);
    }

    /**
     * The constant names double as the JSON "input" strings and as the form written to a parcel.
     */
    public enum Input {
        CHECKBOX,
        AGREEMENT,
        COMBOBOX,
        COUNTERBOX,
        CURRENCYBOX,
        DATE,
        TEXTBOX,
        PERIOD,
        MEMO,
        MOBILEBOX,
        NEWMOBILEBOX,
        HTML,
        BARCODE,
        SEARCH_COMBOBOX;

        /**
         * Null, empty or unmatched strings all give null, which parse treats as an unknown input
         * kind. The lookup is a linear scan over the constants.
         */
        public static Input getInput(String input) {
            if (TextUtils.isEmpty(input)) {
                return null;
            }
            for (Input in : Input.values()) {
                if (input.equals(in.toString())) {
                    return in;
                }
            }
            return null;
        }
    }
}
