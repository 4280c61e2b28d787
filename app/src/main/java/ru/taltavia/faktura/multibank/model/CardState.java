/*
 * Builds a selectable card-state item from a JSON object and carries it between Android components
 * as a Parcelable. parse fills the inherited id and name fields plus its own agreement text. The
 * Parcel constructor and writeToParcel extend the parent's parcel layout, with agreement appended
 * last.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class CardState extends SelectItem {
	private String agreement;

	/**
	 * Returns null for a null object. The displayed name is read from the "reason" key, not from a
	 * "name" key.
	 */
	public static CardState parse(JSONObject json_object) {
		if (json_object == null) {
			return null;
		}
		final CardState state = new CardState();
		state.id = JsonParser.getNullableString(json_object, "id");
		state.name = JsonParser.getNullableString(json_object, "reason");
		state.agreement = JsonParser.getNullableString(json_object, "agreement");
		return state;
	}

	private CardState() {
	}

	public String getAgreement() {
		return agreement;
	}

	protected CardState(Parcel in) {
		super(in);
		agreement = in.readString();
	}

	public static final Parcelable.Creator<CardState> CREATOR = new Parcelable.Creator<CardState>() {
		@Override
		public CardState createFromParcel(Parcel in) {
			return new CardState(in);
		}

		@Override
		public CardState[] newArray(int size) {
			return new CardState[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(agreement);
	}
}
