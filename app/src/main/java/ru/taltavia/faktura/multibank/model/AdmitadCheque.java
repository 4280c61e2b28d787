/*
 * Models one cashback cheque read from JSON: a date, a status with a comment and a code, and three
 * nullable amounts, passed between components as a Parcelable. The status code maps to a
 * StatusCode constant that gives the state view an icon and a color. Both JSON parsing and
 * unparcelling go through StatusCode.getStatus, so an unknown code becomes null either way.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public class AdmitadCheque implements Parcelable {
	private String date;
	private Status status;
	private Double amount;
	private Double amountForRepayment;
	private Double amountRepayment;

	public static AdmitadCheque parse(JSONObject src) {
		if (src == null) {
			return null;
		}
		return new AdmitadCheque(src);
	}

	/**
	 * Absent keys give null fields, and a missing "status" object gives a null status.
	 */
	protected AdmitadCheque(JSONObject src) {
		date = JsonParser.getNullableString(src, "date");
		status = Status.parse(src.optJSONObject("status"));
		amount = JsonParser.getNullableDouble(src, "amount");
		amountForRepayment = JsonParser.getNullableDouble(src, "amountForRepayment");
		amountRepayment = JsonParser.getNullableDouble(src, "amountRepayment");
	}

	public String getDate() {
		return date;
	}

	public Status getStatus() {
		return status;
	}

	public Double getAmount() {
		return amount;
	}

	public Double getAmountForRepayment() {
		return amountForRepayment;
	}

	public Double getAmountRepayment() {
		return amountRepayment;
	}

	/**
	 * A presence byte precedes each amount: 0 means null and no double follows, anything else
	 * means a double follows. The order date, status, amount, amountForRepayment, amountRepayment
	 * must match writeToParcel.
	 */
	protected AdmitadCheque(Parcel in) {
		date = in.readString();
		status = in.readParcelable(Status.class.getClassLoader());
		if (in.readByte() == 0) {
			amount = null;
		} else {
			amount = in.readDouble();
		}
		if (in.readByte() == 0) {
			amountForRepayment = null;
		} else {
			amountForRepayment = in.readDouble();
		}
		if (in.readByte() == 0) {
			amountRepayment = null;
		} else {
			amountRepayment = in.readDouble();
		}
	}

	/**
	 * Each constant pairs a drawable with a color resource for the state view.
	 */
	public enum StatusCode implements StateView.IStateCode {
		SUCCESSES(R.drawable.ic_status_success_detail, R.color.credit_color),
		PROCESSED(R.drawable.ic_status_processing, R.color.positive_sum),
		FAILED(R.drawable.ic_status_return, R.color.debit_color)
		;
		private int res;
		private int color;

		StatusCode(int res, int color) {
			this.res = res;
			this.color = color;
		}

		@Override
		public int getRes() {
			return res;
		}

		@Override
		public int getColor() {
			return color;
		}

		/**
		 * Compares the upper-cased input with the constant names, so "processed" gives PROCESSED.
		 * An empty, null or unknown value gives null.
		 */
		public static StatusCode getStatus(String src) {
			if (TextUtils.isEmpty(src)) {
				return null;
			}
			for (StatusCode status : values()) {
				if (src.toUpperCase().equals(status.toString())) {
					return status;
				}
			}
			return null;
		}
	}

	/**
	 * Parcelled as the comment followed by the code's constant name, or null when there is no
	 * code.
	 */
	public static class Status implements Parcelable, StateView.IState {
		private String comment;
		private StatusCode code;

		public static Status parse(JSONObject src) {
			if (src == null) {
				return null;
			}
			Status res = new Status();
			res.comment = JsonParser.getNullableString(src, "comment");
			res.code = StatusCode.getStatus(JsonParser.getNullableString(src, "code"));
			return res;
		}

		private Status() {
		}

		@Override
		public String getComment() {
			return comment;
		}

		@Override
		public StatusCode getStateCode() {
			return code;
		}

		protected Status(Parcel in) {
			comment = in.readString();
			code = StatusCode.getStatus(in.readString());
		}

		public static final Creator<Status> CREATOR = new Creator<Status>() {
			@Override
			public Status createFromParcel(Parcel in) {
				return new Status(in);
			}

			@Override
			public Status[] newArray(int size) {
				return new Status[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(comment);
			// Writing name() lets the reader map it back through getStatus, and a null code stays
			// null.
			dest.writeString(code == null ? null : code.name());
		}
	}

	public static final Creator<AdmitadCheque> CREATOR = new Creator<AdmitadCheque>() {
		@Override
		public AdmitadCheque createFromParcel(Parcel in) {
			return new AdmitadCheque(in);
		}

		@Override
		public AdmitadCheque[] newArray(int size) {
			return new AdmitadCheque[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeParcelable(status, flags);
		// The flag byte before each amount lets the reader tell null apart from a real value.
		if (amount == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(amount);
		}
		if (amountForRepayment == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(amountForRepayment);
		}
		if (amountRepayment == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(amountRepayment);
		}
	}
}
