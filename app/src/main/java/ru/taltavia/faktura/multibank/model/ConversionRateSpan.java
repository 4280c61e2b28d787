/*
 * Holds one band of a conversion rate: optional lower and upper amount bounds with inclusion
 * flags, the rate (scale), an invert flag and a rounding precision. Instances come from parse,
 * which ConversionRates calls once per JSON element, or from a Parcel through CREATOR. Courses
 * picks a band by amount and reads its scale and roundDecimals.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class ConversionRateSpan implements Parcelable {
	/**
	 * Boxed so a bound can be absent; Courses.getSpan treats a null from or to as an open end of
	 * the band.
	 */
	private Double from;
	private Double to;
	private double scale;
	private boolean loIncl;
	private boolean hiIncl;
	private boolean inverted;
	private int roundDecimals;
	public static final int DEFAULT_ROUND_DECIMAL = 4;

	/**
	 * A null object yields a band with no bounds, scale 0 and every flag false, and Courses shows
	 * a zero scale as no rate.
	 */
	protected static ConversionRateSpan parse(JSONObject jo) {
		ConversionRateSpan crf = new ConversionRateSpan();
		if (jo == null) return crf;
		crf.from = JsonParser.getNullableDouble(jo, "loValue");
		crf.to = JsonParser.getNullableDouble(jo, "hiValue");
		crf.scale = JsonParser.getNotNullableDouble(jo, "scale");
		crf.loIncl = JsonParser.getBoolean(jo, "loInclude");
		crf.hiIncl = JsonParser.getBoolean(jo, "hiInclude");
		crf.inverted = JsonParser.getBoolean(jo, "invert");
		// Math.abs keeps the precision non-negative, e.g. -2 becomes 2; 0 stays 0, and Courses
		// then uses DEFAULT_ROUND_DECIMAL.
		crf.roundDecimals = Math.abs(JsonParser.getNotNullableInt(jo, "roundDecimals"));
		return crf;
	}

	private ConversionRateSpan() {
	}

	public double getScale() {
		return scale;
	}

	public Double getFrom() {
		return from;
	}

	public Double getTo() {
		return to;
	}

	public boolean isLoIncl() {
		return loIncl;
	}

	public boolean isHiIncl() {
		return hiIncl;
	}

	public boolean isInverted() {
		return inverted;
	}

	public int getRoundDecimals() {
		return roundDecimals;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; readValue keeps a null from or
	 * to null across the round trip.
	 */
	private ConversionRateSpan(final Parcel in) {
		scale = in.readDouble();
		loIncl = in.readByte() == 1;
		hiIncl = in.readByte() == 1;
		inverted = in.readByte() == 1;
		from = (Double)in.readValue(null);
		to = (Double)in.readValue(null);
		roundDecimals = in.readInt();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeDouble(scale);
		dest.writeByte((byte)(loIncl ? 1 : 0));
		dest.writeByte((byte)(hiIncl ? 1 : 0));
		dest.writeByte((byte)(inverted ? 1 : 0));
		dest.writeValue(from);
		dest.writeValue(to);
		dest.writeInt(roundDecimals);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ConversionRateSpan> CREATOR = new Parcelable.Creator<ConversionRateSpan>() {

		@Override
		public ConversionRateSpan createFromParcel(final Parcel in) {
			return new ConversionRateSpan(in);
		}

		@Override
		public ConversionRateSpan[] newArray(final int size) {
			return new ConversionRateSpan[size];
		}
	};

}
