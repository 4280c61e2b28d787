/*
 * Holds one credit application. It can be built from a server JSON object through the static
 * parse, copied from a variant transfer object, or built from explicit values, and it is passed
 * between Android components as a Parcelable. Four nested types cover sub-objects of the JSON:
 * MaxPayment, SchedulePayment, InsuranceInfo and DecisionInfo. Each parses its own JSON (a null
 * object gives null) and parcels itself, and the top-level parse delegates to them. State, amount
 * and currency live in the superclass, which is parcelled first, so every read here must follow
 * the superclass read in the same order. getAnyAmount and getAnyCurrency prefer the decided values
 * over the requested ones.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO;

public class CreditApplication extends CreditApplicationOnMain implements Parcelable {

	private String id;
	private String date;
	private String productName;
	private String requestedPeriod;
	private List<String> actions;
	private DecisionInfo decisionInfo;
	private InsuranceInfo insuranceInfo;
	private boolean card;
	private boolean docsAvailable;
	private String docsAvailableTextHint;
	private String attachmentName;
	private int position;

	/**
	 * Builds from explicit values. card and docsAvailable arrive as Boolean but are unboxed into
	 * primitive fields, so passing null for either throws NullPointerException.
	 */
	public CreditApplication(String id, CreditState state, Currency currency,
							 Double amount, int position,
							 String productName, String requestedPeriod,
							 DecisionInfo decisionInfo,
							 InsuranceInfo insuranceInfo,
							 Boolean docsAvailable,
							 String docsAvailableTextHint, List<String> actions, Boolean card,
							 String attachmentName, String date) {
		this.id = id;
		this.state = state;
		this.currency = currency;
		this.amount = amount;
		this.position = position;
		this.productName = productName;
		this.requestedPeriod = requestedPeriod;
		this.decisionInfo = decisionInfo;
		this.insuranceInfo = insuranceInfo;
		this.docsAvailable = docsAvailable;
		this.docsAvailableTextHint = docsAvailableTextHint;
		this.actions = actions;
		this.card = card;
		this.attachmentName = attachmentName;
		this.date = date;
	}

	/**
	 * Copies every field from the variant transfer object. position is not part of the object and
	 * comes from the caller.
	 */
	public CreditApplication(CreditApplicationVariantTO to, int position) {
		this.id = to.getId();
		this.state = to.getState();
		this.currency = to.getCurrency();
		this.amount = to.getAmount();
		this.position = position;
		this.productName = to.getProductName();
		this.requestedPeriod = to.getRequestedPeriod();
		this.decisionInfo = to.getDecisionInfo();
		this.insuranceInfo = to.getInsuranceInfo();
		this.docsAvailable = to.getDocsAvailable();
		this.docsAvailableTextHint = to.getDocsAvailableTextHint();
		this.actions = to.getActions();
		this.card = to.getCard();
		this.attachmentName = to.getAttachmentName();
		this.date = to.getDate();
	}

	/**
	 * The constant names are upper case, the same case parse applies to each entry it stores in
	 * the actions list.
	 */
	public enum Action {
		CANCEL, GET_CREDIT, SIGN_DOC, CONTINUE
	}

	/**
	 * Payment cap with a display hint; the JSON "value" key is exposed through getAmount.
	 */
	public static class MaxPayment implements Parcelable {

		private String textHint;
		private Double value;

		/**
		 * Returns null for a null object, so a missing "maxPayment" key leaves the owner's field
		 * null rather than holding an empty instance.
		 */
		public static MaxPayment parse(JSONObject jsonObject) {
			if (jsonObject == null) {
				return null;
			}
			MaxPayment o = new MaxPayment();
			o.textHint = JsonParser.getNullableString(jsonObject, "textHint");
			o.value = JsonParser.getNullableDouble(jsonObject, "value");
			return o;
		}

		private MaxPayment() {
		}

		public String getTextHint() {
			return textHint;
		}

		public Double getAmount() {
			return value;
		}

		/**
		 * Reads textHint, then a presence byte, then the double only when that byte is non-zero,
		 * mirroring writeToParcel.
		 */
		protected MaxPayment(android.os.Parcel in) {
			textHint = in.readString();
			if (in.readByte() == 0) {
				value = null;
			} else {
				value = in.readDouble();
			}
		}

		@Override
		public void writeToParcel(android.os.Parcel dest, int flags) {
			dest.writeString(textHint);
			// Parcel has no nullable double, so a flag byte of 0 marks null and 1 is followed by
			// the value; the reading constructor checks this byte before calling readDouble.
			if (value == null) {
				dest.writeByte((byte) (0));
			} else {
				dest.writeByte((byte) (1));
				dest.writeDouble(value);
			}
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Android looks up this static field by name to rebuild instances from a parcel, including
		 * inside createTypedArrayList in InsuranceInfo.
		 */
		public static final Creator<MaxPayment> CREATOR = new Creator<MaxPayment>() {
			@Override
			public MaxPayment createFromParcel(android.os.Parcel in) {
				return new MaxPayment(in);
			}

			@Override
			public MaxPayment[] newArray(int size) {
				return new MaxPayment[size];
			}
		};
	}


	/**
	 * One dated entry of an insurance payment schedule, parsed and parcelled the same way as
	 * MaxPayment.
	 */
	public static class SchedulePayment implements Parcelable {

		private String date;
		private Double amount;

		public static SchedulePayment parse(JSONObject jsonObject) {
			if (jsonObject == null) {
				return null;
			}
			SchedulePayment o = new SchedulePayment();
			o.date = JsonParser.getNullableString(jsonObject, "date");
			o.amount = JsonParser.getNullableDouble(jsonObject, "amount");
			return o;
		}

		private SchedulePayment() {
		}

		public String getDate() {
			return date;
		}

		public Double getAmount() {
			return amount;
		}

		/**
		 * The field order must match writeToParcel: date string, presence byte, then optional
		 * amount.
		 */
		protected SchedulePayment(android.os.Parcel in) {
			date = in.readString();
			if (in.readByte() == 0) {
				amount = null;
			} else {
				amount = in.readDouble();
			}
		}

		@Override
		public void writeToParcel(android.os.Parcel dest, int flags) {
			dest.writeString(date);
			if (amount == null) {
				dest.writeByte((byte) (0));
			} else {
				dest.writeByte((byte) (1));
				dest.writeDouble(amount);
			}
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<SchedulePayment> CREATOR = new Creator<SchedulePayment>() {
			@Override
			public SchedulePayment createFromParcel(android.os.Parcel in) {
				return new SchedulePayment(in);
			}

			@Override
			public SchedulePayment[] newArray(int size) {
				return new SchedulePayment[size];
			}
		};
	}

	/**
	 * Insurance offer details, including an optional payment schedule, a limit percentage pair and
	 * a payment cap.
	 */
	public static class InsuranceInfo implements Parcelable {

		private String name;
		private Double amount;
		private String period;
		private String periodPayment;
		private ArrayList<SchedulePayment> schedulePayments;
		private Pair limitPercent;
		private MaxPayment maxPayment;
		private String agreementText;

		public static InsuranceInfo parse(JSONObject jsonObject) {
			if (jsonObject == null) {
				return null;
			}
			InsuranceInfo o = new InsuranceInfo();
			o.name = JsonParser.getNullableString(jsonObject, "name");
			o.amount = JsonParser.getNullableDouble(jsonObject, "amount");
			o.period = JsonParser.getNullableString(jsonObject, "period");
			o.periodPayment = JsonParser.getNullableString(jsonObject, "periodPayment");
			// An absent or empty array leaves schedulePayments null, not an empty list, so callers
			// must check for null.
			JSONArray a = jsonObject.optJSONArray("schedulePayments");
			int length = a == null ? 0 : a.length();
			if (length > 0) {
				o.schedulePayments = new ArrayList<>(length);
				for (int i = 0; i < length; i++) {
					SchedulePayment schedulePayment = SchedulePayment.parse(a.optJSONObject(i));
					// Entries that are not JSON objects make optJSONObject return null and are
					// dropped. For example [{...}, 5] yields a one-element list.
					if (schedulePayment != null) {
						o.schedulePayments.add(schedulePayment);
					}
				}
			}
			// limitPercent is read as a Pair from the keys "textHint" and "value" of the
			// "limitPercent" sub-object.
			o.limitPercent = Pair.parse(jsonObject.optJSONObject("limitPercent"), "textHint", "value");
			o.maxPayment = MaxPayment.parse(jsonObject.optJSONObject("maxPayment"));
			o.agreementText = JsonParser.getNullableString(jsonObject, "agreementText");
			return o;
		}

		private InsuranceInfo() {
		}

		public String getName() {
			return name;
		}

		public Double getAmount() {
			return amount;
		}

		public String getPeriod() {
			return period;
		}

		public String getPeriodPayment() {
			return periodPayment;
		}

		public ArrayList<SchedulePayment> getSchedulePayments() {
			return schedulePayments;
		}

		public Pair getLimitPercent() {
			return limitPercent;
		}

		public MaxPayment getMaxPayment() {
			return maxPayment;
		}

		public String getAgreementText() {
			return agreementText;
		}

		/**
		 * Reads fields in exactly the order writeToParcel writes them; any change to one method
		 * must be made in the other.
		 */
		protected InsuranceInfo(android.os.Parcel in) {
			name = in.readString();
			if (in.readByte() == 0) {
				amount = null;
			} else {
				amount = in.readDouble();
			}
			period = in.readString();
			periodPayment = in.readString();
			// createTypedArrayList returns null when writeTypedList was given a null list, so a
			// missing schedule stays null after a round trip.
			schedulePayments = in.createTypedArrayList(SchedulePayment.CREATOR);
			// Nested Parcelables need their own class loader so the framework can instantiate
			// them.
			limitPercent = in.readParcelable(Pair.class.getClassLoader());
			maxPayment = in.readParcelable(MaxPayment.class.getClassLoader());
			agreementText = in.readString();
		}

		@Override
		public void writeToParcel(android.os.Parcel dest, int flags) {
			dest.writeString(name);
			if (amount == null) {
				dest.writeByte((byte) (0));
			} else {
				dest.writeByte((byte) (1));
				dest.writeDouble(amount);
			}
			dest.writeString(period);
			dest.writeString(periodPayment);
			dest.writeTypedList(schedulePayments);
			dest.writeParcelable(limitPercent, flags);
			dest.writeParcelable(maxPayment, flags);
			dest.writeString(agreementText);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<InsuranceInfo> CREATOR = new Creator<InsuranceInfo>() {
			@Override
			public InsuranceInfo createFromParcel(android.os.Parcel in) {
				return new InsuranceInfo(in);
			}

			@Override
			public InsuranceInfo[] newArray(int size) {
				return new InsuranceInfo[size];
			}
		};
	}

	/**
	 * The bank's decision: approved amount and currency, period, a list of interest-rate pairs and
	 * a terms link pair.
	 */
	public static class DecisionInfo implements Parcelable {

		private Double amount;
		private Currency currency;
		private String period;
		private List<Pair> interestRates;
		private Pair termsLink;

		public static DecisionInfo parse(JSONObject jsonObject) {
			if (jsonObject == null) {
				return null;
			}
			DecisionInfo o = new DecisionInfo();
			o.amount = JsonParser.getNullableDouble(jsonObject, "amount");
			o.currency = Currency.parseAllowNull(jsonObject.optJSONObject("currency"));
			o.period = JsonParser.getNullableString(jsonObject, "period");
			JSONArray ir = jsonObject.optJSONArray("interestRates");
			int length = ir == null ? 0 : ir.length();
			if (length > 0) {
				o.interestRates = new ArrayList<>(length);
				for (int i = 0; i < length; i++) {
					// Interest rates are Pairs built from the keys "note" and "value". Non-object
					// entries are skipped, and an absent or empty array leaves the list null.
					Pair interestRate = Pair.parse(ir.optJSONObject(i), "note", "value");
					if (interestRate != null) {
						o.interestRates.add(interestRate);
					}
				}
			}
			// termsLink maps "titleLink" and "link" into a Pair.
			o.termsLink = Pair.parse(jsonObject.optJSONObject("termsLink"), "titleLink", "link");
			return o;
		}

		private DecisionInfo() {
		}

		public Double getAmount() {
			return amount;
		}

		public Currency getCurrency() {
			return currency;
		}

		public String getPeriod() {
			return period;
		}

		public List<Pair> getInterestRates() {
			return interestRates;
		}

		public Pair getTermsLink() {
			return termsLink;
		}


		/**
		 * Reads in the same order as writeToParcel: presence byte and amount, currency, period,
		 * rate list, terms link.
		 */
		protected DecisionInfo(android.os.Parcel in) {
			if (in.readByte() == 0) {
				amount = null;
			} else {
				amount = in.readDouble();
			}
			currency = in.readParcelable(Currency.class.getClassLoader());
			period = in.readString();
			interestRates = in.createTypedArrayList(Pair.CREATOR);
			termsLink = in.readParcelable(Pair.class.getClassLoader());
		}

		@Override
		public void writeToParcel(android.os.Parcel dest, int flags) {
			if (amount == null) {
				dest.writeByte((byte) (0));
			} else {
				dest.writeByte((byte) (1));
				dest.writeDouble(amount);
			}
			dest.writeParcelable(currency, flags);
			dest.writeString(period);
			dest.writeTypedList(interestRates);
			dest.writeParcelable(termsLink, flags);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<DecisionInfo> CREATOR = new Creator<DecisionInfo>() {
			@Override
			public DecisionInfo createFromParcel(android.os.Parcel in) {
				return new DecisionInfo(in);
			}

			@Override
			public DecisionInfo[] newArray(int size) {
				return new DecisionInfo[size];
			}
		};
	}

	/**
	 * Fills this class's fields and, through the protected superclass fields, state, amount and
	 * currency. position is not in the JSON and stays 0. pprId is not set here.
	 */
	public static CreditApplication parse(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		CreditApplication o = new CreditApplication();
		o.id = JsonParser.getNullableString(jsonObject, "id");
		o.date = JsonParser.getNullableString(jsonObject, "date");
		o.productName = JsonParser.getNullableString(jsonObject, "productName");
		o.state = CreditState.parse(jsonObject.optJSONObject("state"));
		o.amount = JsonParser.getNullableDouble(jsonObject, "amount");
		o.currency = Currency.parseAllowNull(jsonObject.optJSONObject("currency"));
		o.requestedPeriod = JsonParser.getNullableString(jsonObject, "requestedPeriod");
		JSONArray a = jsonObject.optJSONArray("actions");
		int length = a == null ? 0 : a.length();
		// actions stays null when the array is absent or empty.
		if (length > 0) {
			o.actions = new ArrayList<>(length);
			for (int i = 0; i < length; i++) {
				String action = a.optString(i);
				// Each entry is upper-cased, so "cancel" is stored as "CANCEL".
				o.actions.add(action.toUpperCase());
			}
		}
		// optBoolean yields false when the key is absent, so missing flags read as false.
		o.card = jsonObject.optBoolean("card");
		o.docsAvailable = jsonObject.optBoolean("docsAvailable");
		o.docsAvailableTextHint = JsonParser.getNullableString(jsonObject, "docsAvailableTextHint");
		o.attachmentName = JsonParser.getNullableString(jsonObject, "attachmentName");
		o.decisionInfo = DecisionInfo.parse(jsonObject.optJSONObject("decisionInfo"));
		o.insuranceInfo = InsuranceInfo.parse(jsonObject.optJSONObject("insuranceInfo"));
		return o;
	}

	private CreditApplication() {
	}

	public String getId() {
		return id;
	}

	public String getDate() {
		return date;
	}

	public String getProductName() {
		return productName;
	}

	@Override
	public Double getAnyAmount() {
		// The decided amount wins when a decision carries one. Example: requested 100000 and
		// decided 80000 gives 80000; a decision with a null amount gives 100000.
		return decisionInfo != null && decisionInfo.getAmount() != null ? decisionInfo.getAmount() : amount;
	}

	@Override
	public Currency getAnyCurrency() {
		// The choice tests the decision amount, not the decision currency, so the currency always
		// comes from the same source as getAnyAmount's result.
		return decisionInfo != null && decisionInfo.getAmount() != null ? decisionInfo.getCurrency() : currency;
	}

	public Double getAmount() {
		return amount;
	}

	public Currency getCurrency() {
		return currency;
	}

	public String getRequestedPeriod() {
		return requestedPeriod;
	}

	public List<String> getActions() {
		return actions;
	}

	public DecisionInfo getDecisionInfo() {
		return decisionInfo;
	}

	public InsuranceInfo getInsuranceInfo() {
		return insuranceInfo;
	}

	public boolean isCard() {
		return card;
	}

	public boolean isDocsAvailable() {
		return docsAvailable;
	}

	public String getDocsAvailableTextHint() {
		return docsAvailableTextHint;
	}

	public String getAttachmentName() {
		return attachmentName;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * super(in) must run first because the superclass writeToParcel is called first and its fields
	 * lead the parcel.
	 */
	protected CreditApplication(android.os.Parcel in) {
		super(in);

		id = in.readString();
		date = in.readString();
		productName = in.readString();
		requestedPeriod = in.readString();
		actions = in.createStringArrayList();
		// Booleans travel as bytes, 1 for true and 0 for false, matching writeToParcel.
		card = in.readByte() == 1;
		docsAvailable = in.readByte() == 1;
		docsAvailableTextHint = in.readString();
		attachmentName = in.readString();
		decisionInfo = in.readParcelable(DecisionInfo.class.getClassLoader());
		insuranceInfo = in.readParcelable(InsuranceInfo.class.getClassLoader());
		position = in.readInt();
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		// Writes the superclass fields first; the reading constructor relies on this order.
		super.writeToParcel(dest, flags);
		dest.writeString(id);
		dest.writeString(date);
		dest.writeString(productName);
		dest.writeString(requestedPeriod);
		dest.writeStringList(actions);
		dest.writeByte((byte) (card ? 1 : 0));
		dest.writeByte((byte) (docsAvailable ? 1 : 0));
		dest.writeString(docsAvailableTextHint);
		dest.writeString(attachmentName);
		dest.writeParcelable(decisionInfo, flags);
		dest.writeParcelable(insuranceInfo, flags);
		dest.writeInt(position);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CreditApplication> CREATOR = new Creator<CreditApplication>() {
		@Override
		public CreditApplication createFromParcel(android.os.Parcel in) {
			return new CreditApplication(in);
		}

		@Override
		public CreditApplication[] newArray(int size) {
			return new CreditApplication[size];
		}
	};
}
