/*
 * Holds the status of a credit application parsed from JSON and carries it between components as a
 * Parcelable. parse fills the fields, and the status code string is mapped to an
 * ApplicationStateCode whose drawable, color and text resources describe how the state is shown.
 * The comment is the only field that can change afterwards, through setComment.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class CreditState implements Parcelable {
	private String name;
	private String date;
	private String comment;
	private ApplicationStateCode code;

	/**
	 * Returns null for a null object; otherwise every field is filled, with missing values left
	 * null.
	 */
	public static CreditState parse(JSONObject json) {
		if (json == null) {
			return null;
		} else {
			CreditState creditState = new CreditState();
			creditState.name = JsonParser.getNullableString(json, "name");
			creditState.date = JsonParser.getNullableString(json, "date");
			creditState.comment = JsonParser.getNullableString(json, "comment");
			creditState.code = ApplicationStateCode.getStatus(JsonParser.getNullableString(json, "code"));
			return creditState;
		}
	}

	private CreditState() {
	}

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getComment() {
		return comment;
	}

	public ApplicationStateCode getCode() {
		return code;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Each constant bundles a drawable, a color and a string resource id for one application
	 * state.
	 */
	public enum ApplicationStateCode {
		SUCCESSES(R.drawable.ic_status_success_detail, R.color.credit_color, R.string.loan_status_successes),
		FAILED(R.drawable.ic_status_return, R.color.debit_color, R.string.loan_status_failed),
		DOC_SIGN(R.drawable.ic_chat_ordering, R.color.credit_color, R.string.loan_status_doc_sign),
		PROCESSED(R.drawable.ic_status_processing, R.color.positive_sum, R.string.loan_status_processed);

		private int res, color, textStatus;

		ApplicationStateCode(int res, int color, int textStatus) {
			this.res = res;
			this.color = color;
			this.textStatus = textStatus;
		}

		public int getRes() {
			return res;
		}

		public int getColor() {
			return color;
		}

		public int getTextStatus() {
			return textStatus;
		}

		/**
		 * Upper-cases the input before comparing with the constant names, so "failed" maps to
		 * FAILED; null, empty or unknown codes give null.
		 */
		public static ApplicationStateCode getStatus(String status) {
			if (TextUtils.isEmpty(status)) {
				return null;
			}
			for (ApplicationStateCode code : ApplicationStateCode.values()) {
				if (status.toUpperCase().equals(code.toString())) {
					return code;
				}
			}
			return null;
		}
	}

	protected CreditState(Parcel in) {
		name = in.readString();
		date = in.readString();
		comment = in.readString();
		// The code was written as its constant name, which getStatus maps back to the same
		// constant.
		code = ApplicationStateCode.getStatus(in.readString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(date);
		dest.writeString(comment);
		dest.writeString(code == null ? null : code.name());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CreditState> CREATOR = new Creator<CreditState>() {
		@Override
		public CreditState createFromParcel(Parcel in) {
			return new CreditState(in);
		}

		@Override
		public CreditState[] newArray(int size) {
			return new CreditState[size];
		}
	};
}
