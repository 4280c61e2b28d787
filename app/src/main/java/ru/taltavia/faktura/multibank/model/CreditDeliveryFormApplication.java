/*
 * Delivery options for a credit product, read from JSON: the accepted delivery modes, a list of
 * selectable cities and an address. Only mode strings that exactly match a DeliveryMode name are
 * kept, and isValid reports whether any survived. The object is Parcelable, and the parcel
 * constructor reads its three fields in the order writeToParcel writes them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class CreditDeliveryFormApplication implements Parcelable {

	private ArrayList<String> deliveryModes;
	private ArrayList<SelectItem> cities;
	private CreditUserForm.Address address;

	public enum DeliveryMode {
		ADDRESS, FILIAL;

		/**
		 * Case-sensitive match against the constant names. An empty, null or unknown string gives
		 * null; for example "address" gives null and "ADDRESS" gives ADDRESS.
		 */
		public static DeliveryMode getValue(String value) {
			if (TextUtils.isEmpty(value)) {
				return null;
			}
			for (DeliveryMode m : DeliveryMode.values()) {
				if (value.equals(m.toString())) {
					return m;
				}
			}
			return null;
		}
	}

	/**
	 * A null json returns early with every field null, so isValid is false.
	 */
	public CreditDeliveryFormApplication(JSONObject json) {
		if (json == null) {
			return;
		}

		JSONArray deliveryModesArray = json.optJSONArray("deliveryModes");
		int length = deliveryModesArray == null ? 0 : deliveryModesArray.length();
		for (int i = 0; i < length; i++) {
			DeliveryMode m = DeliveryMode.getValue(deliveryModesArray.optString(i));
			if (m != null) {
				// The list is created only when a recognised mode appears, so it stays null if
				// none do. For example ["ADDRESS","COURIER"] gives ["ADDRESS"].
				if (deliveryModes == null) {
					deliveryModes = new ArrayList<>();
				}
				deliveryModes.add(m.name());
			}
		}
		cities = SelectItem.parseArray(json, "cities", "json/getCardIssueProducts");
		address = CreditUserForm.Address.parse(json.optJSONObject("address"));
	}

	/**
	 * True only when at least one recognised delivery mode was found.
	 */
	public boolean isValid() {
		return deliveryModes != null && !deliveryModes.isEmpty();
	}

	public ArrayList<String> getDeliveryModes() {
		return deliveryModes;
	}

	public ArrayList<SelectItem> getCities() {
		return cities;
	}

	public CreditUserForm.Address getAddress() {
		return address;
	}

	/**
	 * Reads in the order writeToParcel writes. createStringArrayList gives null where
	 * writeStringList wrote a null list, which keeps isValid false after a round trip.
	 */
	protected CreditDeliveryFormApplication(android.os.Parcel in) {
		deliveryModes = in.createStringArrayList();
		cities = in.createTypedArrayList(SelectItem.CREATOR);
		address = in.readParcelable(CreditUserForm.Address.class.getClassLoader());
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeStringList(deliveryModes);
		dest.writeTypedList(cities);
		dest.writeParcelable(address, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CreditDeliveryFormApplication> CREATOR = new Creator<CreditDeliveryFormApplication>() {
		@Override
		public CreditDeliveryFormApplication createFromParcel(android.os.Parcel in) {
			return new CreditDeliveryFormApplication(in);
		}

		@Override
		public CreditDeliveryFormApplication[] newArray(int size) {
			return new CreditDeliveryFormApplication[size];
		}
	};
}
