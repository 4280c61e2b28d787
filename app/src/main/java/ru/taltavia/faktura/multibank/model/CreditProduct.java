/*
 * Holds one credit product offer read from a JSON object and passes it between Android components
 * as a Parcelable, exposing it to combobox adapters through ComboboxAdapter.IItem with its id and
 * name. The private JSON constructor, reached only through parse, fills every field once. The
 * nested Period type and the CreditProductPeriodType enum turn each "periods" entry into a
 * selectable term. Once built, the state changes only through the parcel round trip, where
 * writeToParcel and the Parcel constructor must visit the fields in exactly the same order and
 * with the same encodings.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class CreditProduct implements Parcelable, ComboboxAdapter.IItem {
	private String id;
	private Long pprId;
	private String name;
	private String description;
	private String pprPeriod;
	/**
	 * Stays null, not empty, when the JSON gives no usable period, because addPeriod creates the
	 * list only on the first non-null entry; callers of getPeriods have to handle null.
	 */
	private List<Period> periods;
	private Double pprAmount;
	private Double minAmount;
	private Double maxAmount;
	private Currency currency;
	private boolean offerInsurance;
	private String insuranceText;
	private String actionName;
	private boolean withoutForm;

	private boolean showContactPhone;
	private String contactPhoneDescription;
	private boolean showTotalIncome;
	private String totalIncomeDescription;
	private List<String> creditAgreements;
	/**
	 * Both agreement lists are non-null after JSON parsing, since the helper methods return an
	 * empty list for a missing array.
	 */
	private List<CreditAgreementBki> creditAgreementsBki;

	/**
	 * Reached only from parse, which has already turned a null object into a null result.
	 */
	private CreditProduct(JSONObject json) {
		// optLong falls back to 0 for a missing or non-numeric id, so the id is then the string
		// "0"; an id of 42 becomes "42".
		id = json.optLong("id", 0L) + "";
		pprId = JsonParser.getNullableLong(json, "pprId");
		name = JsonParser.getNullableString(json, "name");
		description = JsonParser.getNullableString(json, "description");
		pprPeriod = JsonParser.getNullableString(json, "pprPeriod");
		JSONArray periodsJson = json.optJSONArray("periods");
		int length = periodsJson == null ? 0 : periodsJson.length();
		for (int i = 0; i < length; i++) {
			// Period.parse returns null for entries that are missing or carry neither duration nor
			// type, and addPeriod drops those nulls.
			addPeriod(Period.parse(periodsJson.optJSONObject(i)));
		}
		pprAmount = JsonParser.getNullableDouble(json, "pprAmount");
		minAmount = JsonParser.getNullableDouble(json, "minAmount");
		maxAmount = JsonParser.getNullableDouble(json, "maxAmount");
		currency = Currency.parseAllowNull(json.optJSONObject("currency"));
		offerInsurance = json.optBoolean("offerInsurance");
		insuranceText = JsonParser.getNullableString(json, "insuranceText");
		actionName = JsonParser.getNullableString(json, "actionName");
		withoutForm = JsonParser.getBoolean(json, "withoutForm", false);

		showContactPhone = JsonParser.getBoolean(json, "showContactPhone", false);
		contactPhoneDescription = JsonParser.getNullableString(json, "contactPhoneDescription");
		showTotalIncome = JsonParser.getBoolean(json, "showTotalIncome", false);
		totalIncomeDescription = JsonParser.getNullableString(json, "totalIncomeDescription");
		creditAgreements = getCreditAgreements(json.optJSONArray("creditAgreements"));
		creditAgreementsBki = getCreditAgreementsBki(json.optJSONArray("creditAgreementsBki"));
	}

	/**
	 * Reads fields in the order writeToParcel writes them; each nullable number is preceded by a
	 * presence byte, 0 meaning null, so a change to either method has to be mirrored in the other.
	 */
	protected CreditProduct(Parcel in) {
		id = in.readString();
		if (in.readByte() == 0) {
			pprId = null;
		} else {
			pprId = in.readLong();
		}
		name = in.readString();
		description = in.readString();
		pprPeriod = in.readString();
		// A null list written by writeTypedList comes back null here, so an absent periods list
		// keeps its null after the round trip.
		periods = in.createTypedArrayList(Period.CREATOR);
		if (in.readByte() == 0) {
			pprAmount = null;
		} else {
			pprAmount = in.readDouble();
		}
		if (in.readByte() == 0) {
			minAmount = null;
		} else {
			minAmount = in.readDouble();
		}
		if (in.readByte() == 0) {
			maxAmount = null;
		} else {
			maxAmount = in.readDouble();
		}
		currency = in.readParcelable(Currency.class.getClassLoader());
		offerInsurance = in.readByte() != 0;
		insuranceText = in.readString();
		actionName = in.readString();
		withoutForm = in.readByte() == 1;

		showContactPhone = in.readByte() == 1;
		contactPhoneDescription = in.readString();
		showTotalIncome = in.readByte() == 1;
		totalIncomeDescription = in.readString();
		// readStringList fills an existing list, so one has to be created first.
		creditAgreements = new ArrayList<>();
		in.readStringList(creditAgreements);
		creditAgreementsBki = in.createTypedArrayList(CreditAgreementBki.CREATOR);
	}

	public static final Creator<CreditProduct> CREATOR = new Creator<CreditProduct>() {
		@Override
		public CreditProduct createFromParcel(Parcel in) {
			return new CreditProduct(in);
		}

		@Override
		public CreditProduct[] newArray(int size) {
			return new CreditProduct[size];
		}
	};

	/**
	 * Returns null for a null object instead of an empty product.
	 */
	public static CreditProduct parse(JSONObject json) {
		return json == null ? null : new CreditProduct(json);
	}

	@Override
	public String getAddress() {
		return null;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getId() {
		return id;
	}

	public Long getPprId() {
		return pprId;
	}

	public String getDescription() {
		return description;
	}

	public String getPprPeriod() {
		return pprPeriod;
	}

	public List<Period> getPeriods() {
		return periods;
	}

	public Double getPprAmount() {
		return pprAmount;
	}

	public Double getMinAmount() {
		return minAmount;
	}

	public Double getMaxAmount() {
		return maxAmount;
	}

	public Currency getCurrency() {
		return currency;
	}

	public boolean isOfferInsurance() {
		return offerInsurance;
	}

	public String getInsuranceText() {
		return insuranceText;
	}

	public String getActionName() {
		return actionName;
	}

	public boolean isWithoutForm() {
		return withoutForm;
	}

	/**
	 * Ignores null periods and creates the list lazily, which is why periods stays null until the
	 * first valid entry.
	 */
	private void addPeriod(Period period) {
		if (period != null) {
			if (periods == null) {
				periods = new ArrayList<>();
			}
			periods.add(period);
		}
	}

	/**
	 * Keeps non-empty strings only and returns an empty list for a null or empty array; ["a", "",
	 * "b"] yields [a, b].
	 */
	private List<String> getCreditAgreements(JSONArray array) {
		List<String> list = new ArrayList<>(array == null ? 0 : array.length());
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				String value = array.optString(i);
				if (!value.isEmpty()) {
					list.add(value);
				}
			}
		}
		return list;
	}

	/**
	 * Same filtering for agreement objects: entries that CreditAgreementBki.parse turns into null
	 * are left out, and a missing array gives an empty list.
	 */
	private List<CreditAgreementBki> getCreditAgreementsBki(JSONArray array) {
		List<CreditAgreementBki> list = new ArrayList<>(array == null ? 0 : array.length());
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				CreditAgreementBki entity = CreditAgreementBki.parse(array.optJSONObject(i));
				if (entity != null) {
					list.add(entity);
				}
			}
		}
		return list;
	}

	public boolean isShowContactPhone() {
		return showContactPhone;
	}

	public String getContactPhoneDescription() {
		return contactPhoneDescription;
	}

	public boolean isShowTotalIncome() {
		return showTotalIncome;
	}

	public String getTotalIncomeDescription() {
		return totalIncomeDescription;
	}

	public List<String> getCreditAgreements() {
		return creditAgreements;
	}

	public List<CreditAgreementBki> getCreditAgreementsBki() {
		return creditAgreementsBki;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * One credit term, a duration plus a unit, shown as a combobox item; either part may be null,
	 * but parse never yields one with both null.
	 */
	public static class Period implements Parcelable, ComboboxAdapter.IItem {
		private Double duration;
		private CreditProductPeriodType type;

		public Period(Double duration, CreditProductPeriodType type) {
			this.duration = duration;
			this.type = type;
		}

		/**
		 * Rejects a term with neither duration nor type, so such entries never reach the period
		 * list.
		 */
		public static Period parse(JSONObject json) {
			if (json == null) {
				return null;
			} else {
				Period period = new Period(json);
				return period.getDuration() == null && period.getType() == null ? null : period;
			}
		}

		private Period(JSONObject json) {
			duration = JsonParser.getNullableDouble(json, "duration");
			// An unknown or missing type string maps to a null type through
			// CreditProductPeriodType.of.
			type = CreditProductPeriodType.of(JsonParser.getNullableString(json, "type"));
		}

		@Override
		public String getId() {
			return (duration == null ? "" : duration.toString()) + (type == null ? "" : type.name());
		}

		@Override
		public String getName() {
			String name = NumberUtils.formatNumber(getDuration());
			if (type == null) {
				return name;
			} else {
				return name + " " + StringUtils.getNameByQuantity(getDuration(), FakturaApp.getContext().getResources()
						.getStringArray(type.res));
			}
		}

		@Override
		public String getAddress() {
			return null;
		}

		public Double getDuration() {
			return duration;
		}

		public CreditProductPeriodType getType() {
			return type;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			Period period = (Period) o;

			// True only when NumberUtils.equalsD reports the durations equal and the types are the
			// same constant.
			return !(!NumberUtils.equalsD(duration, period.duration)
					|| type != period.type);
		}

		@Override
		public int hashCode() {
			int result = 17;
			if (duration != null) {
				result = 31 * result + duration.hashCode();
			}
			if (type != null) {
				result = 31 * result + type.hashCode();
			}
			return result;
		}

		/**
		 * The type travels as its enum name and is restored through of, so a null name reads back
		 * as a null type.
		 */
		protected Period(Parcel in) {
			if (in.readByte() == 0) {
				duration = null;
			} else {
				duration = in.readDouble();
			}
			type = CreditProductPeriodType.of(in.readString());
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			if (duration == null) {
				dest.writeByte((byte) 0);
			} else {
				dest.writeByte((byte) 1);
				dest.writeDouble(duration);
			}
			dest.writeString(type == null ? null : type.name());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<Period> CREATOR = new Creator<Period>() {
			@Override
			public Period createFromParcel(Parcel in) {
				return new Period(in);
			}

			@Override
			public Period[] newArray(int size) {
				return new Period[size];
			}
		};
	}

	/**
	 * Writes in the order the Parcel constructor reads; nullable numbers get a 1 byte before the
	 * value or a lone 0 byte for null, and booleans are stored as a 1 or 0 byte.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		if (pprId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(pprId);
		}
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(pprPeriod);
		dest.writeTypedList(periods);
		if (pprAmount == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(pprAmount);
		}
		if (minAmount == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(minAmount);
		}
		if (maxAmount == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(maxAmount);
		}
		dest.writeParcelable(currency, flags);
		dest.writeByte((byte) (offerInsurance ? 1 : 0));
		dest.writeString(insuranceText);
		dest.writeString(actionName);
		dest.writeByte((byte) (withoutForm ? 1 : 0));

		dest.writeByte((byte) (showContactPhone ? 1 : 0));
		dest.writeString(contactPhoneDescription);
		dest.writeByte((byte) (showTotalIncome ? 1 : 0));
		dest.writeString(totalIncomeDescription);
		dest.writeStringList(creditAgreements);
		dest.writeTypedList(creditAgreementsBki);
	}

	/**
	 * Each unit carries the string-array resource that Period.getName uses to pick the unit word.
	 */
	public enum CreditProductPeriodType {
		DAY(R.array.days), MONTH(R.array.mos), YEAR(R.array.years);
		int res;

		CreditProductPeriodType(int res) {
			this.res = res;
		}

		/**
		 * Matches the exact, case-sensitive constant name, so "month" gives null while "MONTH"
		 * gives MONTH; null input also gives null.
		 */
		public static CreditProductPeriodType of(String name) {
			if (name == null) {
				return null;
			}
			for (CreditProductPeriodType item : CreditProductPeriodType.values()) {
				if (name.equals(item.name())) {
					return item;
				}
			}
			return null;
		}
	}

}
