/*
 * Holds the state of one additional service as parsed from JSON, with a Parcelable form so it can
 * be passed between components; parse fills the fields and the Parcel constructor mirrors
 * writeToParcel field for field.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class CrossServiceState implements Parcelable {
	private String srvCode;
	private int state;
	private String name;
	private String icon;
	private Double serviceAmount;

	private CrossServiceState() {
	}

	/**
	 * A null object yields an empty instance, with null strings, zero state and null amount,
	 * rather than null.
	 */
	public static CrossServiceState parse(JSONObject json) {
		CrossServiceState crossService = new CrossServiceState();
		if (json == null) {
			return crossService;
		}
		crossService.srvCode = JsonParser.getNullableString(json, "srvCode");
		crossService.state = JsonParser.getNotNullableInt(json, "state");
		crossService.name = JsonParser.getNullableString(json, "name");
		crossService.icon = JsonParser.getNullableString(json, "icon");
		crossService.serviceAmount = JsonParser.getNullableDouble(json, "serviceAmount");
		return crossService;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(srvCode);
		dest.writeInt(state);
		dest.writeString(name);
		dest.writeString(icon);
		// A null amount is written as 0 because writeDouble takes a primitive, so after the round
		// trip getServiceAmount returns 0.0 instead of null.
		dest.writeDouble(serviceAmount == null ? 0 : serviceAmount);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CrossServiceState> CREATOR = new Creator<CrossServiceState>() {
		@Override
		public CrossServiceState createFromParcel(Parcel in) {
			return new CrossServiceState(in);
		}

		@Override
		public CrossServiceState[] newArray(int size) {
			return new CrossServiceState[size];
		}
	};

	/**
	 * Reads in the same order writeToParcel writes: code, state, name, icon, amount.
	 */
	private CrossServiceState(Parcel in) {
		srvCode = in.readString();
		state = in.readInt();
		name = in.readString();
		icon = in.readString();
		serviceAmount = in.readDouble();
	}

	public String getSrvCode() {
		return srvCode;
	}

	public int getState() {
		return state;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public Double getServiceAmount() {
		return serviceAmount;
	}
}
