/*
 * Turns a JSON field description into a form field tree. parse takes the Type from "customType" or
 * else "type", then fillFields copies strings, currency, icon, select values and validators.
 * generateInput then picks the input widget, and each object under "fields" is parsed the same way
 * as a child. fillFields must run before generateInput, because the widget choice depends on the
 * parsed values. The Parcel constructor must read exactly what writeToParcel writes, in the same
 * order: the superclass state, then the type name, then the child list.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment.Icon;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class FreeDocField extends Field {

    /**
     * Each kind is paired with a default Input and a flag. When the flag is true, the hint is left
     * out of validator messages. A null Input means the form layout can build a control only from
     * the type itself, or from parsed values.
     */
    public enum Type {
        STRING(Input.TEXTBOX, true),
        MEMO(Input.MEMO, true),
        INT(Input.TEXTBOX, true),
        FLOAT(Input.COUNTERBOX, true),
        SUM(Input.CURRENCYBOX, true),
        DATE(Input.DATE, false),
        AGREEMENT(Input.AGREEMENT, true),
        BOOLEAN(Input.CHECKBOX, true),
        TEXT(Input.HTML, true),
        FILE(null, false),
        CURRENCY(Input.COMBOBOX, false),
        ACCOUNT(null, false),
        CARD(null, false),
        DEPOSIT(null, false),
        LOAN(null, false),
        DEPARTMENT(null, false),
        CHIPS(null, false),
        RADIO(null, false),
        BUTTON(null, false);

        /**
         * Compares against toString, which for this enum equals the constant name, and the match
         * is case-sensitive. For example, "STRING" gives STRING while "string" gives null. Null,
         * empty and unknown strings also give null.
         */
        public static Type getType(String type) {
            if (TextUtils.isEmpty(type))
                return null;
            for (Type value : Type.values()) {
                if (type.equals(value.toString()))
                    return value;
            }
            return null;
        }

        Type(Input input, boolean showTooltip) {
            this.input = input;
            this.showTooltip = showTooltip;
        }

        private final Input input;

        private final boolean showTooltip;

        public Input getInput() {
            return input;
        }

        public boolean isShowTooltip() {
            return showTooltip;
        }
    }

    /**
     * Stays null when the JSON type is unknown; the form layout then renders the field as a title
     * row.
     */
    private Type type;
    private List<FreeDocField> fields;

    public static final Parcelable.Creator<FreeDocField> CREATOR = new Parcelable.Creator<FreeDocField>() {
        @Override
        public FreeDocField createFromParcel(final Parcel in) {
            return new FreeDocField(in);
        }

        @Override
        public FreeDocField[] newArray(final int size) {
            return new FreeDocField[size];
        }
    };

    protected void fillFields(JSONObject json, Type type) {
        //strings
        reqKey = JsonParser.getNullableString(json, "code");
        name = JsonParser.getNullableString(json, "name");
        hint = JsonParser.getNullableString(json, "info");
        // A DATE field reads its default from "dateS" instead of "value".
        defValue = JsonParser.getNullableString(json, type == Type.DATE ? "dateS" : "value");

        // boolean
        readOnly = false;
        onChangeEvent = false;

        currency = Currency.parse(json.optJSONObject("currency"));

        if (json.optJSONObject("icon") != null)
            icon = new Gson().fromJson(json.optJSONObject("icon").toString(), Icon.class);

        //buttonDeeplinkUrl
        buttonDeeplinkUrl = JsonParser.getNullableString(json, "URL");

        //alert
        alertText = JsonParser.getNullableString(json, "alert");

        // Besides adding a REQUIRED validator, this flag changes the placeholder used for the
        // "values" list below.
        boolean required = JsonParser.getBoolean(json, "required");

        // "customValues" is tried first, with the hint or the select-value text as placeholder.
        // Only when that yields null is "values" parsed. In that case a required field with an
        // empty hint passes that empty hint instead of the select-value text.
        values = SelectItem.parseFreeDocValues(json, "customValues",
                TextUtils.isEmpty(hint) ? FakturaApp.getContext().getString(R.string.select_value) : hint,
                true, type);

        if (values == null) {
            values = SelectItem.parseFreeDocValues(json, "values",
                    TextUtils.isEmpty(hint) && !required ? FakturaApp.getContext().getString(R.string.select_value) : hint,
                    false, type);
        }

        // validator messages carry the hint only for types that don't show it as a tooltip
        String hint = type != null && type.isShowTooltip() ? null : this.hint;

        if (required)
            addValidator(new Validator(Validator.ValidatorType.REQUIRED, null, hint));

        String regexp = JsonParser.getNullableString(json, "regexp");
        if (!TextUtils.isEmpty(regexp))
            addValidator(new Validator(Validator.ValidatorType.REGEXP, regexp, hint));

        // The limits are passed on as unparsed strings. STRING and MEMO turn them into length
        // limits, and INT, FLOAT and SUM into value limits. For any other type they are dropped.
        String maxStr = JsonParser.getNullableString(json, "max");
        if (!TextUtils.isEmpty(maxStr)) {
            Validator.ValidatorType validatorType = getValidatorType(type, true);
            if (validatorType != null) {
                addValidator(new Validator(validatorType, maxStr, hint));
            }
        }
        String minStr = JsonParser.getNullableString(json, "min");
        if (!TextUtils.isEmpty(minStr)) {
            Validator.ValidatorType validatorType = getValidatorType(type, false);
            if (validatorType != null) {
                addValidator(new Validator(validatorType, minStr, hint));
            }
        }

    }

    /**
     * Non-empty values force COMBOBOX whatever the type, so a STRING field with values becomes a
     * combobox. A field with no values and no type keeps its input unchanged.
     */
    private static void generateInput(FreeDocField field) {
        if (field.getValues() != null && !field.getValues().isEmpty()) {
            field.input = Input.COMBOBOX;
        } else if (field.getType() != null) {
            field.input = field.getType().getInput();
            if (field.getType() == Type.INT)
                field.digitOnly = true;
        }
    }

    protected static FreeDocField parse(JSONObject json) {
        if (json == null) return null;

        FreeDocField field = new FreeDocField();
        String customType = JsonParser.getNullableString(json, "customType");
        // A non-empty "customType" overrides "type".
        field.type = Type.getType(TextUtils.isEmpty(customType) ? JsonParser.getNullableString(json, "type") : customType);

        field.fillFields(json, field.type);
        generateInput(field);

        JSONArray childArray = json.optJSONArray("fields");

        // When there are no children, fields stays null rather than an empty list, so readers must
        // check for null. Null child entries are skipped.
        int childCount = childArray != null ? childArray.length() : 0;
        if (childCount > 0) {
            field.fields = new ArrayList<>(childCount);
            for (int i = 0; i < childArray.length(); i++) {
                FreeDocField childField = parse(childArray.optJSONObject(i));
                if (childField != null)
                    field.fields.add(childField);
            }
        }

        return field;
    }

    /**
     * Returns null for every type except STRING, MEMO, INT, FLOAT and SUM, which makes the caller
     * skip the min/max validator.
     */
    private static Validator.ValidatorType getValidatorType(Type type, boolean isMax) {
        if (type == Type.STRING || type == Type.MEMO) {
            return isMax ? Validator.ValidatorType.MAXLENGTH : Validator.ValidatorType.MINLENGTH;
        } else if (type == Type.INT || type == Type.FLOAT || type == Type.SUM) {
            return isMax ? Validator.ValidatorType.MAXVALUE : Validator.ValidatorType.MINVALUE;
        }
        return null;
    }

    /**
     * Private, so instances come only from parse or from a Parcel.
     */
    private FreeDocField() {
        super();
    }

    public Type getType() {
        return type;
    }

    public List<FreeDocField> getFields() {
        return fields;
    }

    @Override
    public boolean isFreeDocField() {
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // A null type is written as a null string, and reading it back through getType gives null
        // again.
        out.writeString(type == null ? null : type.name());
        out.writeTypedList(fields);
    }

    protected FreeDocField(final Parcel in) {
        super(in);
        this.type = Type.getType(in.readString());
        this.fields = in.createTypedArrayList(FreeDocField.CREATOR);
    }
}
