/*
 * Abstract payment form that adds optional housing-and-utility fields and fills in payee
 * requisites from the INN. addHouseAndUtilityFields builds a yes/no combobox, an optional UIP
 * textbox and a block of utility detail fields. methodToPass then shows or hides these from the
 * combobox answer and the selected source account, and both controls call it back when they
 * change. validate adds a rule that a utility payment needs at least one detail filled. When the
 * INN changes and the selected bank allows requisite search, a FindRequisites request is sent, and
 * its listener writes the returned name and KPP into the form while formLayout's updating flag is
 * set. Subclasses supply the field keys.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.FindRequisites;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.OrderForm;
import ru.taltavia.faktura.multibank.model.SearchRequisitesResult;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.MounthControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;

public abstract class SearchRequisitesFragment
		extends PaymentFragment
		implements Callable, ValidateControl.ChangeEventHost, SearchItemFragment.Host {

	/**
	 * Set only by setUtilityFieldTrueAndGone. It lets isUtilityPayment keep reading the combobox
	 * after it is hidden.
	 */
	private boolean isUtilityPayment = false;

	protected ComboboxControl utility;
	protected TextboxControl uip, kppField,
			utilityExecutorDocNumber, utilityExecutorAccountNumber,
			utilityOrderId, utilityServiceCode, utilityUnifiedAccountNumber;
	protected MounthControl utilityPeriod;
	protected View utilityStaticText;

	protected abstract String getKppKey();

	protected abstract String getInnKey();

	protected abstract String getOrgNameKey();

	@SuppressWarnings("SameParameterValue")
	protected void addHouseAndUtilityFields(boolean filterByUip, boolean readOnly) {
		// The null check below allows for addCombobox yielding no control; then no utility fields
		// are created and methodToPass returns at once.
		utility = formLayout.addCombobox(getHouseAndUtilityField(orderForm == null ?
				null : orderForm.isHouseAndUtility(), readOnly));

		// UIP is added only when filterByUip is true, so uip may stay null; methodToPass checks
		// for that.
		if (filterByUip) {
			uip = formLayout.addTextbox(getUipField(orderForm == null ? null : orderForm.getToUip(), readOnly));
		}

		if (utility != null) {
			utilityStaticText = formLayout.addTitle(getString(R.string.utility_payment_hint), R.style.HelperText_Light);

			//ИНФОРМАЦИОННЫЙ БЛОК ДЛЯ ИСПОЛНИТЕЛЕЙ УСЛУГ, ДОГОВОРА ИЛИ ЛИЦЕВОГО СЧЕТА
			utilityExecutorAccountNumber = formLayout
					.addTextbox(getUtilityExecutorAccountNumberField(orderForm == null ? null
							: orderForm.getExecutorAccountNumber(), readOnly));
			utilityPeriod = formLayout.addMonthControl(Field
							.newDate("paymentPeriod", R.string.payment_period, false, true,
									orderForm == null ? null : orderForm.getPaymentPeriod())
							.setReadOnly(readOnly)
					, this);
			utilityOrderId = formLayout.addTextbox(getUtilityOrderIdField(orderForm == null ? null
					: orderForm.getPaymentCode(), readOnly));
			utilityOrderId.setAllCaps();
			utilityServiceCode = formLayout.addTextbox(getUtilityServiceCodeField(
					orderForm == null ? null
							: orderForm.getServiceCode(), readOnly));
			utilityServiceCode.setAllCaps();
			utilityUnifiedAccountNumber = formLayout.addTextbox(getUtilityUnifiedAccountNumberField(orderForm == null ?
					null : orderForm.getUnifiedAccountNumber(), readOnly));
			utilityUnifiedAccountNumber.setAllCaps();
			utilityExecutorDocNumber = formLayout.addTextbox(getUtilityExecutorDocNumberField(
					orderForm == null ? null : orderForm.getExecutorDocNumber(), readOnly));

			// Both the source account and the combobox call back into methodToPass, so visibility
			// follows changes to either one.
			fromAccountField.setCallable(this);
			utility.setCallable(this);
			// An initial pass makes the visible fields match the prefilled values.
			methodToPass();
		}
	}

	/**
	 * Forces the answer "true" and hides the combobox. The flag keeps isUtilityPayment reading the
	 * value once the combobox is GONE, which would otherwise yield null.
	 */
	protected void setUtilityFieldTrueAndGone() {
		if (utility != null) {
			utility.setDefValue(Boolean.TRUE.toString());
			isUtilityPayment = true;
			methodToPass();
			utility.setVisibility(View.GONE);
		}
	}

	private Field getHouseAndUtilityField(Boolean value, boolean readOnly) {
		// The options are a placeholder, then "true" and "false" strings, which isUtilityPayment
		// compares as text.
		List<SelectItem> util = new ArrayList<>(3);
		util.add(SelectItem.SELECT_VALUE);
		util.add(new SelectItem(Boolean.TRUE.toString(), R.string.yes));
		util.add(new SelectItem(Boolean.FALSE.toString(), R.string.no));

		Field field = Field.newCombobox("houseAndUtility", R.string.house_and_utility, util, false,
				getHouseAndUtilityText(value));

		field.addValidator(new Validator(Validator.ValidatorType.REQUIRED, null,
				getString(R.string.house_and_utility_error)));
		field.setReadOnly(readOnly);
		return field;
	}

	protected String getHouseAndUtilityText(Boolean value) {
		// Traced: null gives "false", true gives "false", and false gives null, so only an
		// explicit false leaves the combobox unset.
		return value == null || value ? Boolean.FALSE.toString() : null;
	}

	private Field getUipField(String currentUip, boolean readOnly) {
		Field uip = Field.newTextbox("uip", R.string.uip, R.string.uip_hint,
				currentUip);
		uip.addValidator(ValidatorUtils.getUipValidator(getContext()));
		// The length limit of 25 applies on top of the UIP format validator.
		uip.addValidator(Validator.maxLength(25));
		uip.setReadOnly(readOnly);
		return uip;
	}

	private Field getUtilityOrderIdField(String currentUtilityOrderId, boolean readOnly) {
		Field field = Field.newTextbox("paymentCode", R.string.utility_order_id,
				R.string.utility_order_id_hint, currentUtilityOrderId);
		field.addValidator(ValidatorUtils.getUtilityOrderIdValidator(getContext()));
		field.setReadOnly(readOnly);
		return field;
	}

	private Field getUtilityServiceCodeField(String serviceCode, boolean readOnly) {
		Field field = Field.newTextbox("serviceCode", R.string.service_code,
				R.string.service_code_hint, serviceCode);
		field.addValidator(ValidatorUtils.getUtilityServiceCodeValidator(getContext()));
		field.setReadOnly(readOnly);
		return field;
	}

	private Field getUtilityUnifiedAccountNumberField(String currentUnifiedAccountNumber, boolean readOnly) {
		Field field = Field.newTextbox("unifiedAccountNumber", R.string.unified_account_number,
				R.string.unified_account_number_hint, currentUnifiedAccountNumber);
		field.addValidator(ValidatorUtils.getUtilityUnifiedAccountNumberValidator(getContext()));
		field.setReadOnly(readOnly);
		return field;
	}

	private Field getUtilityExecutorDocNumberField(String currentExecutorDocNumber, boolean readOnly) {
		Field field = Field.newTextbox("executorDocNumber", R.string.executor_doc_number,
				R.string.executor_doc_number_hint, currentExecutorDocNumber);
		// Executor fields are limited to 30 characters each.
		field.addValidator(Validator.maxLength(30));
		field.setReadOnly(readOnly);
		return field;
	}

	private Field getUtilityExecutorAccountNumberField(String currentExecutorAccountNumber, boolean readOnly) {
		Field field = Field.newTextbox("executorAccountNumber", R.string.executor_account_number,
				R.string.executor_account_number_hint, currentExecutorAccountNumber);
		field.addValidator(Validator.maxLength(30));
		field.setReadOnly(readOnly);
		return field;
	}

	@Override
	protected boolean validate() {
		boolean result = super.validate();
		Boolean isUtilityPayment = isUtilityPayment();
		// A null answer (unset, or combobox hidden without force) skips the check. Only an
		// explicit yes requires at least one of the five text fields; the period is not counted.
		if (isUtilityPayment != null && isUtilityPayment) {
			if (utilityOrderId.isEmpty()
					&& utilityServiceCode.isEmpty()
					&& utilityUnifiedAccountNumber.isEmpty()
					&& utilityExecutorDocNumber.isEmpty()
					&& utilityExecutorAccountNumber.isEmpty()
			) {
				// The hint text is reused as the error message.
				showValidateError(R.string.utility_payment_hint);
				result = false;
			}
		}
		return result;
	}

	/**
	 * Метод для управления видимостью полей в зависимости от признака оплаты ЖКУ и счёта плательщика
	 */
	@Override
	public void methodToPass() {
		if (utility == null) return;
		Boolean value = isUtilityPayment();
		// Everything defaults to GONE, so with no answer both UIP and all utility fields are
		// hidden.
		int uipVisibility = View.GONE;
		int utilityFieldsVisibility = View.GONE;
		int exceptionVisibility = View.GONE;

		if (value != null) {
			// Yes shows the utility fields and hides UIP; no does the reverse.
			uipVisibility = value ?
					View.GONE : View.VISIBLE;
			utilityFieldsVisibility = value ?
					View.VISIBLE : View.GONE;
			Account fromAccount = fromAccountField.getAccount();
			// Executor account and document number appear only for yes, and only when a source
			// account is selected and its flag is set.
			exceptionVisibility = value && fromAccount != null &&
					fromAccount.isShowHouseAndUtilityExecutors() ?
					View.VISIBLE : View.GONE;
			// KPP is toggled only when the form params ask for it, and then shown only for a
			// non-utility payment. With no answer, its visibility is left unchanged.
			if (kppField != null && formParams != null && formParams.getHideKppField()) {
				kppField.setVisibility(!value ? View.VISIBLE : View.GONE);
			}
		}

		if (uip != null) {
			uip.setVisibility(uipVisibility);
		}

		// Assumes these fields are non-null, as addHouseAndUtilityFields creates them together
		// with utility.
		utilityStaticText.setVisibility(utilityFieldsVisibility);
		utilityOrderId.setVisibility(utilityFieldsVisibility);
		utilityServiceCode.setVisibility(utilityFieldsVisibility);
		utilityUnifiedAccountNumber.setVisibility(utilityFieldsVisibility);
		utilityPeriod.setVisibility(utilityFieldsVisibility);
		utilityExecutorAccountNumber.setVisibility(exceptionVisibility);
		utilityExecutorDocNumber.setVisibility(exceptionVisibility);
	}

	protected Boolean isUtilityPayment() {
		// The value is read only while the combobox is visible or forced. Otherwise, or when
		// empty, the result is null; "true" gives TRUE and any other non-empty value gives FALSE.
		String houseAndUtility = utility != null && (utility.isVisible() || isUtilityPayment) ?
				utility.getValue() : null;
		if (!TextUtils.isEmpty(houseAndUtility)) {
			return Boolean.TRUE.toString().equals(houseAndUtility);
		} else {
			return null;
		}
	}

	@Override
	public void onChangeEvent(String reqKey, boolean longChange) {
		super.onChangeEvent(reqKey, longChange);
		BankSettings bs = BanksHelper.getSelectedBankSettings();
		// A lookup runs only for a bank that allows it and only for the INN key; other keys reach
		// only super.
		if (bs != null && bs.isAllowSearchRequisites()
				&& reqKey != null && reqKey.equals(getInnKey())) {
			innChanged();
		}
	}

	protected void innChanged() {
		ValidateControl innControl = formLayout.getValidateControl(getInnKey());
		ValidateControl kppControl = formLayout.getValidateControl(getKppKey());
		if (innControl != null && kppControl != null) {
			// innValue first holds the KPP value. The request is sent only while KPP is empty, and
			// the INN value is then used as the query.
			String innValue = kppControl.getValue();
			if (TextUtils.isEmpty(innValue)) {
				innValue = innControl.getValue();
				sendRequest(new FindRequisites(innValue)
						.addListener(new OnChangeEventListener(this)));

			}
		}
	}

	protected void setSearchRequisites(SearchRequisitesResult searchRequisitesResult) {
		// Set around these programmatic writes and exposed through isUpdatingForm.
		formLayout.setUpdating(true);
		ValidateControl control = formLayout.getValidateControl(getOrgNameKey());
		if (control != null) {
			control.setDefValue(searchRequisitesResult.getName());
		}
		control = formLayout.getValidateControl(getKppKey());
		if (control != null) {
			control.setDefValue(searchRequisitesResult.getKpp());
			EditText editText = null;
			if (control instanceof TextboxControl) {
				editText = ((TextboxControl) control).getEditText();
			}
			if (editText != null && editText.isFocused()) {
				// If the KPP field has focus, the cursor moves to the end of the filled text.
				editText.setSelection(editText.getText().length());
			}
		}
		formLayout.setUpdating(false);
	}

	@Override
	public boolean stealNextAction(boolean forceClose) {
		return formLayout.stealNextAction(forceClose, getActivity());
	}

	@Override
	public boolean isUpdatingForm() {
		return formLayout.isUpdating();
	}

	@SuppressWarnings("FieldCanBeLocal")
	protected static class OnChangeEventListener extends OverContentRequestListener<SearchRequisitesFragment> {
		OnChangeEventListener(SearchRequisitesFragment owner) {
			super(owner);
		}

		@Override
		public void setBundle(Bundle resultData) {
			// A missing result leaves the form unchanged.
			SearchRequisitesResult result = resultData.getParcelable("json/findRequisites");
			if (result != null) {
				fragment.setSearchRequisites(result);
			}
		}
	}
}
