/*
 * Holds the settings for adding a card through a web page: a base url, an optional merchant id,
 * and eight per-operation flags indexed by the int constants below. parse builds an instance from
 * JSON and fills the flag array only when a url is present. getSettings answers whether an
 * operation type is allowed, first rebuilding the array from the individual boolean fields when
 * the instance was not marked parsed. Instances are passed between components as a Parcelable, and
 * of the AddCardImpl methods only getFullUrl depends on the data; the others return fixed answers.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment;

public class MpiSettings implements Parcelable, CardWebViewFragment.AddCardImpl {

	/**
	 * Indexes 0 to 7 into settings; each constant names the slot that parse writes and getSettings
	 * reads.
	 */
	public static final int SELF_OWN_BANK_TO_ACC_AND_CARD = 0;
	public static final int OTHER_CLIENT_OWN_BANK_TO_ACC = 1;
	public static final int OTHER_CLIENT_OWN_BANK_TO_CARD = 2;
	public static final int OTHER_CLIENT_OTHER_BANK_TO_ACC = 3;
	public static final int OTHER_CLIENT_OTHER_BANK_TO_CARD = 4;
	public static final int DEPOSIT_REPLENISHMENT = 5;
	public static final int LOAN_PAYMENT = 6;
	public static final int SERVICE_PAYMENT = 7;

	/**
	 * Values outside the array range that getSettings treats as allowed without touching settings.
	 */
	public static final int all = 100;
	public static final int canNotUseStoredCard = 101;

	private String url;
	private String merchantId;

	/**
	 * Sized for the eight indexes 0..7; parse writes it directly, while generateSettingsFromFields
	 * overwrites it from the boolean fields.
	 */
	private boolean[] settings = new boolean[8];

	private boolean selfOwnBankToAccAndCard;
	private boolean otherClientOwnBankToAcc;
	private boolean otherClientOwnBankToCard;
	private boolean otherClientOtherBankToAcc;
	private boolean otherClientOtherBankToCard;
	private boolean depositReplenishment;
	private boolean loanPayment;
	private boolean servicePayment;

	/**
	 * True only after parse reached the flag-reading step; while false, getSettings copies the
	 * boolean fields into settings before each lookup.
	 */
	private boolean parsed = false;

	private MpiSettings() {

	}

	/**
	 * Reads in exactly the order writeToParcel writes: two strings, the flag array, eight bytes
	 * for the fields, then parsed. readBooleanArray requires the stored array length to match the
	 * eight-slot array.
	 */
	private MpiSettings(Parcel in) {
		url = in.readString();
		merchantId = in.readString();
		in.readBooleanArray(settings);

		selfOwnBankToAccAndCard = in.readByte() != 0;
		otherClientOwnBankToAcc = in.readByte() != 0;
		otherClientOwnBankToCard = in.readByte() != 0;
		otherClientOtherBankToAcc = in.readByte() != 0;
		otherClientOtherBankToCard = in.readByte() != 0;
		depositReplenishment = in.readByte() != 0;
		loanPayment = in.readByte() != 0;
		servicePayment = in.readByte() != 0;
		parsed = in.readByte() != 0;
	}

	/**
	 * True when url is non-null and non-empty; parse uses this to decide whether to read the
	 * flags.
	 */
	public boolean isEnabled() {
		return !TextUtils.isEmpty(url);
	}

	/**
	 * Adds the merchant id as a query parameter and picks the separator by whether url already has
	 * a query: url "pay" with merchantId "7" gives "pay?merchant=7", and "pay?a=1" gives
	 * "pay?a=1&merchant=7". Without a merchant id the url is returned unchanged.
	 */
	@Override
	public String getFullUrl() {
		if (TextUtils.isEmpty(merchantId)) {
			return url;
		}

		return url + (url.contains("?") ? "&" : "?") + "merchant=" + merchantId;
	}

	/**
	 * Флаги разрешённых операций читаются только если задан url,
	 * иначе все настройки остаются выключенными.
	 *
	 * @param jsonObject Object containing needed field
	 */
	protected static MpiSettings parse(JSONObject jsonObject) {
		MpiSettings mpiSettings = new MpiSettings();

		// A null object yields an instance with no url, so isEnabled is false and getSettings is
		// false for every index 0..7.
		if (jsonObject == null) {
			return mpiSettings;
		}

		mpiSettings.url = JsonParser.getNullableString(jsonObject, "url");
		mpiSettings.merchantId = JsonParser.getNullableString(jsonObject, "merchantId");

		// Without a url the flags stay false and parsed stays false.
		if (!mpiSettings.isEnabled()) {
			return mpiSettings;
		}

		mpiSettings.settings[SELF_OWN_BANK_TO_ACC_AND_CARD] =
				JsonParser
						.getBoolean(jsonObject, "selfOwnBankToAccAndCard");
		mpiSettings.settings[OTHER_CLIENT_OWN_BANK_TO_ACC] =
				JsonParser
						.getBoolean(jsonObject, "otherClientOwnBankToAcc");
		mpiSettings.settings[OTHER_CLIENT_OWN_BANK_TO_CARD] =
				JsonParser
						.getBoolean(jsonObject, "otherClientOwnBankToCard");
		mpiSettings.settings[OTHER_CLIENT_OTHER_BANK_TO_ACC] =
				JsonParser
						.getBoolean(jsonObject, "otherClientOtherBankToAcc");
		mpiSettings.settings[OTHER_CLIENT_OTHER_BANK_TO_CARD] =
				JsonParser
						.getBoolean(jsonObject, "otherClientOtherBankToCard");
		mpiSettings.settings[DEPOSIT_REPLENISHMENT] =
				JsonParser.getBoolean(jsonObject, "depositReplenishment");
		mpiSettings.settings[LOAN_PAYMENT] = JsonParser.getBoolean(jsonObject, "loanPayment");
		mpiSettings.settings[SERVICE_PAYMENT] =
				JsonParser.getBoolean(jsonObject, "servicePayment");

		// Marks the array as authoritative, so getSettings does not overwrite it from the boolean
		// fields, which parse leaves false.
		mpiSettings.parsed = true;
		return mpiSettings;
	}

	/**
	 * Returns true for all and canNotUseStoredCard regardless of settings. Any other value indexes
	 * settings directly, so it must be one of the constants 0..7, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public boolean getSettings(int one) {
		if (!parsed) generateSettingsFromFields();

		return one == all || one == canNotUseStoredCard || settings[one];
	}

	private void generateSettingsFromFields() {
		settings[SELF_OWN_BANK_TO_ACC_AND_CARD] = selfOwnBankToAccAndCard;
		settings[OTHER_CLIENT_OWN_BANK_TO_ACC] = otherClientOwnBankToAcc;
		settings[OTHER_CLIENT_OWN_BANK_TO_CARD] = otherClientOwnBankToCard;
		settings[OTHER_CLIENT_OTHER_BANK_TO_ACC] = otherClientOtherBankToAcc;
		settings[OTHER_CLIENT_OTHER_BANK_TO_CARD] = otherClientOtherBankToCard;
		settings[DEPOSIT_REPLENISHMENT] = depositReplenishment;
		settings[LOAN_PAYMENT] = loanPayment;
		settings[SERVICE_PAYMENT] = servicePayment;
	}

	/**
	 * The field order here defines the parcel layout and must change together with the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(merchantId);
		dest.writeBooleanArray(settings);

		dest.writeByte((byte) (selfOwnBankToAccAndCard ? 1 : 0));
		dest.writeByte((byte) (otherClientOwnBankToAcc ? 1 : 0));
		dest.writeByte((byte) (otherClientOwnBankToCard ? 1 : 0));
		dest.writeByte((byte) (otherClientOtherBankToAcc ? 1 : 0));
		dest.writeByte((byte) (otherClientOtherBankToCard ? 1 : 0));
		dest.writeByte((byte) (depositReplenishment ? 1 : 0));
		dest.writeByte((byte) (loanPayment ? 1 : 0));
		dest.writeByte((byte) (servicePayment ? 1 : 0));
		dest.writeByte((byte) (parsed ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MpiSettings> CREATOR = new Creator<MpiSettings>() {
		@Override
		public MpiSettings createFromParcel(Parcel in) {
			return new MpiSettings(in);
		}

		@Override
		public MpiSettings[] newArray(int size) {
			return new MpiSettings[size];
		}
	};

	@Override
	public boolean allowSaveAddedCard() {
		return true;
	}

	@Override
	public boolean isWriteOff() {
		return true;
	}

	@Override
	public boolean isInner() {
		return false;
	}
}
