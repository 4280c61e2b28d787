/*
 * Formats numbers as display strings, parses strings with fallback values, and draws random values
 * from a shared SecureRandom. The static formatters use Locale.US symbols, so their raw output
 * does not change with the default locale; separators are then swapped by string replacement.
 * Fractions below THRESHOLD (1e-7) count as zero, both when deciding whether a sum prints without
 * decimals and in the equality helpers.
 */
package ru.taltavia.faktura.multibank.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class NumberUtils {
	private static final SecureRandom RND_GENERATOR = new SecureRandom();
	private static final double THRESHOLD = 0.0000001d;

	/**
	 * formatNumber overwrites this formatter's symbols on every call, so its output uses a space
	 * and a dot rather than the US separators.
	 */
	private static DecimalFormat numberFormat = new DecimalFormat("###,###,###,##0.################", new DecimalFormatSymbols(Locale.US));
	private static DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US));
	private static DecimalFormat decimalFormatWithoutNull = new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.US));
	private static DecimalFormat percentFormat = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
	private static DecimalFormat discountFormat = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));
	private static DecimalFormat proportionFormat = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
	private static DecimalFormat quantityFormat = new DecimalFormat("0.##########",
			new DecimalFormatSymbols(Locale.US));
	private static DecimalFormat courseFormat = new DecimalFormat("0.00##", new DecimalFormatSymbols(Locale.US));
	private static DecimalFormat courseFormatWithFourZero = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));


	public static Double round(BigDecimal input, int knz) {
		// Uses HALF_UP to knz places, then converts to double: a BigDecimal of 2.345 with 2 gives
		// 2.35.
		return input.setScale(knz, RoundingMode.HALF_UP).doubleValue();
	}

	public static String formatNumber(Double value) {
		if (value == null) return "";

		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
		symbols.setGroupingSeparator(' ');
		symbols.setDecimalSeparator('.');
		numberFormat.setDecimalFormatSymbols(symbols);
		return numberFormat.format(value);

	}

	public static String formatSum(String value) {
		if (TextUtils.isEmpty(value)) return "";
		// A null default selects the Double overload of parseDouble, so unparsable text becomes
		// null and then an empty string.
		return formatSum(parseDouble(value, null));

	}

	public static String formatSum(Double value) {
		if (value == null) return "";
		// Near-whole values drop the fraction: 1234.0 gives 1 234, while 1234.5 gives 1 234,50,
		// grouped with a no-break space and using a comma for decimals.
		if (Math.abs(value % 1) < THRESHOLD) {
			return decimalFormatWithoutNull.format(value).replace(",", "\u00A0");
		} else {
			String number = decimalFormat.format(value).replace(",", "\u00A0");
			return number.replace('.', ',');
		}
	}

	//число с разделителями разрядов и заданным количеством цифр после запятой
	public static String formatAnySum(Double digit, int decimalPlaces) {
		if (digit == null) {
			return "";
		}
		if (Math.abs(digit % 1) < THRESHOLD) {
			return decimalFormatWithoutNull.format(digit).replace(',', ' ');
		}
		// String.format uses the default Locale, which LanguageUtils sets, so 2.5 with 2 places
		// prints 2.50 or 2,50 depending on it; only whole values get grouping.
		return String.format("%." + decimalPlaces + "f", digit);
	}

	public static boolean equals(double a, double b) {
		// Tolerant comparison: 0.1 + 0.2 and 0.3 differ by about 5.5e-17, well inside THRESHOLD,
		// so they count as equal.
		return isZero(a - b);
	}
	public static boolean equalsD(Double a, Double b) {
        // Two nulls are equal; one null is never equal to a number.
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }

        return isZero(a - b);
	}

	public static String formatSum(BigDecimal value) {
		if (value == null) return "";
		if (value.remainder(BigDecimal.ONE).abs().compareTo(new BigDecimal(THRESHOLD)) < 0) {
			return decimalFormatWithoutNull.format(value).replace(',', ' ');
		} else {
			String number = decimalFormat.format(value).replace(',', ' ');
			return number.replace('.', ',');
		}
	}

	public static String formatPercent(Double value) {
		if (value == null) return "";

		return percentFormat.format(value) + "%";
	}

	public static String formatInteger(Integer value) {
		if (value == null) return "";
		return decimalFormatWithoutNull.format(value).replace(',', ' ');
	}

	public static String formatInteger(int value) {
		return decimalFormatWithoutNull.format(value).replace(',', ' ');
	}

	public static String formatDiscount(Double value) {
		if (value == null) return "";

		return discountFormat.format(value) + "%";
	}

	public static String formatCourseValue(Double value) {
		if (value == null) return null;
		// Always prints two to four decimals: 1.5 gives 1,50 and 1.23456 gives 1,2346. Here null
		// yields null, not an empty string.
		String number = courseFormat.format(value);
		return number.replace('.', ',');
	}

	public static String formatCourseWithFourFractionDigitsValue(Double value) {
		if (value == null) return null;
		String number = courseFormatWithFourZero.format(value);
		return number.replace('.', ',');
	}

	public static String formatProportion(Double value) {
		if (value == null) return "";

		return proportionFormat.format(value);
	}

	public static String formatFullAmount(Double value) {
		if (value == null) return "";

		return quantityFormat.format(value) + "%";
	}

	public static String getRndSecureNumber() {
		byte[] seed = new byte[16];
		RND_GENERATOR.nextBytes(seed);

		// Sixteen random bytes become 32 uppercase hex characters.
		return toHex(seed);
	}

	public static int getRndInt() {
		return RND_GENERATOR.nextInt();
	}

	private static String toHex(final byte[] buf) {
		StringBuilder result = new StringBuilder(2 * buf.length);
		for (byte aBuf : buf) {
			// Masking with 0xFF turns a negative byte such as -1 into 255, and values below 16 get
			// a leading zero, so every byte takes two characters.
			String str = Integer.toHexString(aBuf & 0xFF);
			if (str.length() == 2) {
				result.append(str);
			} else {
				result.append('0').append(str);
			}
		}

		return result.toString().toUpperCase();
	}

	public static Double nvlAdd(Double result, Double value) {
		// Either null returns the other operand, and both null returns null.
		if (value == null) {
			return result;
		}
		if (result == null) {
			return value;
		}
		return result + value;
	}

	public static boolean isNegative(double a) {
		return a <= -THRESHOLD;
	}

	public static boolean isZero(double a) {
		return a >= -THRESHOLD && a <= THRESHOLD;
	}

	public static int parseInt(String s, int defaultValue) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException ex) {
			// Invalid text, including null for Integer.parseInt, is reported to crashlytics and
			// replaced by the default.
			FakturaApp.crashlytics.recordException(ex);
			return defaultValue;
		}
	}

	public static long parseLong(String s, long defaultValue) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException ex) {
			FakturaApp.crashlytics.recordException(ex);
			return defaultValue;
		}
	}

	public static double parseDouble(String s, double defaultValue) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException ex) {
			FakturaApp.crashlytics.recordException(ex);
			return defaultValue;
		}
	}

	public static Double parseDouble(String s, Double defaultValue) {
		// Checked first because Double.parseDouble throws NullPointerException on null, which the
		// catch below does not handle.
		if (s == null) return defaultValue;
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException ex) {
			FakturaApp.crashlytics.recordException(ex);
			return defaultValue;
		}
	}
}
