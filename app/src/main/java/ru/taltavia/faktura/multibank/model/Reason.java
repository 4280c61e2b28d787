/*
 * A selectable reason parsed from JSON with an id, a name and a flag telling whether it needs
 * clarification, shown as a combobox item and passed around as a Parcelable.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;

public class Reason implements Parcelable, ComboboxAdapter.IItem {
	private long id;
	private String name;
	private boolean needClarify;

	private Reason(final Parcel in) {
		id = in.readLong();
		name = in.readString();
		needClarify = in.readByte() == 1;
	}

	/**
	 * A null object gives null, not an empty reason.
	 */
	public static Reason parse(JSONObject json) {
		return json == null ? null : new Reason(json);
	}

	private Reason(JSONObject json) {
		id = JsonParser.getNotNullableLong(json, "id");
		name = JsonParser.getNullableString(json, "name");
		needClarify = JsonParser.getBoolean(json, "needClarify");
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		// The flag travels as a single byte, 1 for true, matching the read in the Parcel
		// constructor.
		dest.writeByte((byte) (needClarify ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The combobox item needs a string id, so the numeric id is given in decimal; 42 becomes "42".
	 */
	@Override
	public String getId() {
		return "" + id;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Reasons carry no address, so this is always null.
	 */
	@Override
	public String getAddress() {
		return null;
	}

	public boolean isNeedClarify() {
		return needClarify;
	}

	public static final Creator<Reason> CREATOR = new Creator<Reason>() {
		@Override
		public Reason createFromParcel(final Parcel in) {
			return new Reason(in);
		}

		@Override
		public Reason[] newArray(final int size) {
			return new Reason[size];
		}
	};
}
