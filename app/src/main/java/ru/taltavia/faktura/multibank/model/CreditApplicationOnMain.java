/*
 * Base model of a credit application as shown on the main screen: state, amount, currency and an
 * optional pprId. It is parsed from JSON or rebuilt from a parcel. CreditApplication extends it,
 * assigns the protected fields directly and appends its own parcel data after these fields.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class CreditApplicationOnMain implements Parcelable {

	protected CreditState state;
	protected Double amount;
	protected Currency currency;
	private Long pprId;

	public static CreditApplicationOnMain parse(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		CreditApplicationOnMain o = new CreditApplicationOnMain();
		o.state = CreditState.parse(jsonObject.optJSONObject("state"));
		o.amount = JsonParser.getNullableDouble(jsonObject, "amount");
		o.currency = Currency.parseAllowNull(jsonObject.optJSONObject("currency"));
		// Only this parse sets pprId; CreditApplication.parse leaves it null.
		o.pprId = JsonParser.getNullableLong(jsonObject, "pprId");
		return o;
	}

	protected CreditApplicationOnMain() {
	}

	public CreditState getState() {
		return state;
	}

	/**
	 * Returns the requested amount here. CreditApplication overrides it to prefer the decided
	 * amount.
	 */
	public Double getAnyAmount() {
		return amount;
	}

	public Currency getAnyCurrency() {
		return currency;
	}

	public Long getPprId() {
		return pprId;
	}

	/**
	 * Must read exactly the fields writeToParcel wrote, in the same order, because a subclass
	 * continues reading from where this stops.
	 */
	protected CreditApplicationOnMain(android.os.Parcel in) {
		state = in.readParcelable(CreditState.class.getClassLoader());
		if (in.readByte() == 0) {
			amount = null;
		} else {
			amount = in.readDouble();
		}
		currency = in.readParcelable(Currency.class.getClassLoader());
		if (in.readByte() == 0) {
			pprId = null;
		} else {
			pprId = in.readLong();
		}
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeParcelable(state, flags);
		if (amount == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeDouble(amount);
		}
		dest.writeParcelable(currency, flags);
		// A flag byte stands in for null because Parcel has no nullable long.
		if (pprId == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeLong(pprId);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CreditApplicationOnMain> CREATOR = new Creator<CreditApplicationOnMain>() {
		@Override
		public CreditApplicationOnMain createFromParcel(android.os.Parcel in) {
			return new CreditApplicationOnMain(in);
		}

		@Override
		public CreditApplicationOnMain[] newArray(int size) {
			return new CreditApplicationOnMain[size];
		}
	};
}
