/*
 * Builds Validator objects for form fields. Each is either a REGEXP validator that pairs a pattern
 * with a localized error message, or a SPECIFIC validator whose anonymous subclass checks the
 * value in code. Every factory reads its message from the given Context's string resources, and
 * most return null when the context is null, so callers must accept a missing validator. The
 * pattern constants hold the character sets shared by the name-style fields, while the other
 * factories build their patterns inline. SPECIFIC validators report failure by returning
 * getMessage() and success by returning null.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.text.TextUtils;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.Validator;

public class ValidatorUtils {

    /**
     * Allowed characters for general names are Latin and Cyrillic letters including ё, digits, the
     * numero sign, printable ASCII punctuation and CR/LF; the trailing * lets an empty value fit
     * as well.
     */
    public static final String NAME_PATTERN = "[ a-zA-Zа-яА-Я0-9№ёЁ!\"#$%&'()*+,-.\\\\/:;<=>?@^_`{|}~\\r\\n\\[\\]]*";
    private static final String NAME_DP_PATTERN = "[ a-zA-Zа-яА-ЯёЁ'-]*";
    private static final String NAME_LOAN_PATTERN = "[ а-яА-ЯёЁ'-]*";
    /**
     * Requires two to five words of Cyrillic letters or hyphens, separated by single spaces: one
     * first word, zero to three middle words and one last word, so a leading, trailing or doubled
     * space fails.
     */
    private static final String NAME_SUBSCRIPTION_PATTERN = "^[а-яА-ЯёЁ\\-]+ ([а-яА-ЯёЁ\\-]+ ){0,3}[а-яА-ЯёЁ\\-]+$";
    /**
     * Allows only uppercase Latin letters, space, apostrophe, backtick and hyphen, so lowercase
     * cardholder input is rejected.
     */
    private static final String CARDHOLDER_PATTERN = "[ A-Z'`-]*";

    public static Validator getNamePatternValidator(Context context) {
        if (context == null) {
            return null;
        }
        // The error message embeds the valid_chars resource as its format argument.
        return new Validator(Validator.ValidatorType.REGEXP, NAME_PATTERN, context.getString(R.string.enabled_chars_with_enumaration, context.getString(R.string.valid_chars)));
    }

    public static Validator getNameDpPatternValidator(Context context) {
        if (context == null) {
            return null;
        }
        return new Validator(Validator.ValidatorType.REGEXP, NAME_DP_PATTERN, context.getString(R.string.enabled_chars_dp_name));
    }

    public static Validator getNameLoanPatternValidator(Context context) {
        if (context == null) {
            return null;
        }
        return new Validator(Validator.ValidatorType.REGEXP, NAME_LOAN_PATTERN, context.getString(R.string.enabled_chars_loan_name));
    }

    public static Validator getNameSubscriptionPatternValidator(Context context) {
        if (context == null) {
            return null;
        }
        return new Validator(Validator.ValidatorType.REGEXP, NAME_SUBSCRIPTION_PATTERN, context.getString(R.string.enabled_chars_subscription_name));
    }

    public static Validator getCardholderValidator(Context context) {
        if (context == null) {
            return null;
        }
        return new Validator(Validator.ValidatorType.REGEXP, CARDHOLDER_PATTERN, context.getString(R.string.enabled_chars_cardholder));
    }

    public static Validator getRusEngDigitsValidator(Context context) {
        if (context == null) {
            return null;
        }
        String regexp = "^$|[a-zA-Zа-яА-Я0-9ёЁ]+$";
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(R.string.enabled_rus_eng_digits_symbols));
    }

    public static Validator getAccountValidator(Context context, boolean account20Only) {
        if (context == null) {
            return null;
        }
        // With account20Only set, exactly 20 digits pass; otherwise 20 to 25 digits pass. The ^$
        // alternative admits an empty field.
        String regexp = account20Only ? "^$|\\d{20}$" : "^$|\\d{20,25}$";
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(account20Only ? R.string.length_20_digits : R.string.length_from_20_to_25_digits));
    }

    public static Validator getUipValidator(Context context) {
        if (context == null) {
            return null;
        }
        String regexp = "^$|[a-zA-Zа-яА-Я0-9ёЁ\\/\\|\\-_%.,():;]+$";
        String uipValidChars = context.getString(R.string.uip_valid_chars);
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(R.string.enabled_uip, uipValidChars));
    }

    public static Validator getInnValidator(Context context) {
        if (context == null) {
            return null;
        }
        String regexp = "^\\d{5}|\\d{10}|\\d{12}$";
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(R.string.length_5_xor_10_xor_12_digits));
    }

    public static Validator getBudgetInnValidator(Context context) {
        if (context == null) {
            return null;
        }
        String regexp = "^$|\\d{10}$";
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(R.string.length_10_digits));
    }

    public static Validator getKppValidator(Context context) {
        if (context == null) {
            return null;
        }
        // Nine characters: four digits, then two uppercase Latin letters or digits, then three
        // digits, for example 1234AB567.
        String regexp = "^$|\\d{4}[A-Z0-9]{2}\\d{3}$";
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(R.string.length_9_with_5th_6th_letter));
    }

    public static Validator getBudgetKppValidator(Context context) {
        if (context == null) {
            return null;
        }
        String regexp = "^$|\\d{4}[A-Z0-9]{2}\\d{3}$";
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(R.string.length_9_with_5th_6th_letter));
    }

    public static Validator getPrefixDoubleZeroValidator(Context context) {
        // Unlike most factories this one has no null check, so context must be non-null. It
        // rejects any value starting with two zeros, such as 0012, while null and all other values
        // pass.
        Validator validator = new Validator(Validator.ValidatorType.SPECIFIC, null, context.getString(R.string.prefix_double_zero)) {
            @Override
            protected String specificValidate(String value) {
                if (value != null && value.startsWith("00")) {
                    return getMessage();
                }
                return null;
            }
        };
        return validator;
    }

    public static Validator getUtilityOrderIdValidator(Context context) {
        if (context == null) {
            return null;
        }
        // The shape is two digits, two Cyrillic letters, six digits, then -NN-NNNN, for example
        // 12АБ123456-01-0001. The service code and unified account patterns below are leading
        // parts of this same shape.
        String regexp = "^$|\\d{2}[а-яА-Я]{2}\\d{6}-\\d{2}-\\d{4}$";
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(R.string.utility_order_id_validator));
    }

    public static Validator getUtilityServiceCodeValidator(Context context) {
        if (context == null) {
            return null;
        }
        String regexp = "^$|\\d{2}[а-яА-Я]{2}\\d{6}-\\d{2}$";
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(R.string.service_code_validator));
    }

    public static Validator getUtilityUnifiedAccountNumberValidator(Context context) {
        if (context == null) {
            return null;
        }
        String regexp = "^$|\\d{2}[а-яА-Я]{2}\\d{6}$";
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(R.string.unified_account_number_validator));
    }

    public static Validator getSmsCodeValidator(Context context) {
        //TODO add localised regexp
        String regexp = "^$|\\p{L}(\\p{L}|\\d){0,7}";
        return new Validator(Validator.ValidatorType.REGEXP, regexp, context.getString(R.string.sms_code_validator));
    }

    public static Validator getSwiftXValidator(Context context, boolean onlyEng) {
        if (context == null) {
            return null;
        }
        // SWIFTX puts \r and \n into the Java string as real line-break characters, while LATIN
        // passes them as regex escapes; both sets therefore allow multi-line input.
        String SWIFTX = "[А-Яа-яЁёA-Za-z0-9/?:().,'\"+{}\r\n -]*";
        String LATIN = "[ 0-9a-zA-Z'()+,-./:?\\r\\n]*";
        // onlyEng selects the Latin-only set and its message; otherwise Cyrillic letters, double
        // quotes and braces are also allowed.
        return onlyEng ? new Validator(Validator.ValidatorType.REGEXP, LATIN, context.getString(R.string.enabled_chars_swift_latin_name))
                : new Validator(Validator.ValidatorType.REGEXP, SWIFTX, context.getString(R.string.enabled_chars_swift_name));
    }

    public static Validator getSwiftAccountValidator(Context context) {
        if (context == null) {
            return null;
        }
        String ANY = "[0-9a-zA-Z\\-\\/\\.]*";

        return new Validator(Validator.ValidatorType.REGEXP, ANY, context.getString(R.string.enabled_chars_swift_account));
    }

    public static Validator getMinTwoWordsValidator(Context context) {
        if (context == null) {
            return null;
        }
        Validator validator = new Validator(Validator.ValidatorType.SPECIFIC, null, context.getString(R.string.check_value)) {
            @Override
            protected String specificValidate(String value) {
                // Empty and null values pass. Otherwise the trimmed text must contain a space, so
                // "abc " trims to "abc" and fails, while "a b" passes.
                if (!TextUtils.isEmpty(value) && !value.trim().contains(" ")) {
                    return getMessage();
                }
                return null;
            }
        };
        return validator;
    }

    public static Validator getMinThreeWordsValidator(Context context) {
        if (context == null) {
            return null;
        }
        Validator validator = new Validator(Validator.ValidatorType.SPECIFIC, null, context.getString(R.string.check_value)) {
            @Override
            protected String specificValidate(String value) {
                // An empty or null value passes.
                if (TextUtils.isEmpty(value)) {
                    return null;
                }
                // Splitting on single spaces yields empty parts wherever spaces repeat, and the
                // loop skips them; "a  b c" splits into a, an empty part, b and c, and the count
                // reaches three at c.
                String[] parts = value.trim().split(" ");
                int counter = 0;
                for (String part : parts) {
                    if (part.length() > 0) {
                        counter++;
                    }
                    // Returns as soon as the third non-empty part is seen, so extra words are
                    // accepted; with fewer than three words the loop falls through to the error
                    // message.
                    if (counter == 3) {
                        return null;
                    }
                }
                return getMessage();
            }
        };
        return validator;
    }
}
