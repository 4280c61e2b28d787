/*
 * Holds the exchange rate for one currency, parsed in one of two modes chosen by the caller. One
 * mode keeps a central bank rate as a single nullable cb value, the other a list of CourseValue
 * entries. In list mode, null results from CourseValue.parse are dropped and an empty result is
 * stored as null, so values is either null or non-empty. getCode prefixes the code with the unit
 * count when rates are quoted per several units. The Parcel form writes and reads the five fields
 * in one fixed order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class CurrencyRate implements Parcelable {

	private Currency currency;
	private String code;
	private Double cb;
	private boolean isCb;
	private List<CourseValue> values;

    /**
     * Returns null for missing JSON. currency comes from Currency.parse, so it is never null even
     * without a currency object. onlyCashless is passed to each CourseValue.parse and matters only
     * in list mode.
     */
    public static CurrencyRate parse(JSONObject jsonRow, boolean isCb, boolean onlyCashless) throws JSONException {
        if (jsonRow == null) return null;
        CurrencyRate CurrencyRate = new CurrencyRate();
        CurrencyRate.currency = Currency.parse(jsonRow.optJSONObject("currency"));
        CurrencyRate.code = JsonParser.getNullableString(jsonRow, "code");

        if (isCb) {
            CurrencyRate.cb = JsonParser.getNullableDouble(jsonRow, "cb");
            CurrencyRate.isCb = true;
        } else {
            int count;
            JSONArray jsonArray = jsonRow.optJSONArray("values");
            count = jsonArray == null ? 0 : jsonArray.length();
            CurrencyRate.values = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                CourseValue value = CourseValue.parse(jsonArray.optJSONObject(i), onlyCashless);
                if (value != null) {
                    CurrencyRate.values.add(value);
                }
            }
            // Turns an empty list into null so callers only need a null check.
            if (CurrencyRate.values.isEmpty()) {
                CurrencyRate.values = null;
            }
        }
        return CurrencyRate;
    }

	private CurrencyRate() {
	}

	public Double getCb() {
		return cb;
	}

	public String getCode() {
		// если курс указан не за единицу валюты, код предваряется количеством единиц
		if (getValues() != null && !getValues().isEmpty() && getValues().get(0).getUnit() != null && getValues().get(0).getUnit().doubleValue() != 1.0) {
			return getValues().get(0).getUnit().intValue() + " " + code;
		}
		return code;
	}

	public Currency getCurrency() {
		return currency;
	}

	public boolean isCb() {
		return isCb;
	}

	public List<CourseValue> getValues() {
		return values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeParcelable(currency, flags);
		// writeValue tags the type, so a null cb round-trips as null.
		dest.writeValue(cb);
		dest.writeByte((byte) (isCb ? 1 : 0));
		dest.writeString(code);
		dest.writeTypedList(values);
	}

	/**
	 * Reads in the order writeToParcel writes: currency, cb, flag, code, values.
	 */
	protected CurrencyRate(final Parcel in) {
		currency = in.readParcelable(Currency.class.getClassLoader());
		cb = (Double) in.readValue(null);
		isCb = in.readByte() == 1;
		code = in.readString();
		values = in.createTypedArrayList(CourseValue.CREATOR);
	}

	public static final Creator<CurrencyRate> CREATOR = new Creator<CurrencyRate>() {

		@Override
		public CurrencyRate createFromParcel(final Parcel in) {
			return new CurrencyRate(in);
		}

		@Override
		public CurrencyRate[] newArray(final int size) {
			return new CurrencyRate[size];
		}
	};

}
