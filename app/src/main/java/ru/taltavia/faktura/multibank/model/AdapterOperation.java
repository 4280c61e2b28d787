/*
 * Declares what an operation row must supply: amounts and currencies, date and captions, icon,
 * bonus and cashback data, and which actions it allows. The default methods return false or null,
 * so an implementation overrides them only when it has a second sum or SBP details.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcelable;

public interface AdapterOperation extends Parcelable {

	Double getAmount();

	Double getSubAmount();

	Currency getCurrency();

	Currency getSubCurrency();

	String getDate();

	String getTopString();

	String getBottomString();

	String getPfmIcon();

	long getPfmOperationId();

	boolean canRepeat();

	boolean canSendPrintedForm();

	boolean canAddToFavorite();

	boolean isBonusAvailable();

	boolean isBonusCashbackAvailable();

	Double getBonusAmount();

	Double getBonusCashbackAmount();

	LoyaltySettings getLoyaltySettings(long bonusId);

	Double getCashbackAmount();

	boolean hce();

	default boolean showSecondSum() {
		return false;
	}

	default String getSbpId() {
		return null;
	}

	default String getSbpOperDateTime(){
		return null;
	}

	default String getSbpRefID(){
		return null;
	}
}
