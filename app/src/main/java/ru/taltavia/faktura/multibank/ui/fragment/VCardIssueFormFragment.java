/*
 * Shows a form for issuing a virtual card for one card product, and sends the issue request.
 * requestData loads the issue form over the network unless one was restored from saved state, and
 * it checks accounts through AccountsRequestHelper at the same time. checkForm proceeds only once
 * accounts have loaded and the form is present; createForm then builds the account pickers, the
 * amount field, the read-only commission and total fields and the agreement checkbox. Amount edits
 * call methodToPass, which asks the server for the commission; CommissionListener passes the reply
 * to showDpCommission. The agreement checkbox enables the button, and the button builds the issue
 * request in createRequest.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.VCardIssueFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.VCardIssueRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AdditionalFieldForCombobox;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.CardProduct;
import ru.taltavia.faktura.multibank.model.Commission;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.VCardIssueForm;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;
import ru.taltavia.faktura.network.request.Request;

public class VCardIssueFormFragment extends FormFragment implements AccountsRequestHelper.Host,
		CompoundButton.OnCheckedChangeListener, Callable, TextView.OnEditorActionListener {
	/**
	 * Value of the extra "open new account" entry in the card-account combobox; createRequest
	 * compares the selected value against it to flag a new-account issue.
	 */
	private static final String EMPTY_VALUE = "-1";
	/**
	 * Arguments key under which newInstance stores the card product.
	 */
	private static final String CARD_PRODUCT = "card_product";

	private AccountsRequestHelper accountsHelper;

	private VCardIssueForm form;
	private Commission commission;
	private AccountsControl accountControl;
	/**
	 * commissionAmount and totalAmount are read-only; only showDpCommission fills them, and their
	 * values go into the issue request.
	 */
	private TextboxControl amountControl, commissionAmount, totalAmount;
	private AccountsControl accountForDebitingControl;
	private CardProduct cardProduct;
	private ImageWorker imageWorker;
	private static final String SAVED_FORM = "saved_form";


	/**
	 * Builds the fragment with the product as a parcelable argument, which onCreateView and
	 * requestData read back.
	 */
	public static Fragment newInstance(CardProduct cardProduct) {
		Fragment fragment = new VCardIssueFormFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(CARD_PRODUCT, cardProduct);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			cardProduct = bundle.getParcelable(CARD_PRODUCT);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void setTitle() {
		setTitle(R.string.virtual_card);
	}

	@Override
	protected void requestData(@Nullable Bundle savedInstanceState) {
		cardProduct = getArguments().getParcelable(CARD_PRODUCT);

		accountsHelper = new AccountsRequestHelper(this, savedInstanceState);
		// Kept disabled until the agreement checkbox is checked, through onCheckedChanged.
		viewsState.getBtn().setEnabled(false);
		viewsState.setBtnText(R.string.virtual_card_issue);

		// A form saved in onSaveInstanceState is reused, so no form request is sent after
		// recreation.
		if (savedInstanceState != null) {
			form = savedInstanceState.getParcelable(SAVED_FORM);
		}

		if (form == null) {
			// The product's bank is used when a product is present, otherwise the currently
			// selected bank; the same fallback is used for the commission and issue requests.
			Request request = new VCardIssueFormRequest(
					cardProduct != null ? cardProduct.getBankId() : BanksHelper.getSelectedBankId())
					.addListener(new OpenFormRequestListener(this));
			sendRequest(request);
		}

		// Runs whether or not the form was restored; the result arrives in accountsLoaded.
		accountsHelper.checkAccounts();
	}

	@Override
	protected boolean checkForm() {
		// Short-circuits: while accounts are not loaded, the base check is not run at all.
		return accountsHelper.isAccountLoadedSuccessfully() && super.checkForm();
	}

	@Override
	protected void createForm() throws NoPayAccountsException, NoValidFormException {
		// A missing or invalid form stops form building with a message telling the user to contact
		// their bank.
		if (form == null || !form.isValid()) {
			throw new NoValidFormException(getString(R.string.to_issue_virtual_card_contact_your_bank));
		}

		// When opening an account is allowed, the card-account combobox gets one extra entry whose
		// value is EMPTY_VALUE.
		AdditionalFieldForCombobox additionalField = form.isOpenAccountEnabled() ?
				new AdditionalFieldForCombobox(EMPTY_VALUE, getString(R.string.open_new_account))
				: null;
		Field f = Field.newCombobox(null, R.string.virtual_card_issue_card_account,
				form.getAccounts(), true, null);
		accountControl = formLayout.addAccountsControl(f, this, additionalField, false);
		accountControl.setBigTitle();

		f = Field.newTextbox(null, R.string.virtual_card_add_funds, R.string.empty,
				null, true, true, true);
		amountControl = formLayout.addTextbox(f);
		amountControl.setCurrency(Currency.RUB);

		// A fixed amount is shown read-only and set to the minimum sum; no validators or callable
		// are attached, so the commission is requested once, from onFormCreated.
		if (form.hasStaticEntryAmount()) {
			amountControl.setReadOnly(true);
			amountControl.setNewDefValue(String.valueOf(form.getMinSum()));
		} else {
			// An editable amount checks the sum format and each bound the form supplies; a null
			// minimum or maximum just leaves that side unchecked.
			formLayout.setWithHardRequestFocus(true);
			amountControl.getEditText().setOnEditorActionListener(this);
			amountControl.addValidator(Validator.SUM_VALIDATOR);
			if (form.getMinSum() != null) {
				amountControl.addValidator(Validator.minValue(form.getMinSum().doubleValue()));
			}

			if (form.getMaxSum() != null) {
				amountControl.addValidator(Validator.maxValue(form.getMaxSum().doubleValue()));
			}
			amountControl.setErrorHint(StringUtils.generateFromToAmountsWithDash(getContext(),
					form.getMinSum(), Currency.RUB, form.getMaxSum(), Currency.RUB));
			// Makes edits to the amount call methodToPass, which refreshes the commission.
			amountControl.setCallable(this);
		}

		formLayout.addToLayout(UiUtils.getSpace(getContext(), Metrics.EDGE_MARGIN));

		commissionAmount = formLayout.addTextbox(Field.newTextbox(null,
				R.string.virtual_card_commission, R.string.empty, null,
				true, true, true).setReadOnly(true));

		totalAmount = formLayout.addTextbox(Field.newTextbox(null,
				R.string.virtual_card_total, R.string.empty, null,
				true, true, true).setReadOnly(true));

		accountForDebitingControl = formLayout.addAccountsControl(Field.newCombobox(null,
				R.string.virtual_card_debit_from, form.getAccountsForDebiting(), true, null),
				this, null, true);
		accountForDebitingControl.setBigTitle();

		// Uses the form's agreement text when it is non-empty, otherwise a default string.
		String agreement = !TextUtils.isEmpty(form.getAgreement()) ?
				form.getAgreement() : getString(R.string.virtual_card_agreement);
		// The checkbox listener is this fragment, so toggling it drives the button state.
		formLayout.addCheckbox(Field.newAgreement(agreement, null), this)
				.setListener(this);

		NestedScrollView scrollView = viewsState.getContent().findViewById(R.id.scroll);
		TextView bottomBlock = scrollView.findViewById(R.id.bottom_block);
		bottomBlock.setText(R.string.virtual_card_props_2);

	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		viewsState.getBtn().setEnabled(isChecked);
	}

	@Override
	protected void onFormCreated() {
		NestedScrollView scrollView = viewsState.getContent().findViewById(R.id.scroll);
		UiUtils.setInfoBlockForNestedScrollView(form == null ? null : form.getInfoBlock(), scrollView);

		// A commission already held by this instance is shown again instead of being requested.
		if (commission == null) {
			methodToPass();
		} else {
			showDpCommission(commission);
		}
	}

	@Override
	public void methodToPass() {
		// Ignored while the form layout is updating, so values being filled in do not trigger
		// commission requests.
		if (formLayout.isUpdating()) return;
		// Clears the commission and total first, so old values are not shown while the new request
		// is pending.
		showDpCommission(null);

		// Asks the server only when the amount parses as a number and passes every validator;
		// otherwise the fields stay cleared.
		if (amountControl.getDoubleValue() != null && amountControl.validate()) {
			String amount = amountControl.getValue();
			VCardIssueRequest req = VCardIssueRequest.getCommission(amount,
					cardProduct != null ? cardProduct.getBankId() : BanksHelper.getSelectedBankId());
			req.addListener(new CommissionListener(this));
			sendRequest(req);
		}
	}

	private void showDpCommission(Commission newComm) {
		// A null commission becomes an empty Commission, so the commission field is never null
		// after this runs.
		if (newComm == null) newComm = new Commission(null);

		commissionAmount.setNewDefValue(String.valueOf(newComm.getCommissionAmount()));
		commissionAmount.setCurrency(newComm.getCommissionCurrency());

		totalAmount.setNewDefValue(String.valueOf(newComm.getTotalAmount()));
		totalAmount.setCurrency(newComm.getTotalCurrency());

		commission = newComm;

	}

	@Override
	public void onBtnClick() {
		// Nothing is sent while any field fails validation.
		if (!validate()) return;

		// If the amount field still has focus, the first press only moves focus off it; the user
		// presses again to submit.
		if (amountControl.getEditText().isFocused()) {
			formLayout.requestFocus();
		} else {
			sendActionRequest();
		}
	}

	@Override
	protected Request createRequest() {
		Account account = accountControl.getAccount();
		Account accountForDebiting = accountForDebitingControl.getAccount();
		// Null when no debit account is chosen.
		Long idForDebiting = accountForDebitingControl == null || accountForDebiting == null ? null :
				Long.valueOf(accountForDebiting.getId());
		long bankId = cardProduct != null ? cardProduct.getBankId() : BanksHelper.getSelectedBankId();
		// The boolean is true when the user picked the "open new account" entry; the card account
		// id is then null if that entry has no account.
		return VCardIssueRequest.issue(account != null ? Long.valueOf(account.getId()) : null, amountControl.getValue(),
				commissionAmount.getValue(), totalAmount.getValue(),
				idForDebiting, EMPTY_VALUE.equals(accountControl.getValue()), bankId);
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		// Hides the keyboard and takes focus off the amount field; returning false leaves the
		// editor action unconsumed.
		UiUtils.hideKeyboard(getActivity());
		formLayout.requestFocus();
		return false;
	}

	@Override
	public AccountsRequestHelper getAccountsRequestHelper() {
		return accountsHelper;
	}

	@Override
	public void accountsLoaded(int resultAccountsLoaded) {
		// Zero means accounts loaded and the form can be checked; any other code is shown as the
		// empty state, and the button is hidden.
		if (resultAccountsLoaded == 0) {
			checkForm();
		} else {
			viewsState.setEmptyShow(resultAccountsLoaded);
			viewsState.setEmptyImage(R.drawable.empty_payments);
			viewsState.setBtnHide();
		}
	}

	@Nullable
	@Override
	public String getConfirmMessage() {
		return getString(R.string.application_complete, getString(R.string.application_complete_go_to));
	}

	@Nullable
	@Override
	public String getClickableSpanText() {
		// The link text is offered only when the selected bank's settings show the documents
		// section; a null result means no link.
		BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
		return bankSettings != null && bankSettings.isShowDocsSection()
				? getString(R.string.application_complete_go_to) : null;
	}

	@Override
	public void onSpanClick() {
		// Opens the notifications screen through the drawer menu, if one is present.
		DrawerMenuLayout dml = getDrawerMenu();
		if (dml != null) {
			NotificationsFragment fragment = NotificationsFragment.newInstance();
			dml.onDrawerItemClick(fragment, false);
		}
	}

	@Override
	public void onScreenView() {
		Analytics.onScreenView("screen_card_virtual_issue", null);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saving the form lets requestData skip the form request after recreation.
		outState.putParcelable(SAVED_FORM, form);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The product from the arguments must be present here, since both calls dereference it.
		setCardImage(cardProduct);
		setToolbarParam(getToolbarParams());

		final ImageButton backButton = view.findViewById(R.id.payBackButton);
		backButton.setOnClickListener(v -> onBackPressed());

	}

	private void setCardImage(@NonNull CardProduct cardProduct) {
		getView().findViewById(R.id.card_new_product).setVisibility(View.VISIBLE);
		ImageView imageView = getView().findViewById(R.id.image);
		ImageView blurView = getView().findViewById(R.id.blur);
		// Loads the same card design into the main image and the blurred copy, passing the
		// previous worker into each load.
		imageWorker = ImageWorker.loadCardDesign(imageWorker, cardProduct.getLogo(), imageView);
		imageWorker = ImageWorker.loadCardDesign(imageWorker, cardProduct.getLogo(), blurView);
	}


	@Override
	protected PaymentToolbarParams getToolbarParams() {
		return new PaymentToolbarParams(cardProduct.getName(), cardProduct.getDescription(),
				R.drawable.ic_fps,
				android.R.color.white,
				R.color.payment_form_appbar_background_color,
				false, null);
	}

	@Override
	protected void setToolbarParam(PaymentToolbarParams params) {
		super.setToolbarParam(params);
		// Hides the card-payment views that the shared toolbar layout contains.
		view.findViewById(R.id.card_pay).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.icon_card_pay).setVisibility(View.INVISIBLE);

		// With an empty description, the subtitle is cleared and the motion layout switches to a
		// scene built for an empty subtitle.
		if (cardProduct.getDescription().isEmpty()) {
			((TextView) view.findViewById(R.id.sub_title_pay)).setText(R.string.empty);
			((MotionLayout) view.findViewById(R.id.motion_layout))
					.loadLayoutDescription(R.xml.card_issue_fragment_scene_with_empty_sub_title);
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_card_issue;
	}

	/**
	 * Takes the loaded form from the response bundle, stores it in the fragment and re-runs
	 * checkForm, so the form is built once accounts are also loaded.
	 */
	protected static class OpenFormRequestListener extends InsteadOfContentRequestListener<VCardIssueFormFragment> {

		OpenFormRequestListener(VCardIssueFormFragment fragment) {
			super(fragment, null);
		}

		@Override
		public void setBundle(Bundle bundle) {
			fragment.form = bundle.getParcelable("json/vCardIssueForm");
			fragment.checkForm();
		}
	}

	/**
	 * Passes the commission from the response bundle to showDpCommission, filling the commission
	 * and total fields.
	 */
	protected static class CommissionListener extends OverContentRequestListener<VCardIssueFormFragment> {

		CommissionListener(VCardIssueFormFragment fragment) {
			super(fragment);
		}

		@Override
		public void setBundle(Bundle bundle) {
			fragment
					.showDpCommission((Commission) bundle.getParcelable("json/vCardIssueCommission"));
		}
	}
}
