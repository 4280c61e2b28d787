/*
 * Holds the minimum and maximum OTP input lengths, read from JSON through parse or restored from a
 * Parcel; parse returns null for a null object.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Length limits of the OTP input field.
 */
public class Otp implements Parcelable {

	private int minOtpFieldLength;
	private int maxOtpFieldLength;

	private Otp() {
	}

	public int getMaxOtpFieldLength() {
		return maxOtpFieldLength;
	}

	public int getMinOtpFieldLength() {
		return minOtpFieldLength;
	}

	/**
	 * Both limits are read with getNotNullableInt and stored as read, without being compared with
	 * each other.
	 */
	public static Otp parse(JSONObject json) {
		if (json == null) {
			return null;
		} else {
			Otp otp = new Otp();

			otp.minOtpFieldLength = JsonParser.getNotNullableInt(json,
					"minOtpFieldLength");
			otp.maxOtpFieldLength = JsonParser.getNotNullableInt(json,
					"maxOtpFieldLength");

			return otp;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes min before max, the order in which the Parcel constructor reads them back.
		dest.writeInt(this.minOtpFieldLength);
		dest.writeInt(this.maxOtpFieldLength);
	}

	protected Otp(Parcel in) {
		this.minOtpFieldLength = in.readInt();
		this.maxOtpFieldLength = in.readInt();
	}

	public static final Parcelable.Creator<Otp> CREATOR = new Parcelable.Creator<Otp>() {
		@Override
		public Otp createFromParcel(Parcel source) {
			return new Otp(source);
		}

		@Override
		public Otp[] newArray(int size) {
			return new Otp[size];
		}
	};
}
