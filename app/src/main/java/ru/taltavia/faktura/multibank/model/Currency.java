/*
 * Holds one currency parsed from JSON: code, short name, full name and rounding digits. It also
 * decides how the currency is shown, based on a promo flag computed from the code at parse time
 * and on whether the app runs in Russian. parse and parseAllowNull differ only on missing JSON,
 * which gives an empty Currency or null respectively. Identity is the code compared
 * case-insensitively, and hashCode follows the same rule so instances can serve as hash keys.
 * Instances cross Android components through a Parcel that carries the five fields in one fixed
 * order. RUB and USD are ready-made constants carrying only a code and two decimals.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class Currency implements Parcelable {

	public static final String AUD_CODE = "AUD";
	public static final String AMD_CODE = "AMD";
	public static final String CAD_CODE = "CAD";
	public static final String BGN_CODE = "BGN";
	public static final String DKK_CODE = "DKK";
	public static final String HKD_CODE = "HKD";
	public static final String HUF_CODE = "HUF";
	public static final String INR_CODE = "INR";
	public static final String KRW_CODE = "KRW";
	public static final String MDL_CODE = "MDL";
	public static final String NOK_CODE = "NOK";

	public static final String ARG_CODE = "ARG";

	public static final String BYR_CODE = "BYR";
	public static final String BYN_CODE = "BYN";
	public static final String RUB_CODE = "RUB";
	public static final String USD_CODE = "USD";
	public static final String EUR_CODE = "EUR";
	public static final String NZD_CODE = "NZD";
	public static final String SEK_CODE = "SEK";
	public static final String CHF_CODE = "CHF";

    public static final String KZT_CODE = "KZT";
    public static final String UAH_CODE = "UAH";
	public static final String AED_CODE = "AED";
	public static final String TJS_CODE = "TJS";
	public static final String LTL_CODE = "LTL";
	public static final String LVL_CODE = "LVL";
	public static final String PLN_CODE = "PLN";
	public static final String PLD_CODE = "PLD";
	public static final String TRY_CODE = "TRY";

	public static final String PLT_CODE = "PLT";
	public static final String AZN_CODE = "AZN";

    public static final String BRL_CODE = "BRL";
    public static final String TMT_CODE = "TMT";
    public static final String SGD_CODE = "SGD";
    public static final String ILS_CODE = "ILS";

    public static final String CUC_CODE = "CUC";

	/**
	 * Rounding used by the RUB and USD constants built further down.
	 */
	public static final int DEFAULT_ROUND_DECIMALS = 2;

	private String shortName;
    private String code;
    private String name;
    private int roundDecimals;
	private boolean promocode;

    /**
     * Never returns null: missing JSON gives an empty Currency whose fields are null, zero or
     * false, so callers can dereference the result.
     */
    public static Currency parse(JSONObject jsonRow) {
        if (jsonRow == null) {
			return new Currency();
		}
        return new Currency(jsonRow);
    }

    /**
     * Unlike parse, keeps the absence visible by returning null for missing JSON.
     */
    public static Currency parseAllowNull(JSONObject jsonRow) {
        return jsonRow == null ? null : new Currency(jsonRow);
    }

    public Currency(JSONObject jsonRow) {
		shortName = JsonParser.getNullableString(jsonRow, "shortName");
		code = JsonParser.getNullableString(jsonRow, "code");
		name = JsonParser.getNullableString(jsonRow, "name");
		// Negative values from the server are made positive, so -2 and 2 both give two decimals.
		roundDecimals = Math.abs(JsonParser.getNotNullableInt(jsonRow, "roundDecimals"));
		// Computed once from the parsed code and stored, so later reads of promocode never
		// re-check the code.
		promocode = isPromo(code);
    }

	/**
	 * Leaves every field at its default; parse uses it when the JSON is missing.
	 */
	public Currency() {
    }

	/**
	 * Case-insensitive and accepts both RUB and RUR, so "rur" counts as rouble too.
	 */
	public static boolean isRu(String code) {
		return RUB_CODE.equalsIgnoreCase(code) || RUR_CODE.equalsIgnoreCase(code);
	}

	/**
	 * True only for three-character codes of F followed by two digits: "F12" passes, "FX1" and
	 * "F123" do not.
	 */
	private static boolean isPromo(final String code) {
		return code.length() == 3 && code.startsWith("F")
				&& Character.isDigit(code.codePointAt(1))
				&& Character.isDigit(code.codePointAt(2));
	}

	/**
	 * Shows shortName for promo codes, and for roubles only when the app runs in Russian; every
	 * other case shows the code, so USD stays "USD".
	 */
	public String getDisplayName() {
		if ((FakturaApp.isRu() && isRu(code)) || promocode) {
			return shortName;
		} else {
			return code;
		}
	}

	public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getRoundDecimals() {
        return roundDecimals;
    }

	/**
	 * Unlike getDisplayName this ignores the locale: only promo codes swap to shortName.
	 */
	public String getDisplayCode() {
		if (promocode) {
			return shortName;
		} else {
			return code;
		}
	}

	public boolean isPromocode() {
		return promocode;
	}

	/**
	 * Returns "" when code is empty or no Context is given. The switch matches exact case, so only
	 * RUB, RUR, USD and EUR get their own strings; any other code gets the generic prefix plus
	 * getDisplayCode, which for a promo code is its shortName.
	 */
	public String getTransferMoneyName(Context context) {
		if (TextUtils.isEmpty(code) || context == null) {
			return "";
		}

		switch (code) {
			case Currency.RUB_CODE:
			case Currency.RUR_CODE:
				return context.getString(R.string.in_rub);
			case Currency.USD_CODE:
				return context.getString(R.string.in_usd);
			case Currency.EUR_CODE:
				return context.getString(R.string.in_eur);
			default:
				return context.getString(R.string.in) + " " + getDisplayCode();
		}
	}

	public String getCurrencySymbol() {
		return SumTextView.formatCurrency(this, false);
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof Currency)) return false;
		// Two Currencies with null codes are equal only when they are the same object, while "usd"
		// and "USD" are equal.
		return code != null && code.equalsIgnoreCase(((Currency) o).code);
	}

	@Override
	public int hashCode() {
		if (code == null) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < code.length(); i++) {
			// Folding each char through upper then lower case makes codes that equalsIgnoreCase
			// treats as equal hash alike, e.g. "usd" and "USD"; hashing raw chars would split them
			// across HashMap buckets.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(code.charAt(i)));
		}
		return h;
	}

	@Override
	public String toString() {
		if (!TextUtils.isEmpty(code)) {
			// Name "Dollar" with code "USD" gives "Dollar (USD)"; without a name only the display
			// code is returned; an empty code gives "".
			return TextUtils.isEmpty(name) ? getDisplayCode() : name + " (" + getDisplayCode() + ")";
		} else {
			return "";
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
	 * every later field.
	 */
	private Currency(final Parcel in) {
		shortName = in.readString();
		code = in.readString();
		name = in.readString();
		roundDecimals = in.readInt();
		promocode = in.readByte() == 1;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(shortName);
		dest.writeString(code);
		dest.writeString(name);
		dest.writeInt(roundDecimals);
		// The flag travels as byte 1 or 0 and is read back by comparing with 1.
		dest.writeByte((byte) (promocode ? 1 : 0));
	}

	public void setRoundDecimals(int roundDecimals) {
		this.roundDecimals = roundDecimals;
	}

	public interface Host {
		void setCurrency(Currency currency);
	}

	public interface FormHost {
		void currencyChange(Currency currency);
	}

	/**
	 * These constants carry only code and rounding; shortName and name stay null and promocode
	 * false.
	 */
	public static final Currency RUB = new Currency(RUB_CODE, DEFAULT_ROUND_DECIMALS);
	public static final Currency USD = new Currency(USD_CODE, DEFAULT_ROUND_DECIMALS);

	/** Конструктор для констант */
	private Currency(final String code, final int roundDecimals) {
		this.code = code;
		this.roundDecimals = roundDecimals;
	}

	/**
	 * Lets Android rebuild a Currency from a Parcel through the private Parcel constructor.
	 */
	public static final Creator<Currency> CREATOR = new Creator<Currency>() {
		@Override
		public Currency createFromParcel(final Parcel in) {
			return new Currency(in);
		}

		@Override
		public Currency[] newArray(final int size) {
			return new Currency[size];
		}
	};
    public static final String BDT_CODE = "BDT";
	public static final String JPY_CODE = "JPY";
	public static final String KGS_CODE = "KGS";
	public static final String AUR_CODE = "AUR";
	public static final String UZS_CODE = "UZS";
	public static final String MAD_CODE = "MAD";
	public static final String GEL_CODE = "GEL";
	public static final String RON_CODE = "RON";
	public static final String MXN_CODE = "MXN";
	public static final String ISK_CODE = "ISK";
	public static final String CZK_CODE = "CZK";
	public static final String RSD_CODE = "RSD";
	public static final String ZAR_CODE = "ZAR";
	public static final String TWD_CODE = "TWD";
	public static final String GBP_CODE = "GBP";
	public static final String CNY_CODE = "CNY";

	public static final String RUR_CODE = "RUR";
}
