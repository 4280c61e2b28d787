/*
 * Holds cashback offer settings read from JSON: an offer URL, a condition URL and the client's
 * registration status. The feature counts as enabled only with a non-empty offer URL and a status
 * that is one of the two known values. setRegistered changes the status locally, after which
 * isNotRegistered reports false.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class AdmitadCashBackSettings implements Parcelable {

	static final String NOT_REGISTERED = "NOT_REGISTERED";
	private static final String REGISTERED = "REGISTERED";
	private String urlOffer;
	private String urlCondition;
	private String clientStatus;

	/**
	 * A null source gives null. Missing keys leave the matching fields null.
	 */
	protected static AdmitadCashBackSettings parse(JSONObject src) {
		if (src == null) {
			return null;
		}
		AdmitadCashBackSettings res = new AdmitadCashBackSettings();
		res.urlOffer = JsonParser.getNullableString(src, "urlOffer");
		res.urlCondition = JsonParser.getNullableString(src, "urlCondition");
		res.clientStatus = JsonParser.getNullableString(src, "clientStatus");
		return res;
	}

	private AdmitadCashBackSettings() {
	}

	/**
	 * An absent or unknown status disables the feature even when the offer URL is set.
	 */
	public boolean isEnabled() {
		return !TextUtils.isEmpty(urlOffer) && (NOT_REGISTERED.equals(clientStatus) || REGISTERED.equals(clientStatus));
	}

	public boolean isNotRegistered() {
		return NOT_REGISTERED.equals(clientStatus) && isEnabled();
	}

	public void setRegistered() {
		clientStatus = REGISTERED;
	}

	public String getUrlOffer() {
		return urlOffer;
	}

	public String getUrlCondition() {
		return urlCondition;
	}

	/**
	 * Reads the offer URL, condition URL and status in the order writeToParcel writes them.
	 */
	private AdmitadCashBackSettings(final Parcel in) {
		urlOffer = in.readString();
		urlCondition = in.readString();
		clientStatus = in.readString();
	}

	public static final Creator<AdmitadCashBackSettings> CREATOR = new Creator<AdmitadCashBackSettings>() {
		@Override
		public AdmitadCashBackSettings createFromParcel(final Parcel in) {
			return new AdmitadCashBackSettings(in);
		}

		@Override
		public AdmitadCashBackSettings[] newArray(final int size) {
			return new AdmitadCashBackSettings[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(urlOffer);
		dest.writeString(urlCondition);
		dest.writeString(clientStatus);
	}
}
