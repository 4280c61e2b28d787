/*
 * Builds display strings for the app. It joins optional parts with delimiters and picks one of
 * three word forms for a count: one for numbers ending in 1, one for numbers ending in 2–4, and
 * one for the rest, with 11–19 in the last group. It also formats addresses, phone numbers,
 * distances, day counts and from/to ranges of amounts. The count-based formatters read the word
 * forms from string-array resources and pass them to getNameByQuantity, which expects the three
 * forms in a fixed order. Several methods fetch resources through FakturaApp.getContext() rather
 * than a passed-in Context, so the application context must already be set up.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;

public class StringUtils {
    /**
     * Joins the non-empty parts one per line and returns null, not an empty string, when every
     * part is null or empty.
     */
    public static String join(String... args) {
        return unite("\n", args);
    }

    /**
     * The builder is created lazily, so a call where every part is null or empty returns null
     * instead of an empty string; unite(", ", "a", null, "", "b") gives "a, b".
     */
    public static String unite(String delimiter, String... args) {
        StringBuilder builder = null;
        for (String add : args) {
            if (add == null || add.length() == 0) {
                continue;
            }
            if (builder == null) {
                builder = new StringBuilder();
            }
            // The delimiter goes only between parts already written, never before the first one.
            if (builder.length() > 0) {
                builder.append(delimiter);
            }
            builder.append(add);
        }
        return builder != null ? builder.toString() : null;
    }

    /**
     * Works like unite over any list, appending each element's toString(). Only null elements are
     * skipped, and the delimiter is added only once the builder already holds text.
     */
    public static String uniteList(String delimiter, ArrayList<?> args) {
        StringBuilder builder = null;
        for (Object obj : args) {
            if (obj == null) {
                continue;
            }
            if (builder == null) {
                builder = new StringBuilder();
            }
            if (builder.length() > 0) {
                builder.append(delimiter);
            }
            builder.append(obj);
        }
        return builder != null ? builder.toString() : null;
    }

    /**
     * Any fractional quantity takes names[2], the same form used for 2–4. For example, 1.5 gives
     * names[2], while 5.0 has no fraction and is handled as the whole number 5.
     */
    public static String getNameByQuantity(double number, String[] names) {
        number = Math.abs(number);
        // The cast truncates toward zero, so this holds the integer part.
        long integerPart = ((long) number);
        if ((number - integerPart) > 0) {
            return names[2];
        } else {
            return getNameByQuantity(integerPart, names);
        }
    }

    /**
     * Chooses by the last two digits: names[1] for a last digit of 1, names[2] for 2, 3 or 4, and
     * names[0] otherwise. Examples: 21 gives n1 = 2, n2 = 1 and names[1]; 12 gives n1 = 1 and
     * names[0]; 23 gives names[2]; 25 gives names[0]. The array needs at least three entries.
     */
    public static String getNameByQuantity(long number, String[] names) {
        number = Math.abs(number);
        int n1 = (int) (number % 100 / 10);
        int n2 = (int) (number % 10);
        // A tens digit of 1 (11 to 19) overrides the last digit, so 11 takes names[0], not
        // names[1].
        if (n1 == 1) {
            return names[0];
        }
        if (n2 == 1) {
            return names[1];
        }
        if (n2 == 2 || n2 == 3 || n2 == 4) {
            return names[2];
        }
        return names[0];
    }

    /**
     * Picks a form for both the leading word and the unit from two separate arrays, so both agree
     * with the same count. The number itself is printed raw with %d, whereas formatDays passes it
     * through NumberUtils.formatInteger.
     */
    public static String formatLimitDays(Context context, long days) {
        String remain = getNameByQuantity(days, context.getResources().getStringArray(R.array.remain));
        String daysStr = getNameByQuantity(days, context.getResources().getStringArray(R.array.days));
        return String.format(Locale.getDefault(), "%s %d %s", remain, days, daysStr);
    }

    public static String formatDaysUp(Context context, int days) {
        String daysStr = getNameByQuantity(days, context.getResources().getStringArray(R.array.days_up));
        return String.format(Locale.getDefault(), "%s %s", NumberUtils.formatInteger(days), daysStr);
    }

    public static String formatDays(Context context, int days) {
        String daysStr = getNameByQuantity(days, context.getResources().getStringArray(R.array.days));
        return String.format(Locale.getDefault(), "%s %s", NumberUtils.formatInteger(days), daysStr);
    }

    /**
     * Форматирует адрес из частей в одну строку
     *
     * @return строка с адресом в виде область, населенный пункт, улица, корпус, дом, офис
     */
    public static String formatAddress(String region, String city, String street, String building, String house, String office) {
        // Empty parts are dropped by unite. Building, house and office get their short label
        // prefixed only when present, so a missing office leaves no bare label.
        return unite(", ",
                region,
                city,
                street,
                !TextUtils.isEmpty(building) ? FakturaApp.getContext().getString(R.string.loan_building_short) + " " + building : building,
                !TextUtils.isEmpty(house) ? FakturaApp.getContext().getString(R.string.loan_house_short) + " " + house : house,
                !TextUtils.isEmpty(office) ? FakturaApp.getContext().getString(R.string.loan_office_short) + " " + office : office
        );
    }

    /**
     * Форматирует рос. номер телефона.
     *
     * @param phone 79876543210
     * @return +7 987 654-32-10
     */
    public static String formatRussianPhone(String phone) {
        // Inserts a space after the 1st and 4th characters and a dash after the 7th and 9th, so
        // 79876543210 becomes +7 987 654-32-10. Input of another length is split at the same
        // positions, and its characters are copied as they are.
        StringBuilder sb = new StringBuilder();
        sb.append("+");
        char[] chars = phone.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            sb.append(chars[i]);
            if (i == 0 || i == 3) {
                sb.append(" ");
            }
            if (i == 6 || i == 8) {
                sb.append("-");
            }
        }
        return sb.toString();
    }

    /**
     * Форматирует номер в +7
     *
     * @param phoneNumber номер в произвольном виде, например +79876543210
     * @return +7 (xxx) xxx-xx-xx
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // Keeps only digits, trimmed to the last ten, so any country prefix is dropped before +7
        // is re-added; "8 (987) 654-32-10" becomes +7 (987) 654-32-10.
        String number = aidPhoneNumber(phoneNumber);
        // Fewer than ten digits are returned as the bare digit string without formatting.
        if (number.length() < 10) {
            return number;//неизвестный номер
        }
        return "+7 ("
                + number.substring(0, 3) + ") "
                + number.substring(3, 6) + "-"
                + number.substring(6, 8) + "-"
                + number.substring(8);
    }

    /**
     * Removes every non-digit and keeps at most the last ten digits; null stays null.
     */
    private static String aidPhoneNumber(final String string) {
        if (string == null) {
            return null;
        }
        String number = string.replaceAll("[^0-9]", "");
        if (number.length() > 10) {
            number = number.substring(number.length() - 10);
        }
        return number;
    }

    /**
     * Distance is treated as metres and truncated, not rounded: 850.7 gives 850 m and 2500 gives 2
     * km 500 m. From 10000 on only whole kilometres are shown, so 12345 gives 12 km. A null
     * context yields an empty string.
     */
    public static String formatDist(Context context, double distance) {
        if (context == null) {
            return "";
        }
        String meter = context.getString(R.string.meter);
        String kilometer = context.getString(R.string.kilometer);

        if (distance < 1000) {
            return (int) distance + " " + meter;
        } else if (distance < 10000) {
            return (int) (distance / 1000) + " " + kilometer + " " + (int) (distance % 1000) + " " + meter;
        } else {
            return (int) (distance / 1000) + " " + kilometer;
        }
    }

    /**
     * Returns null only when both the number and the date are empty; an empty number is passed to
     * the template as an empty string.
     */
    public static String generateHint(String depositNumber, String date, boolean shortVersion) {
        if (TextUtils.isEmpty(depositNumber) && TextUtils.isEmpty(date)) {
            return null;
        }

        String s1 = "";
        if (!TextUtils.isEmpty(depositNumber)) {
            s1 = "№ " + depositNumber;
        }
        int resId = shortVersion ? R.string.deposit_short_hint : R.string.deposit_hint;
        String sDeposit = FakturaApp.getContext().getString(resId);
        String s = String.format(sDeposit, s1, date);
        // When the date is null or empty, the last four characters of the formatted text are cut.
        // A null date is rendered by %s as the four letters null.
        if (TextUtils.isEmpty(date)) {
            s = s.substring(0, s.length() - 4);
        }
        return s;
    }

    /**
     * Appends s1 to s with one space between them. A null s1 leaves s unchanged and a null s is
     * replaced by s1, so nvlString(null, "x") is "x" and nvlString("a", "b") is "a b".
     */
    public static String nvlString(String s, String s1) {
        if (s1 != null) {
            if (s == null) {
                s = s1;
            } else {
                s += " " + s1;
            }
        }
        return s;
    }

    /**
     * Both bounds missing gives null, and one missing gives a one-sided "to max" or "from min"
     * phrase. Amounts go through NumberUtils.formatSum, and only this overload lower-cases the
     * from word.
     */
    public static String generateFromTo(Context context, Double min, Double max) {
        if (min == null && max == null) {
            return null;
        }
        if (min == null) {
            return context.getString(R.string.to) + " " + NumberUtils.formatSum(max);
        } else {
            String from = context.getString(R.string.from).toLowerCase();
            if (max == null) {
                return from + " " + NumberUtils.formatSum(min);
            } else {
                return from + " " + NumberUtils.formatSum(min) + " " + context.getString(R.string.to_lower) + " " + NumberUtils.formatSum(max);
            }
        }
    }
    /**
     * Uses the same branching as the Double overload, but formats numbers as integers and uses the
     * from word exactly as the resource gives it.
     */
    public static String generateFromTo(Context context, Integer min, Integer max) {
        if (min == null && max == null) {
            return null;
        }
        if (min == null) {
            return context.getString(R.string.to) + " " + NumberUtils.formatInteger(max);
        } else {
            String from = context.getString(R.string.from);
            if (max == null) {
                return from + " " + NumberUtils.formatInteger(min);
            } else {
                return from + " " + NumberUtils.formatInteger(min) + " " + context.getString(R.string.to_lower) + " " + NumberUtils.formatInteger(max);
            }
        }
    }

    /**
     * The two public variants differ only in the template resource used when both bounds are
     * present.
     */
    public static String generateFromToAmounts(Context context, Double min, Currency minCurrency, Double max, Currency maxCurrency) {
        return generateFromToAmounts(context, min, minCurrency, max, maxCurrency, R.string.from_to_value);
    }

    public static String generateFromToAmountsWithDash(Context context, Double min, Currency minCurrency, Double max, Currency maxCurrency) {
        return generateFromToAmounts(context, min, minCurrency, max, maxCurrency, R.string.full_template);
    }

    /**
     * An amount counts as present only when both its value and its currency are set. With one side
     * present, a one-sided from or to phrase is built. With both present and the same currency,
     * min 100 and max 200 fill the template as 100 and 200 plus one trailing symbol, and equal
     * values collapse to a single amount. Different currencies get a symbol each.
     */
    private static String generateFromToAmounts(Context context, Double min, Currency minCurrency, Double max, Currency maxCurrency, int templateRes) {

        String result = null;

        // Neither bound is usable, so result stays null.
        if ((min == null || minCurrency == null) && (max == null || maxCurrency == null)) {
        } else if (min == null || minCurrency == null) {
            result = context.getString(R.string.to_lower_value, NumberUtils.formatSum(max) + " " + maxCurrency.getCurrencySymbol());
        } else {
            if (max == null || maxCurrency == null) {
                result = context.getString(R.string.from_lower_value, NumberUtils.formatSum(min) + " " + minCurrency.getCurrencySymbol());

            } else {
                if (minCurrency.equals(maxCurrency)) {
                    // Compares primitive values, because == on two Double objects would compare
                    // references.
                    if (min.doubleValue() == max.doubleValue()) {
                        result = NumberUtils.formatSum(min) + " " + minCurrency.getCurrencySymbol();
                    } else {
                        result = context.getString(templateRes, NumberUtils.formatSum(min), NumberUtils.formatSum(max) + " " + minCurrency.getCurrencySymbol());
                    }
                } else {
                    result = context.getString(templateRes, NumberUtils.formatSum(min) + " " + minCurrency.getCurrencySymbol(),
                            NumberUtils.formatSum(max) + " " + maxCurrency.getCurrencySymbol());
                }
            }
        }
        return result;
    }

    /**
     * Проверка на равенство без учета регистра; пустые строки и null считаются равными
     */
    public static boolean compare(String s1, String s2) {
        // Null and empty strings count as equal to each other. Otherwise a null s1 never matches,
        // and equalsIgnoreCase returns false for a null s2.
        return (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) || (s1 != null && s1.equalsIgnoreCase(s2));
    }

    /**
     * Возвращает последние symbolCount символов, переданной строки
     *
     * @param s1          Исходная строка
     * @param symbolCount Количество возвращаемых символов
     * @return Последние symbolCount символов
     */
    public static String getLastDigits(final String s1, final int symbolCount) {
        // Returns "" for null or empty input, and the whole string when it is no longer than
        // symbolCount; "1234567890" with 4 gives "7890".
        String string;
        if (TextUtils.isEmpty(s1)) {
            string = "";
        } else if (s1.length() > symbolCount) {
            string = s1.substring(s1.length() - symbolCount);
        } else {
            string = s1;
        }
        return string;
    }

    /**
     * Возвращает первые symbolCount символов, переданной строки
     *
     * @param s1          Исходная строка
     * @param symbolCount Количество возвращаемых символов
     * @return Возвращает первые symbolCount символов
     */
    public static String getFirstDigits(final String s1, final int symbolCount) {
        // Takes the head instead of the tail: "1234567890" with 4 gives "1234", and null or empty
        // gives "".
        return TextUtils.isEmpty(s1)
                ? ""
                : s1.length() > symbolCount
                ? s1.substring(0, symbolCount)
                : s1;
    }

    /**
     * Возвращает первое предложение строки, содержащее слово "срок", или null
     */
    public static @Nullable String getTermOfEnrollment(String rates) {
        if (!TextUtils.isEmpty(rates)) {
            // Splits on every literal dot, so the returned fragment has no dot and may start with
            // a space. Each fragment is lower-cased with the default locale before matching.
            String[] separatedRate = rates.split("[.]");
            for (String r : separatedRate) {
                if(r.toLowerCase().contains("срок")) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Получает локализацию с английским языком по переданному идентификатору текста
     */
    public static String getEnglishLocaleString(final int stringId) {
        // Copies the current configuration, sets the English locale on the copy and resolves the
        // string through a context created from it. The application's own configuration is left
        // unchanged.
        Configuration conf = FakturaApp.getContext().getResources().getConfiguration();
        Configuration engConf = new Configuration(conf);
        engConf.setLocale(Locale.ENGLISH);
        Context localizedContext = FakturaApp.getContext().createConfigurationContext(engConf);

        return localizedContext.getResources().getString(stringId);
    }

    /**
     * Проверка номера карты на соответсвие формату:
     * первые 4 символа - цифры, и в номере есть звезды.
     */
    public static boolean checkStartWith4NumberAndContainAsterisk(String productCardNumber) {
        // matches() must cover the whole string, hence the trailing .*. "1234 **** 5678" passes,
        // while "**** 5678" or a number without an asterisk fails.
        String firstNumberLine = "^\\d{4}.*";
        return Pattern.compile(firstNumberLine).matcher(productCardNumber).matches() && productCardNumber.contains("*");
    }

    public static boolean checkStartWith4Asterisk(String productCardNumber) {
        // True when the first four characters are all asterisks, as in "**** 5678".
        String firstNumberLine = "^[*]{4}.*";
        return Pattern.compile(firstNumberLine).matcher(productCardNumber).matches();
    }

    /**
     * 7XXXXXXXXXX
     */
    public static String formatStartSevenPhone(String phone) {
        // Normalises to 11 digits starting with 7. Ten characters get 7 prefixed, eleven starting
        // with 8 have the 8 replaced, and twelve starting with + lose the plus. Anything else,
        // including an 11-digit number already starting with 7, is returned unchanged;
        // "89876543210" becomes "79876543210".
        return phone.length() == 10 ? "7" + phone : phone.length() == 11 && phone.startsWith("8") ?
                "7" + phone.substring(1) : phone.length() == 12 && phone.startsWith("+") ? phone.substring(1) : phone;
    }

    /**
     * Позваляет избежать NullPointerException при работе со строками.
     */
    @NonNull
    public static String emptyIfNull(final String string) {
        return string == null ? "" : string;
    }
}
