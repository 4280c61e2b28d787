/*
 * Models a bank order read from JSON or a Parcel, and maps its form type to the screen that edits
 * it. A form-type string passes through Type.getType and becomes a constant, or null when it is
 * not recognized. getFormFragment then asks that constant for a fragment and puts the order itself
 * into the fragment's arguments under the key "order". Type also supplies optional string-resource
 * labels, where 0 means no label. Subclasses provide the template, PFM-operation and FSG-amount
 * details through the abstract accessors.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CurrencyTransferFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PayLoanFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferDpFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment.FpsTransferOrganizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public abstract class Order implements Parcelable {

	/**
	 * Form types the client knows; getType matches incoming strings against constant names, so
	 * renaming a constant changes which strings resolve to it.
	 */
	public static enum Type {

		TRANSFER_CUR, TRANSFER_OWN_INSIDE_BANK, TRANSFER_OWN_OTHER_BANK,
		TRANSFER_OTHER_INSIDE_BANK, TRANSFER_OTHER_CARD_INSIDE_BANK,
		TRANSFER_OTHER_PHONE_INSIDE_BANK, TRANSFER_OTHER_BANK_ACCOUNT,
		TRANSFER_ORG, FPS_TRANSFER_ORG, TRANSFER_DP, TRANSFER_OTHER_OTHER_BANK_PHONE, TRANSFER_OWN_OTHER_BANK_PHONE,

		CARD2CARD_EXTERNAL,

		DEPOSIT_REINFORCEMENT, DEPOSIT_WITHDRAWAL, DEPOSIT_CONVERSION,

		CREDIT_PAYMENT(false),

		BUDGET,

		BILLING(false), BILLING_ITEM1(false), BILLING_ITEM2(false),
		BILLING_ITEM3(false), BILLING_ITEM4(false), BILLING_ITEM5(false),
		BILLING_ITEM6(false), BILLING_ITEM7(false), BILLING_ITEM8(false),
		BILLING_ITEM9(false), BILLING_ITEM10(false),

		FSG_UNKNOWN(false),

		SUBSCRIPTION_PAYMENT(false),

		BUDGET_CUSTOM, FPS_SUBSCRIPTION;


		/**
		 * True by default; only constants built with false carry false: CREDIT_PAYMENT, BILLING
		 * and its items, FSG_UNKNOWN and SUBSCRIPTION_PAYMENT.
		 */
		boolean isTransfer;

		Type() {
			isTransfer = true;
		}

		Type(boolean isTransfer) {
			this.isTransfer = isTransfer;
		}

		/**
		 * Returns the constant whose name equals the string exactly, case included. An unmatched
		 * string that starts with "BILLING" falls back to BILLING, so "BILLING_ITEM11" gives
		 * BILLING. Null, empty or any other unknown string gives null.
		 */
		public static Type getType(String orderFormType) {
			if (TextUtils.isEmpty(orderFormType)) {
				return null;
			}

			for (Type type : values()) {
				if (orderFormType.equals(type.toString())) {
					return type;
				}
			}

			if (orderFormType.startsWith("BILLING")) {
				return BILLING;
			}

			return null;
		}

		/**
		 * Label of transfer type
		 */
		public String getTypeName(Type type, String defValue) {
			// The label comes from the argument, not the receiver, and is read from the
			// application context's resources; an id of 0 yields defValue.
			int labelId = getTypeNameOrZero(type);

			if (labelId == 0) {
				return defValue;
			} else {
				return FakturaApp.getContext().getResources().getString(labelId);
			}
		}

		/**
		 * Returns the label's string-resource id, or 0 when the type has none; only TRANSFER_ORG,
		 * BUDGET, BUDGET_CUSTOM and BILLING_ITEM1 to BILLING_ITEM10 get one. A null type throws
		 * NullPointerException at the switch.
		 */
		public int getTypeNameOrZero(Type type) {
			int labelId = 0;
			switch (type) {
				case TRANSFER_CUR:
					break;
				case TRANSFER_OWN_INSIDE_BANK:
				case TRANSFER_OTHER_INSIDE_BANK:
				case TRANSFER_OTHER_CARD_INSIDE_BANK:
				case TRANSFER_OTHER_PHONE_INSIDE_BANK:
				case TRANSFER_OTHER_BANK_ACCOUNT:
				case TRANSFER_OWN_OTHER_BANK:
				case TRANSFER_OTHER_OTHER_BANK_PHONE:
				case FPS_TRANSFER_ORG:
					break;
				case TRANSFER_ORG:
					labelId = R.string.organization;
					break;
				case CARD2CARD_EXTERNAL:
					break;
				case DEPOSIT_REINFORCEMENT:
				case DEPOSIT_WITHDRAWAL:
				case DEPOSIT_CONVERSION:
					break;
				case CREDIT_PAYMENT:
					break;
				case BUDGET:
					labelId = R.string.budget;
					break;
				case BILLING_ITEM1:
					labelId = R.string.phone;
					break;
				case BILLING_ITEM2:
					labelId = R.string.utilities;
					break;
				case BILLING_ITEM3:
					labelId = R.string.online_wallet;
					break;
				case BILLING_ITEM4:
					labelId = R.string.home_internet;
					break;
				case BILLING_ITEM5:
					labelId = R.string.credits;
					break;
				case BILLING_ITEM6:
					labelId = R.string.education;
					break;
				case BILLING_ITEM7:
					labelId = R.string.fines;
					break;
				case BILLING_ITEM8:
					labelId = R.string.gos_services;
					break;
				case BILLING_ITEM9:
					labelId = R.string.popular;
					break;
				case BILLING_ITEM10:
					labelId = R.string.others;
					break;
				case BILLING:
					break;
				case TRANSFER_DP:
					break;
				case FSG_UNKNOWN:
					break;
				case SUBSCRIPTION_PAYMENT:
					break;
				case BUDGET_CUSTOM:
					labelId = R.string.customs_fee;
					break;
				default:
					break;
			}
			return labelId;
		}

		/**
		 * Creates a new fragment on each call; every constant except SUBSCRIPTION_PAYMENT is
		 * mapped, and that one reaches the null return. The deposit types share the inner-transfer
		 * form with TRANSFER_OWN_INSIDE_BANK; the billing items, BILLING and FSG_UNKNOWN share the
		 * service-payment form.
		 */
		public Fragment getFormFragment() {
			switch (this) {
				case TRANSFER_CUR:
					return new CurrencyTransferFragment();
				case TRANSFER_OWN_INSIDE_BANK:
					return TransferInnerFragment.newInstance(this);
				case TRANSFER_OTHER_PHONE_INSIDE_BANK:
					return new TransferByPhoneFragment();
				case TRANSFER_OTHER_BANK_ACCOUNT:
				case TRANSFER_OTHER_INSIDE_BANK:
				case TRANSFER_OWN_OTHER_BANK:
				case TRANSFER_ORG:
					return TransferOtherFragment.newInstance(this);
				case FPS_TRANSFER_ORG:
					return new FpsTransferOrganizationFragment();
				case TRANSFER_OTHER_CARD_INSIDE_BANK:
					return C2cFragment.newInstance(true);
				case CARD2CARD_EXTERNAL:
					return C2cFragment.onlyCardToCard();
				case CREDIT_PAYMENT:
					return PayLoanFragment.newInstance(null);
				case DEPOSIT_WITHDRAWAL:
				case DEPOSIT_CONVERSION:
				case DEPOSIT_REINFORCEMENT:
					return TransferInnerFragment.newInstance(this);
				case BUDGET:
					return new BudgetFragment();
				case TRANSFER_DP:
					return new TransferDpFragment();
				case BUDGET_CUSTOM:
					return BudgetFragment.newInstance(true);
				case BILLING_ITEM1:
				case BILLING_ITEM2:
				case BILLING_ITEM3:
				case BILLING_ITEM4:
				case BILLING_ITEM5:
				case BILLING_ITEM6:
				case BILLING_ITEM7:
				case BILLING_ITEM8:
				case BILLING_ITEM9:
				case BILLING_ITEM10:
				case BILLING:
				case FSG_UNKNOWN:
					return new ServicePaymentFragment();
				case TRANSFER_OWN_OTHER_BANK_PHONE:
					return FpsFragment.newInstance(true);
				case TRANSFER_OTHER_OTHER_BANK_PHONE:
					return FpsFragment.newInstance(false);
				case FPS_SUBSCRIPTION:
					return new SbpSubscriptionFragment();
				default:
					break;
			}
			return null;
		}
	}

	private long orderId;

	/**
	 * Null when the received form type was not recognized by getType.
	 */
	protected Type orderFormType;

	public long getOrderId() {
		return orderId;
	}

	public Type getOrderFormType() {
		return orderFormType;
	}

	protected Order(JSONObject json) {
		orderId = JsonParser.getNotNullableLong(json, "orderId");
		orderFormType = Order.Type.getType(JsonParser.getNullableString(json,
				"orderFormType"));
	}

	/**
	 * Reads in the same order writeToParcel writes: the id first, then the type name.
	 */
	protected Order(final Parcel in) {
		orderId = in.readLong();
		orderFormType = Type.getType(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeLong(orderId);
		// The enum name goes out so that getType can restore it on reading; a null type is written
		// as null and comes back as null.
		dest.writeString(orderFormType == null ? null : orderFormType.name());
	}

	/**
	 * Returns null when the type is unknown or has no form.
	 */
	public Fragment getFormFragment() {
		Fragment fragment = null;

		if (orderFormType != null) {
			fragment = orderFormType.getFormFragment();
		}

		if (fragment != null) {
			// Keeps any arguments the fragment factory already set and creates a Bundle only when
			// there are none, so adding the order does not discard them.
			Bundle args = fragment.getArguments();
			if (args == null) {
				args = new Bundle();
				fragment.setArguments(args);
			}

			args.putParcelable("order", this);
		}

		return fragment;
	}

	public abstract long getPfmOperationId();

	public abstract TemplateSettings getTemplateSettings();

	public abstract String getTemplateIconType();

	public abstract String getTemplateName();

	public abstract Long getTemplateId();

	public abstract void setFsgAmountPayment(Boolean amountFlag);

	public abstract Boolean getFsgAmountPayment();
}
