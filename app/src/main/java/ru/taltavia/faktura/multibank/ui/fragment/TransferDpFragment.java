/*
 * Builds a money-transfer form with the sender account, payee name and phone, country and city,
 * amount, and read-only commission and total fields, then submits it as a payment request.
 * createForm wires change callbacks. A country change clears and locks the city, a city change
 * resets the amount's currencies, and amount changes call methodToPass. methodToPass asks the
 * server for the commission, and CommissionListener passes the reply to showDpCommission, which
 * fills both read-only fields and caches the result in dpCommission. That cache is saved with the
 * instance state and read back in requestData, so onFormCreated redraws it instead of asking the
 * server again.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.TransferDpRequest;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.model.Commission;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DpCountryAndCity;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.DpAmountControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.ForeignPhoneControl;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class TransferDpFragment extends PaymentFragment implements Callable, SearchItemFragment.DpItemListener {
	/**
	 * Bundle key for the cached commission; onSaveInstanceState writes it and requestData reads
	 * it, so both must use the same key.
	 */
	private static final String DP_COMM = "zkdpc";
	/**
	 * Last commission shown; onFormCreated treats null as nothing known yet and sends a fresh
	 * commission request.
	 */
	private Commission dpCommission;
	private DpAmountControl amount;
	private TextboxControl commissionAmount;
	private TextboxControl totalAmount;
	private SearchItemControl country;
	private SearchItemControl city;

	@Override
	protected Order.Type getOrderType() {
		return Order.Type.TRANSFER_DP;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.transfer_zolotaya_korona);
	}

	@Override
	protected void requestData(Bundle savedState) {
		super.requestData(savedState);

		// A fresh start has no saved state, so the cache stays null and a request follows once the
		// form exists.
		dpCommission = savedState == null?
				null : savedState.getParcelable(DP_COMM);
	}

	@Override
	protected void createForm() throws NoPayAccountsException {
		fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_from, AccountComboboxType.TR_DP,
				orderForm == null ? null : orderForm.getFrom(), order != null), this);
		fromAccountField.setBigTitle();
		formLayout.addTitle(R.string.payment_recipient);
		formLayout.addTextbox(getPayeeFio(getContext(), orderForm == null ? null : orderForm.getToName()));

		ForeignPhoneControl phoneControl = new ForeignPhoneControl(getContext());
		phoneControl.setFragment(this);
		formLayout.addControl(phoneControl, getPhoneField(getContext(), orderForm == null ? null : orderForm.getToPhoneNumber()));

		country = formLayout.addAutoComplete(Field.newTextbox("countryCode", R.string.empty, R.string.country_field_hint, null)
						.setRequired(true), "recent_search_DP_CO_set", this)
				.updateValue(orderForm == null ? null : orderForm.getToCountry());
		country.setHint(getString(R.string.country_field));

		city = formLayout.addAutoComplete(Field.newTextbox("cityCode", R.string.empty, R.string.city_field_hint, null)
						.setRequired(true), "recent_search_DP_CI_set", this)
				.updateValue(orderForm == null ? null : orderForm.getToCity());
		city.setHint(getString(R.string.city_field));

		amount = (DpAmountControl) formLayout.addControl(new DpAmountControl(getContext()),
				Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
						orderForm == null ? null : orderForm.getSumS(), true, true, true));
		commissionAmount = formLayout.addTextbox(Field.newTextbox("commissionAmount", R.string.commission_sum, R.string.empty,
				null, true, true, true).setReadOnly(true));
		totalAmount = formLayout.addTextbox(Field.newTextbox("totalAmount", R.string.total_sum, R.string.empty,
				null, true, true, true).setReadOnly(true));
		// Starts the amount with the currencies of the stored city and its stored currency code;
		// either level of the nested ternary yields null when there is no form data or no city.
		amount.setCurrenciesWithDefault(orderForm == null ? null : orderForm.getToCity() == null ? null : orderForm.getToCity().getCurrencies(),
				orderForm == null ? null : orderForm.getToCurrencyCode(), true);
		// A city from the old country no longer fits, so it is cleared and stays read-only while
		// no country is chosen.
		country.setCallable(() -> {
			formLayout.requestFocus();
			city.updateValue(null);
			city.setReadOnly(TextUtils.isEmpty(country.getValue()));
		});
		// Only a real DpCountryAndCity selection supplies currencies; any other value, such as a
		// cleared city, resets them to null.
		city.setCallable(() -> {
			formLayout.requestFocus();
			if (city.getSelectedItem() instanceof DpCountryAndCity)
				amount.setCurrencies(((DpCountryAndCity) city.getSelectedItem()).getCurrencies());
			else
				amount.setCurrencies(null);
		});
		// Amount edits reach methodToPass through the Callable interface this fragment implements.
		amount.setCallable(this);
		if (formFragmentViewModel.isGroupPayment())
			viewsState.setBtnText(UtilsKt.getStringFromRemote(R.string.continue_btn));
		else
			viewsState.setBtnText(R.string.btn_transfer);
	}

	@Override
	protected void onFormCreated() {
		super.onFormCreated();
		// Applies the same lock rule as the country callback, because restored values do not fire
		// that callback.
		city.setReadOnly(TextUtils.isEmpty(country.getValue()));
		// Redraws a restored commission without a network call; otherwise computes one now.
		if (dpCommission == null)
			methodToPass();
		else
			showDpCommission(dpCommission);
	}

	@Override
	public String getCountryCode() {
		return country == null ? null : country.getValue();
	}

	@Override
	public void methodToPass() {
		// Skips work while the layout fills fields programmatically, so intermediate values send
		// no requests.
		if (formLayout.isUpdating())
			return;
		String value = city.getValue();
		Double sumValue = amount.getDoubleValue();
		// Without a city or a numeric amount nothing can be priced; for example an empty amount
		// gives sumValue null and a local Commission(null) is shown instead of a request.
		if (TextUtils.isEmpty(value) || sumValue == null) {
			showDpCommission(new Commission(sumValue));
			return;
		}
		// Clears both figures while the request is pending, so old values are not read as current.
		showDpCommission(null);
		final String accountValue = fromAccountField.getValue();
		// Falls back to the first product id when no account is selected, so the commission is
		// still priced against some account.
		sendRequest(TransferDpRequest.getCommission(TextUtils.isEmpty(accountValue) ? fromAccountField.getFirstProductId() : accountValue,
				amount.getValue(), amount.getSelectedCurrencyCode(), country.getValue(), value).addListener(new CommissionListener(this)));
	}

	/**
	 * Delivers the parcelable stored under "json/getDpCommission" to the fragment held by the base
	 * listener.
	 */
	protected static class CommissionListener extends OverContentRequestListener<TransferDpFragment> {
		CommissionListener(TransferDpFragment fragment) {
			super(fragment);
		}

		@Override
		public void setBundle(Bundle resultData) {
			fragment.showDpCommission((Commission) resultData.getParcelable("json/getDpCommission"));
		}
	}

	@Override
	protected Request createRequest() {

		TemplateGroupTO selectedGroup = formFragmentViewModel.getSelectedGroup();

		// The group id is sent as a string only when a group is selected and it has an id;
		// otherwise null.
		return TransferDpRequest.pay(
				amount.getSelectedCurrencyCode(),
				formLayout,
				getTemplateId(),
				getPfmCategoryCode(),
				formFragmentViewModel.isGroupPayment(),
				selectedGroup != null && selectedGroup.getId()!=null ? selectedGroup.getId().toString() : null,
				formFragmentViewModel.getEditedServiceOrderId());
	}

	private void showDpCommission(Commission commission) {
		// A null result is replaced by an empty Commission, so the fields are reset through the
		// same path instead of failing on a null.
		if (commission == null)
			commission = new Commission(null);
		commissionAmount.setNewDefValue(commission.getCommissionAmount() + "");
		commissionAmount.setCurrency(commission.getCommissionCurrency());
		totalAmount.setNewDefValue(commission.getTotalAmount() + "");
		totalAmount.setCurrency(commission.getTotalCurrency());
		// Caching here keeps the saved state and onFormCreated in step with what the fields show.
		dpCommission = commission;
	}

	@Override
	public boolean showCustomErrorDialog(CustomRequestException exception, Request request, int typeDialog) {
		// For this error code the details carry the server's new commission; it is shown with a
		// toast, and returning true stops the base class from showing its own dialog.
		if (exception.getErrorCode() == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED) {//комиссия изменилась
			showDpCommission((Commission) exception.getDetails().getParcelable("json/getDpCommission"));
			UiUtils.showCenterToast(getContext(), R.string.commission_changed);
			return true;
		}
		return super.showCustomErrorDialog(exception, request, typeDialog);
	}

	@Override
	public void currencyChange(Currency currency) {

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Focus moves to the form layout before the base class saves state; the cached commission
		// is then added under DP_COMM.
		formLayout.requestFocus();
		super.onSaveInstanceState(outState);
		outState.putParcelable(DP_COMM, dpCommission);
	}

	@Override
	protected String getAnalyticsCategory() {
		return "transfers";
	}

	/**
	 * Returns null when there is no context. Besides the pattern check, the trimmed name must
	 * contain a space, so "A" fails and "A B" passes.
	 */
	public static Field getPayeeFio(Context context, String fio) {
		if (context == null)
			return null;
		Field result = Field.newTextbox("payeeName", R.string.fio_recipient_short, R.string.fio_recipient_hint_dp, fio)
				.setRequired(true);
		result.addValidator(ValidatorUtils.getNameDpPatternValidator(context));
		result.addValidator(new Validator(Validator.ValidatorType.SPECIFIC, null, context.getString(R.string.check_value)) {
			@Override
			protected String specificValidate(String value) {
				value = value.trim();
				if (!value.contains(" "))
					return getMessage();
				return null;
			}
		});
		return result;
	}

	/**
	 * Returns null when there is no context. The check counts digits only and needs at least
	 * eight: "+7 (12) 345-67" has exactly eight and passes, while a null value counts zero and
	 * fails.
	 */
	public static Field getPhoneField(Context context, String phone) {
		if (context == null)
			return null;
		Field result = Field.newPhone("payeePhoneNumber", R.string.phone_field, true).setDefValue(phone);
		result.addValidator(new Validator(Validator.ValidatorType.SPECIFIC, null, context.getString(R.string.check_value)) {
			@Override
			protected String specificValidate(String value) {
				int count = 0;
				if (value != null) {
					char[] chars = value.toCharArray();
					for (char c : chars) {
						if (Character.isDigit(c))
							count++;
					}
				}
				if (count < 8) {
					return getMessage();
				}
				return null;
			}
		});
		return result;
	}

	@Override
	protected PaymentToolbarParams getToolbarParams() {
		// Toolbar uses the screen title, the transfer icon and payment colours; the remaining
		// arguments are null or false.
		return new PaymentToolbarParams(getTitleName(), null, R.drawable.ic_transfer_zk, R.color.payment_icon_background_color,
				R.color.payment_form_appbar_background_color, false, null);
	}

	@Override
	public String getAnalyticsScreenName() {
		return "screen_zk_pay";
	}
}
