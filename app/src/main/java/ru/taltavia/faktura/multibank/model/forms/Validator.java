/*
 * Holds one form-field validation rule and checks input against a list of such rules. A rule has a
 * type, an optional limit or pattern stored as text, and an optional custom message. Rules come
 * from JSON through parse, from the static factories, or from a Parcel, and ValidatorType.getType
 * maps the type text. The static validate method walks the list in order and returns the first
 * failing rule's message, falling back to string resources through the get...Message helpers. It
 * returns null when every rule passes, and the field's input mode decides which rule types apply
 * at all.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class Validator implements Parcelable {
	@NonNull
	public static final Validator REQUIRED_VALIDATOR = new Validator(ValidatorType.REQUIRED);
	@NonNull
	public static final Validator SUM_VALIDATOR = minValue(0.01d);

	/**
	 * Limit or pattern as text; it is parsed as int, double or regex only when validate reaches
	 * the matching type, so a bad value is recorded to Crashlytics there rather than here.
	 */
	private String value;
	/**
	 * Custom error text; when it is empty, the get...Message helpers substitute a resource string.
	 */
	private String message;
	private ValidatorType type;

	@NonNull
	protected static Validator parse(JSONObject obj) {
		Validator validator = new Validator();
		// With no JSON object, every field stays null, including type.
		if (obj == null) return validator;
		validator.value = JsonParser.getNullableString(obj, "value");
		validator.message = JsonParser.getNullableString(obj, "message");
		// Missing or unknown type text becomes REQUIRED, see ValidatorType.getType.
		validator.type = ValidatorType.getType(JsonParser.getNullableString(obj,"type"));
		return validator;
	}

	@NonNull
	public static Validator minLength(int value) {
		return new Validator(ValidatorType.MINLENGTH, String.valueOf(value), null);
	}

	@NonNull
	public static Validator maxLength(int value) {
		return new Validator(ValidatorType.MAXLENGTH, String.valueOf(value), null);
	}

	@NonNull
	public static Validator maxValue(double value) {
		return new Validator(ValidatorType.MAXVALUE, String.valueOf(value), null);
	}

	@NonNull
	public static Validator maxValue(String value) {
		return new Validator(ValidatorType.MAXVALUE, value, null);
	}

	@NonNull
	public static Validator minValue(double value) {
		return new Validator(ValidatorType.MINVALUE, String.valueOf(value), null);
	}

	@NonNull
	public static Validator minValue(String value) {
		return new Validator(ValidatorType.MINVALUE, value, null);
	}

	protected Validator() {
	}

	protected Validator(@NonNull ValidatorType type) {
		this.type = type;
	}

	public Validator(ValidatorType type, String value, String message) {
		this.type = type;
		this.value = value;
		this.message = message;
	}

	/**
	 * Returns null when inputMode is null or the list is null or empty. Otherwise each validator
	 * is checked in list order and the first failure's message is returned, so list order decides
	 * which error the user sees.
	 */
	@Nullable
	public static String validate(@NonNull Context context, List<Validator> validators, @Nullable String value, Field.Input inputMode, boolean isDigitOnly) {
		if (inputMode != null && validators != null && !validators.isEmpty()) {
			// Agreement and checkbox fields are never failed by a REQUIRED rule here.
			boolean isRequired = inputMode != Field.Input.AGREEMENT && inputMode != Field.Input.CHECKBOX;
			boolean isText = inputMode == Field.Input.TEXTBOX ||
					inputMode == Field.Input.MEMO ||
					inputMode == Field.Input.CURRENCYBOX ||
					inputMode == Field.Input.COUNTERBOX;
			// Value rules (MINVALUE, MAXVALUE, FORBIDDEN_VALUE) only fail on text-like modes that
			// hold numbers: digit-only text or memo fields, and currency and counter boxes.
			boolean isNumber = isText && (isDigitOnly || inputMode == Field.Input.CURRENCYBOX || inputMode == Field.Input.COUNTERBOX);
			// REGEXP runs on mobile phone inputs as well as on every text-like mode.
			boolean isPhone = isText || inputMode == Field.Input.MOBILEBOX || inputMode == Field.Input.NEWMOBILEBOX;

			for(Validator validator : validators) {
				switch (validator.getType()) {
				case REQUIRED:
					if (isRequired && TextUtils.isEmpty(value)) return getRequiredMessage(validator.getMessage(), context);
					break;
				case REGEXP:
					if (isPhone) {
						// A null value is matched as an empty string, so a pattern that requires
						// characters fails on an empty field.
						if (value == null) value = "";
						try {
							if (!value.matches(validator.getValue())) return getRegexpMessage(validator.getMessage(), context);
						} catch (PatternSyntaxException e) {
							// An invalid pattern is recorded and the rule is skipped rather than
							// failed.
							FakturaApp.crashlytics.recordException(e);
						}
					}
					break;
				case MINLENGTH:
					if (isText) {
						// If the limit cannot be parsed it stays Integer.MIN_VALUE, so only a null
						// value fails; with limit "3", the input "ab" gives 2 < 3 and fails.
						int length = Integer.MIN_VALUE;
						try {
							length = Integer.parseInt(validator.getValue());
						} catch (NumberFormatException e) {
							FakturaApp.crashlytics.recordException(e);
						}
						if (value == null || value.length() < length) return getMinLengthMessage(validator.getMessage(), length, context);
					}
					break;
				case MAXLENGTH:
					if (isText) {
						// If the limit cannot be parsed it stays Integer.MAX_VALUE, so no length
						// fails; a null value always passes this rule.
						int length = Integer.MAX_VALUE;
						try {
							length = Integer.parseInt(validator.getValue());
						} catch (NumberFormatException e) {
							FakturaApp.crashlytics.recordException(e);
						}
						if (value != null && value.length() > length) return getMaxLengthMessage(validator.getMessage(), length, context);
					}
					break;
				case MINVALUE:
					if (isText) {
						// -Double.MAX_VALUE is the most negative double. If the rule cannot be
						// parsed, no lower limit applies.
						double minValue = -Double.MAX_VALUE;
						try {
							minValue = Double.parseDouble(validator.getValue());
						} catch (NumberFormatException e) {
							FakturaApp.crashlytics.recordException(e);
						}
						// A value NumberUtils cannot parse gives null, and for number fields
						// MINVALUE then fails, so an unparsed amount fails a minimum such as
						// SUM_VALIDATOR.
						Double doubleValue = NumberUtils.parseDouble(value, null);
						if (isNumber && (doubleValue == null || doubleValue < minValue)) {
							return getMinValueMessage(validator.getMessage(), minValue, context);
						}
					}
					break;
				case MAXVALUE:
					if (isText) {
						double maxValue = Double.MAX_VALUE;
						try {
							maxValue = Double.parseDouble(validator.getValue());
						} catch (NumberFormatException e) {
							FakturaApp.crashlytics.recordException(e);
						}
						Double doubleValue = NumberUtils.parseDouble(value, null);
						// Unlike MINVALUE, a missing or unparsable number passes the maximum
						// check.
						if (isNumber && doubleValue != null && doubleValue > maxValue) {
							return getMaxValueMessage(validator.getMessage(), maxValue, context);
						}
					}
					break;
				case FORBIDDEN_VALUE:
					if (isText) {
						double forbiddenValue = 0d;
						try {
							forbiddenValue = Double.parseDouble(validator.getValue());
						} catch (NumberFormatException e) {
							FakturaApp.crashlytics.recordException(e);
						}
						Double doubleValue = NumberUtils.parseDouble(value, null);
						// The comparison is exact double equality with the parsed input; if the
						// rule's value cannot be parsed, the forbidden number is 0.
						if (isNumber && doubleValue != null && doubleValue == forbiddenValue) {
							return getMaxValueMessage(validator.getMessage(), forbiddenValue, context);
						}
					}
					break;
				case SPECIFIC:
					// Runs for every input mode; the base specificValidate returns null, so the
					// rule passes unless a subclass overrides that hook.
					String errorMessage = validator.specificValidate(value);
					if (!TextUtils.isEmpty(errorMessage)) return errorMessage;
				}
			}
		}
		return null;
	}

	/**
	 * Hook for SPECIFIC rules: return a non-empty message to fail, or null or empty to pass.
	 */
	protected String specificValidate(String value) {
		return null;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes value, message and then the type name; the Parcel constructor must read them back in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.message);
        dest.writeString(this.type == null ? null : this.type.name());
    }

    protected Validator(final Parcel in) {
        this.value = in.readString();
        this.message = in.readString();
        // A null type is written as null and read back as REQUIRED.
        this.type = ValidatorType.getType(in.readString());
    }

    public static final Parcelable.Creator<Validator> CREATOR = new Parcelable.Creator<Validator>() {
        @Override
        public Validator createFromParcel(Parcel source) {
            return new Validator(source);
        }

        @Override
        public Validator[] newArray(int size) {
            return new Validator[size];
        }
    };

    public ValidatorType getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public String getValue() {
		return value;
	}

	public String setMessage(String message) {
		this.message = message;
		return message;
	}

	/**
	 * Uses the custom message when it is non-empty, otherwise the empty_field resource; the
	 * helpers below follow the same pattern and format the limit into their resource.
	 */
	public static String getRequiredMessage(String message, @NonNull Context context) {
		return TextUtils.isEmpty(message) ? context.getString(R.string.empty_field) : message;
	}

	public static String getRegexpMessage(String message, @NonNull Context context) {
		return TextUtils.isEmpty(message) ? context.getString(R.string.check_value) : message;
	}

	public static String getMinLengthMessage(String message, int value, @NonNull Context context) {
		return TextUtils.isEmpty(message) ? context.getString(R.string.length_should_not_be_less_then, value) : message;
	}

	public static String getMaxLengthMessage(String message, int value, @NonNull Context context) {
		return TextUtils.isEmpty(message) ? context.getString(R.string.length_should_be_less_then, value) : message;
	}

	/**
	 * Formats the number with NumberUtils.formatNumber before it is placed in the resource string.
	 */
	public static String getMinValueMessage(String message, double value, @NonNull Context context) {
		return getMinValueMessage(message, NumberUtils.formatNumber(value), context);
	}

	public static String getMinValueMessage(String message, String value, @NonNull Context context) {
		return TextUtils.isEmpty(message) ? context.getString(R.string.value_should_not_be_less_then, value) : message;
	}

	public static String getMaxValueMessage(String message, double value, @NonNull Context context) {
		return getMaxValueMessage(message, NumberUtils.formatNumber(value), context);
	}

	public static String getMaxValueMessage(String message, String value, @NonNull Context context) {
		return TextUtils.isEmpty(message) ? context.getString(R.string.value_should_be_less_then, value) : message;
	}

	public enum ValidatorType {
		REQUIRED,
		REGEXP,
		MINLENGTH,
		MAXLENGTH,
		MINVALUE,
		MAXVALUE,
		SPECIFIC,
		FORBIDDEN_VALUE;

		/**
		 * Matches the constant names exactly and case-sensitively; null, empty or unknown text
		 * yields REQUIRED, so an unrecognised JSON type becomes a required-field rule.
		 */
		@NonNull
		public static ValidatorType getType(String string) {
			if (TextUtils.isEmpty(string)) return REQUIRED;

			ValidatorType[] values = ValidatorType.values();
			for (ValidatorType value : values) {
				if (string.equals(value.toString())) return value;
			}
			return REQUIRED;
		}
	}
}
