/*
 * Groups the rate bands for one currency pair into two lists, filled from the ratesFrom and
 * ratesTo arrays by parse or restored from a Parcel. Courses stores one instance per pair and
 * takes the from list for write-off amounts and the to list otherwise.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversionRates implements Parcelable {
	/**
	 * Both lists are created as fields are initialized, so the Parcel constructor can read into
	 * them and parse can append through the getters.
	 */
	private List<ConversionRateSpan> fromSpans = new ArrayList<>();
	private List<ConversionRateSpan> toSpans = new ArrayList<>();

	public ConversionRates() {
	}

	private ConversionRates(final Parcel in) {
		in.readTypedList(fromSpans, ConversionRateSpan.CREATOR);
		in.readTypedList(toSpans, ConversionRateSpan.CREATOR);
	}

	public static ConversionRates parse(JSONObject jo) throws JSONException {
		ConversionRates rows = new ConversionRates();
		if (jo == null) return rows;
		// optJSONArray returns null for a missing or non-array key, so an absent section just
		// leaves its list empty; an element that is not an object makes getJSONObject throw.
		JSONArray ja = jo.optJSONArray("ratesFrom");
		if (ja != null) {
			List<ConversionRateSpan> spans = rows.getFromSpans();
			for (int i = 0; i < ja.length(); i++) {
				spans.add(ConversionRateSpan.parse(ja.getJSONObject(i)));
			}
		}
		ja = jo.optJSONArray("ratesTo");
		if (ja != null) {
			List<ConversionRateSpan> spans = rows.getToSpans();
			for (int i = 0; i < ja.length(); i++) {
				spans.add(ConversionRateSpan.parse(ja.getJSONObject(i)));
			}
		}
		return rows;
	}

	public List<ConversionRateSpan> getFromSpans() {
		return fromSpans;
	}

	public List<ConversionRateSpan> getToSpans() {
		return toSpans;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeTypedList(fromSpans);
		dest.writeTypedList(toSpans);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ConversionRates> CREATOR = new Parcelable.Creator<ConversionRates>() {

		@Override
		public ConversionRates createFromParcel(final Parcel in) {
			return new ConversionRates(in);
		}

		@Override
		public ConversionRates[] newArray(final int size) {
			return new ConversionRates[size];
		}
	};
}
