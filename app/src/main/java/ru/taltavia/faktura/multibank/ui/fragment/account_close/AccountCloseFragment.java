/*
 * A screen for closing an account and moving its remaining balance either to one of the user's own
 * accounts or to an account at another bank. requestData restores the close form and any
 * already-sent document from saved state, or asks the server for the form; FormRequestListener
 * stores the answer and calls checkForm again. createForm then shows either the sent document as a
 * clickable card or a transfer-direction combobox with the fields for each direction.
 * coursesSumView links the Courses helper to the chosen target account so exchange rates follow
 * it. Submitting sends a CloseAccountRequest built from formLayout.
 */
package ru.taltavia.faktura.multibank.ui.fragment.account_close;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.AccountCloseFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.CloseAccountRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountCloseForm;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.ConversionInOutPair;
import ru.taltavia.faktura.multibank.model.Courses;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.fragment.AccountDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocHolder;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class AccountCloseFragment extends FormFragment implements AccountsRequestHelper.Host, SearchItemFragment.Host,
		Courses.CoursesView, View.OnClickListener, Callable {

	/**
	 * Field keys for the form controls, also used to look the controls up again through
	 * getValidateControl; KIND is also the saved-state key for sentDocument.
	 */
	private static final String KIND = "transferDirection";
	private static final String OTHER_BANK = "payeeBankId";
	private static final String OTHER_USER = "payeeName";
	private static final String OTHER_TO = "payeeAccountNumber";
	private static final String INNER_TO = "payeeProduct";

	/**
	 * Non-null sentDocument means an application was already filed, and the screen shows that
	 * document instead of the form.
	 */
	private AccountCloseForm closeForm;
	private Document sentDocument;
	private Account account;
	/**
	 * Set only when the form offers an OWN direction and stays null otherwise, so every use below
	 * checks it first.
	 */
	private AccountsControl to;
	private AccountsRequestHelper accountsRequestHelper;
	private Courses courses;
	private Courses.CoursesSumView coursesSumView;

	public static AccountCloseFragment newInstance() {
		return new AccountCloseFragment();
	}

	@Override
	protected void requestData(Bundle savedInstanceState) {
		courses = Courses.create(savedInstanceState, this, viewsState.getContent());
		account = AccountDetailFragment.getAccount(getArguments());
		accountsRequestHelper = new AccountsRequestHelper(this, savedInstanceState);
		// The form request is sent only when neither the form nor a sent document came back from
		// saved state, so a restored screen does not fetch the form again.
		closeForm = savedInstanceState == null ? null : savedInstanceState.getParcelable("saved_bundle_data");
		sentDocument = savedInstanceState == null ? null : savedInstanceState.getParcelable(KIND);

		if (closeForm == null && sentDocument == null) {
			sendRequest(new AccountCloseFormRequest(account.getId())
					.addListener(new FormRequestListener(this)));
		}

		// The result of this check arrives in accountsLoaded.
		accountsRequestHelper.checkAccounts();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView closeAccountText = view.findViewById(R.id.closeAccountText);
		closeAccountText.setText(account.getName());
	}

	@Override
	public void setTitle() {
		setTitle(R.string.closing_account);
	}

	@Override
	protected boolean checkForm() {
		// createForm sets this tag once it shows the sent document, and returning false here keeps
		// later checks, such as one from accountsLoaded, from building the form over it.
		if (viewsState.getContent().getTag() != null) {
			return false;
		}

		return super.checkForm();
	}

	@Override
	protected void createForm() throws NoPayAccountsException, NoValidFormException {
		if (sentDocument != null) {
			formLayout.setVisibility(View.GONE);

			ViewGroup offerBlock = viewsState.getContent().findViewById(R.id.offer_block);
			offerBlock.setVisibility(View.VISIBLE);
			// The card inflates into offer_block, and this fragment becomes its click listener,
			// which onClick relies on.
			FreeDocHolder offerHolder = FreeDocHolder.createHolder(LayoutInflater.from(getContext()), offerBlock);
			offerHolder.bind(sentDocument, null);
			offerHolder.itemView.setOnClickListener(this);
			offerBlock.addView(offerHolder.itemView);
			viewsState.getContent().setBackgroundColor(UiUtils.TRANSPARENT);
			viewsState.getContent().setTag(sentDocument);

		} else {
			// A missing or invalid form aborts creation with an exception that tells the user to
			// contact their bank.
			if (closeForm == null || !closeForm.isValid()) {
				throw new NoValidFormException(getString(R.string.to_close_account_contact_your_bank));
			}

			formLayout.addColorTitle(R.string.close_account_transfer_money);

			// The direction combobox starts with no items; validateLoadedData fills it from
			// directions once the loop has built them.
			Field kind = Field.newCombobox(KIND, R.string.empty, null, true, null);
			final ComboboxControl control = formLayout.addCombobox(kind);
			control.hideName();

			final List<SelectItem> directions = new ArrayList<>(3);
			for (AccountCloseForm.TransferDirections direction : closeForm.getTransferDirections()) {
				// The item value is the enum name, so Direction.getDirection(control.getValue())
				// in the callable can map the selection back.
				directions.add(new SelectItem(direction.getDirection().name(), direction.getName(getContext())));
				switch (direction.getDirection()) {
					case OWN:
						Field toAccount = Field.newCombobox(INNER_TO, R.string.payment_to, direction.getAccounts(), true, null);
						to = (AccountsControl) formLayout.addAccountsControl(toAccount, this).setColorTitle();
						break;
					case OTHER:
						BankSettings settings = BanksHelper.getSelectedBankSettings();
						// The account textbox is set up with twenty20, which is true only when
						// bank settings exist and account20only reports true.
						boolean twenty20 = settings != null && settings.account20only();

						Field toNumber = Field.newAccountTextboxField(getContext(), OTHER_TO, R.string.account_recipient,
								null, twenty20, true, false);
						formLayout.addAccountTextbox(toNumber, twenty20);

						Field toName = Field.newTextbox(OTHER_USER, R.string.fio_recipient, R.string.fio_recipient_hint, null)
								.setRequired(true);
						// The recipient name is limited to 160 characters.
						toName.addValidator(Validator.maxLength(160));
						formLayout.addTextbox(toName);

						Field toBank = Field.newTextbox(OTHER_BANK, R.string.account_props_bank, R.string.bank_hint, null)
								.setRequired(true);
						formLayout.addAutoComplete(toBank, this);
						break;
				}
			}

			control.validateLoadedData(directions);
			// Show only the controls belonging to the selected transfer direction
			control.setCallable(() -> {
				// A null direction, meaning nothing is selected, leaves all four controls hidden.
				// Selecting OTHER shows the account number, name and bank fields and hides the
				// own-account picker; OWN does the reverse.
				AccountCloseForm.Direction direction = AccountCloseForm.Direction.getDirection(control.getValue());
				int visibilityPayee = View.GONE;
				int visibilityTo = View.GONE;
				int visibilityBank = View.GONE;
				if (direction != null) {
					switch (direction) {
						case OWN:
							visibilityTo = View.VISIBLE;
							break;
						case OTHER:
							visibilityPayee = View.VISIBLE;
							visibilityBank = View.VISIBLE;
							break;
					}
				}

				setControlVisibility(to, visibilityTo);
				setControlVisibility(formLayout.getValidateControl(OTHER_TO), visibilityPayee);
				setControlVisibility(formLayout.getValidateControl(OTHER_USER), visibilityBank);
				setControlVisibility(formLayout.getValidateControl(OTHER_BANK), visibilityBank);

				// The visible target may have changed, so rates are recalculated.
				courses.accountChanged();
			});

			coursesSumView = new Courses.CoursesSumView() {
				@Override
				public Double getDoubleValue() {
					// The amount converted is the closing account's pay sum.
					return account.getPaySum(null);
				}

				@Override
				public ConversionInOutPair getPair() {
					if (to == null) {
						return null;
					}
					return new ConversionInOutPair(account.getBankId(), account.getCurrency(), to.getCurrency());
				}

				@Override
				public boolean isCurrencyExchange() {
					// An exchange is reported only when the own-account picker is visible and the
					// currency codes differ, so the OTHER direction never counts as an exchange.
					return to != null && to.getVisibility() == View.VISIBLE
							&& account.getCurrencyCode() != null &&
							!account.getCurrencyCode().equals(to.getCurrencyCode());
				}

				@Override
				public boolean isThisWriteOff() {
					// Money always leaves the account being closed.
					return true;
				}
			};

			if (to != null) {
				// The fragment is called back through methodToPass when a target account is
				// picked.
				to.setCallable(this);
			}
		}
	}

	@Override
	public void methodToPass() {
		// Rates are recalculated only after a real product has been chosen.
		if (to.isEmptyProduct()) {
			return;
		}
		courses.accountChanged();
	}

	private void setControlVisibility(ValidateControl control, int visibility) {
		if (control != null) {
			control.setVisibility(visibility);
		}
	}

	@Override
	protected void onFormCreated() {
		// The submit button is hidden while the sent document is displayed.
		viewsState.getBtn().setVisibility(sentDocument == null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only the document card uses this listener, so any click opens the sent document.
		innerClick(AccountDocFragment.newInstance(sentDocument));
	}

	@Override
	protected Request createRequest() {
		return new CloseAccountRequest(account.getId(), formLayout);
	}

	@Override
	public boolean showCustomErrorDialog(CustomRequestException exception, Request request, int typeListener) {
		if (exception.getErrorCode() == ErrorHandler.REQUEST_ALREADY_SENT) {
			// When the server says the application was already sent, the document is read from the
			// error details, which may be null. checkForm then rebuilds the screen around it, and
			// true is returned without calling the base dialog.
			sentDocument = exception.getDetails() == null ? null : exception.getDetails().getParcelable("json/accountCloseForm");
			checkForm();

		} else {
			return super.showCustomErrorDialog(exception, request, typeListener);
		}

		return true;
	}

	@Override
	public Courses getCourses() {
		return courses;
	}

	@Override
	public int getCoursesText() {
		// No conversion text is shown unless the visible own target has a different currency. In
		// that case the exchange hint is shown only when online rates are available; otherwise 0
		// is returned.
		if (to == null || to.getVisibility() != View.VISIBLE || account.getCurrencyCode() == null ||
				account.getCurrencyCode().equals(to.getCurrencyCode())) {
			return R.string.empty;
		}
		return account.getAccount().getPermissions().isOnlineRateAvailable() ? R.string.currency_exchange_empty_course : 0;
	}

	@Override
	public Courses.CoursesSumView getSumView() {
		return coursesSumView;
	}

	@Override
	public void accountsLoaded(int result) {
		// A zero result means the accounts check passed and the form can be built; any other value
		// is passed to the empty-state view, and the submit button is hidden.
		if (result == 0) {
			checkForm();

		} else {
			viewsState.setEmptyShow(result);
			viewsState.setEmptyImage(R.drawable.empty_payments);
			viewsState.setBtnHide();
		}
	}

	@Override
	public AccountsRequestHelper getAccountsRequestHelper() {
		return accountsRequestHelper;
	}

	@Override
	public String getConfirmMessage() {
		return getString(R.string.application_complete, getString(R.string.application_complete_go_to));
	}

	@Override
	public String getClickableSpanText() {
		BankSettings settings = BanksHelper.getSelectedBankSettings();
		// The "go to" link text is offered only when the selected bank shows a documents section;
		// null means no clickable span.
		return settings != null && settings.isShowDocsSection() ? getString(R.string.application_complete_go_to) : null;
	}

	@Override
	public void onSpanClick() {
		// The drawer may be absent, in which case the click does nothing.
		DrawerMenuLayout drawer = getDrawerMenu();
		if (drawer != null) {
			drawer.onDrawerItemClick(NotificationsFragment.newInstance(), false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Both values are stored so requestData can restore them without another request.
		outState.putParcelable("saved_bundle_data", closeForm);
		outState.putParcelable(KIND, sentDocument);
		courses.saveState(outState);
	}

	protected static class FormRequestListener extends InsteadOfContentRequestListener<AccountCloseFragment> {

		FormRequestListener(AccountCloseFragment fr) {
			super(fr, null);
		}

		@Override
		public void setBundle(Bundle data) {
			// The form comes from the response bundle; checkForm then builds the form from it.
			fragment.closeForm = data.getParcelable("json/accountCloseForm");
			fragment.checkForm();
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_account_close_form;
	}

	@Override
	public void onScreenView() {
		// Reports this screen to analytics under a fixed screen name.
		Analytics.onScreenView("screen_close_account", null);
	}
}
