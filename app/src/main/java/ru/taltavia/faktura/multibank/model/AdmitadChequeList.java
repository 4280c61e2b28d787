/*
 * Parses a list of cashback cheques and an accrued-bonus caption from JSON and carries both as a
 * Parcelable.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class AdmitadChequeList implements Parcelable {
	private List<AdmitadCheque> cheques;
	private String accruedBonusText;

	/**
	 * A null source gives null rather than an empty list.
	 */
	public static AdmitadChequeList parse(JSONObject src) {
		if (src == null) {
			return null;
		}
		return new AdmitadChequeList(src);
	}

	/**
	 * A missing "cheques" array yields an empty list. Elements that are not JSON objects parse to
	 * null and are skipped, so the list can be shorter than the array.
	 */
	protected AdmitadChequeList(JSONObject src) {
		JSONArray list = src.optJSONArray("cheques");
		int cnt = list == null ? 0 : list.length();
		cheques = new ArrayList<>(cnt);
		if (cnt > 0) {
			for (int i = 0; i < cnt; i++) {
				AdmitadCheque item = AdmitadCheque.parse(list.optJSONObject(i));
				if (item != null) {
					cheques.add(item);
				}
			}
		}
		accruedBonusText = JsonParser.getNullableString(src, "accruedBonusText");
	}

	public List<AdmitadCheque> getCheques() {
		return cheques;
	}

	public String getAccruedBonusText() {
		return accruedBonusText;
	}


	/**
	 * Reads the typed list and then the caption, the same order writeToParcel uses.
	 */
	protected AdmitadChequeList(Parcel in) {
		cheques = in.createTypedArrayList(AdmitadCheque.CREATOR);
		accruedBonusText = in.readString();
	}

	public static final Creator<AdmitadChequeList> CREATOR = new Creator<AdmitadChequeList>() {
		@Override
		public AdmitadChequeList createFromParcel(Parcel in) {
			return new AdmitadChequeList(in);
		}

		@Override
		public AdmitadChequeList[] newArray(int size) {
			return new AdmitadChequeList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(cheques);
		dest.writeString(accruedBonusText);
	}
}
