/*
 * Holds one exchange-rate entry for a currency: buy and sale prices, a unit, optional amount
 * bounds, a cashless flag and a display hint built from them. parse reads the JSON and, in
 * precheck mode, returns null for any entry that is not cashless, so callers must handle null. The
 * hint is built once at parse time from string resources and is parceled as finished text, so a
 * restored instance keeps the text it was built with.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class CourseValue implements Parcelable {
	private String currency;
	private Double buy;
	private Double sale;
	private Double loBoundValue;
	private Double hiBoundValue;
	private Double unit;
	private boolean cashless;
	private String hint;

	protected static CourseValue parse(JSONObject jo, boolean precheck) throws JSONException {
		if (jo == null) return null;
		boolean cashless = JsonParser.getBoolean(jo, "cashless");
		if (precheck && !cashless) return null;
		CourseValue cv = new CourseValue();
		cv.currency = JsonParser.getNullableString(jo, "currency");
		cv.buy = JsonParser.getNullableDouble(jo, "buy");
		cv.cashless = JsonParser.getBoolean(jo, "cashless");
		cv.hiBoundValue = JsonParser.getNullableDouble(jo, "hiBoundValue");
		cv.loBoundValue = JsonParser.getNullableDouble(jo, "loBoundValue");
		cv.sale = JsonParser.getNullableDouble(jo, "sale");
		cv.unit = JsonParser.getNullableDouble(jo, "unit");
		cv.generateHint(precheck);
		return cv;
	}

	private CourseValue() {
	}

	/**
	 * Builds up to three lines: a cash or non-cash label only when precheck is off, then over with
	 * the lower bound and up to with the upper bound, each only when that bound is above zero. A
	 * line separator is added only when text already exists, so no line starts blank; with
	 * precheck on and both bounds null or zero the hint is empty.
	 */
	private void generateHint(boolean precheck) {
		StringBuilder sb = new StringBuilder();
		Context context = FakturaApp.getContext();
		if (!precheck) {
			sb.append(context.getString(cashless ? R.string.non_cash : R.string.cash));
		}
		if (loBoundValue != null && loBoundValue > 0) {
			if (sb.length() != 0) {
				sb.append(System.lineSeparator());
			}
			sb.append(context.getString(R.string.over)).append(" ");
			sb.append(NumberUtils.formatSum(loBoundValue));
			sb.append(" ").append(currency);
		}
		if (hiBoundValue != null && hiBoundValue > 0) {
			if (sb.length() != 0) {
				sb.append(System.lineSeparator());
			}
			sb.append(context.getString(R.string.up_to)).append(" ");
			sb.append(NumberUtils.formatSum(hiBoundValue));
			sb.append(" ").append(currency);
		}
		hint = sb.toString();
	}

	public String getCurrency() {
		return currency;
	}

	public String getHint() {
		return hint;
	}

	public Double getBuy() {
		return buy;
	}

	public Double getSale() {
		return sale;
	}

	/**
	 * The order must mirror writeToParcel, which writes hint right after currency and writes
	 * cashless as a byte just before unit.
	 */
	private CourseValue(final Parcel in) {
		currency = in.readString();
		hint = in.readString();
		buy = (Double)in.readValue(null);
		sale = (Double)in.readValue(null);
		loBoundValue = (Double)in.readValue(null);
		hiBoundValue = (Double)in.readValue(null);
		cashless = in.readByte() == 1;
		unit = (Double)in.readValue(null);
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(currency);
		dest.writeString(hint);
		dest.writeValue(buy);
		dest.writeValue(sale);
		dest.writeValue(loBoundValue);
		dest.writeValue(hiBoundValue);
		dest.writeByte((byte) (cashless ? 1 : 0));
		dest.writeValue(unit);
	}

	public Double getUnit() {
		return unit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<CourseValue> CREATOR = new Parcelable.Creator<CourseValue>() {

		@Override
		public CourseValue createFromParcel(final Parcel in) {
			return new CourseValue(in);
		}

		@Override
		public CourseValue[] newArray(final int size) {
			return new CourseValue[size];
		}
	};
}
