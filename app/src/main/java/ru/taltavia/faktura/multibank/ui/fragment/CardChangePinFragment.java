/*
 * Lets the user change a card's PIN in one of two ways, chosen by card.isPinEncryptionMethod().
 * One way is an in-app four-digit textbox whose value is encrypted on the device. The other is an
 * informational form whose button falls through to the base form click handling. When built by
 * newInstance, the card is first looked up by account number and PAN tail through an accounts
 * request, and endSearchCard either returns to the finances list, shows a deep-link error or
 * builds the form. In the encryption path the button sends a first request whose response carries
 * a public key and token; startEncryptionMethodChangePin then encrypts the PIN and sends a second
 * request, and success replaces the screen. The window is marked secure from onCreate until
 * onDestroy.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchCardHost;
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchCardInAccountsListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangeCardPinRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.util.EncryptCardPin;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class CardChangePinFragment extends FormFragment implements SearchCardHost {

	/**
	 * Argument key read back by getPanTail; together with ACCOUNT_NUMBER it is written only by
	 * newInstance.
	 */
	public static final String PAN_TAIL = "panTail";
	public static final String ACCOUNT_NUMBER = "account_number";
	public static final String CHANGE_PIN_TAG = "change_pin_tag";

	/**
	 * Written as true only by newInstance; requestData copies it into isDeepLink, which selects
	 * the lookup flow, the blank header and the read-only account picker.
	 */
	public static final String IS_DEEP_LINK = "is_deeplink";
	/**
	 * Set from the arguments in onCreate, or replaced by the card found in endSearchCard.
	 */
	protected Card card;
	/**
	 * Created only on the encryption path of createForm; startEncryptionMethodChangePin reads the
	 * PIN from it.
	 */
	private TextboxControl newPinControl;
	private boolean isDeepLink = false;

	/**
	 * Every instance made here is flagged as a deep link, so the card is found by these two values
	 * rather than passed in.
	 */
	public static CardChangePinFragment newInstance(String accountNumber, String panTail) {
		CardChangePinFragment fragment = new CardChangePinFragment();
		Bundle bundle = new Bundle();
		bundle.putString(ACCOUNT_NUMBER, accountNumber);
		bundle.putString(PAN_TAIL, panTail);
		bundle.putBoolean(IS_DEEP_LINK, true);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_card_change_pin;
	}

	@Override
	protected void requestData(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		isDeepLink = arguments != null && arguments.getBoolean(IS_DEEP_LINK, false);
		// A card already known and using the encryption method builds the form at once. Otherwise
		// only a fresh deep-link start, not a restored one, sends the lookup, whose result arrives
		// in endSearchCard; in any other case this method starts nothing itself.
		if (card != null && card.isPinEncryptionMethod()) {
			checkForm();
		} else if (savedInstanceState == null && isDeepLink) {
			sendRequest(GetFinancesRequest.newAccountsRequest()
					.addListener(new SearchCardInAccountsListener(this)));
		}
	}

	@Override
	public void endSearchCard(Card selectCard) {
		if (selectCard == null) {
			// No matching card was found, so the user goes back to the finances list instead of
			// seeing a form without a card.
			replaceLastFragment(new FinancesFragment());
		} else {
			// Stored before the check so that createForm and the requests read the card that was
			// found.
			card = selectCard;
			if (!selectCard.isChangePinEnabledByRequestOrUrl()){
				replaceLastFragment(new DeepLinkErrorFragment());
				return;
			}
			setTitle(R.string.card_pin_code);
			checkForm();
		}
	}

	@Override
	public String getAccountNumber() {
		Bundle arguments = getArguments();
		return arguments != null ? arguments.getString(ACCOUNT_NUMBER, "") : "";
	}

	@Override
	public String getPanTail() {
		Bundle arguments = getArguments();
		return arguments != null ? arguments.getString(PAN_TAIL, "") : "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window out of screenshots and non-secure displays while a PIN can
		// be typed; onDestroy clears it again.
		requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		card = CardDetailFragment.getCard(getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		FinancesFragment financesFragment = FragmentHelper.getFinancesFragment(getActivity());
		if (financesFragment != null) {
			// Draws the card's header into the content container, but only when FragmentHelper
			// finds a finances fragment in this activity.
			financesFragment.getCardViewForDetailPage(viewsState.getContent()
					.findViewById(R.id.no_padding_container), card);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.fragment_change_pin_BackButton).setOnClickListener(view1 -> onBackPressed());
		((TextView) view.findViewById(R.id.fragment_change_pin_title)).setText(
				isDeepLink ? R.string.empty : R.string.card_pin_code);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}

	@Override
	protected void createForm() throws NoPayAccountsException, NoValidFormException {
		// Dereferences card. In this class checkForm runs only after card is known, either from
		// the arguments or from endSearchCard.
		if (card.isPinEncryptionMethod()) {
			Field field = Field.newTextbox(
					"newPin",
					R.string.change_card_pin_hint,
					R.string.empty,
					null,
					false,
					true,
					true);
			newPinControl = formLayout.addTextbox(field);
			// The limit and the callable work together: the button turns on only at exactly four
			// characters, so "123" leaves it disabled and "1234" enables it. It starts disabled
			// until the first change.
			newPinControl.setMaxLength(4);
			newPinControl.setTag(CHANGE_PIN_TAG);
			newPinControl.setCallable(() -> viewsState.getBtn().setEnabled(
					newPinControl.getValue() != null && newPinControl.getValue().length() == 4));
			viewsState.getBtn().setEnabled(false);
			viewsState.setBtnText(R.string.change_card_pin);
		} else {
			// Non-encryption path: text only, and the button goes through the base click handling.
			formLayout.addColorTitle(R.string.change_card_pin);
			formLayout.addText(getText(R.string.change_card_pin_text));
			if (isDeepLink) {
				// Shows the form's account picker fixed to the looked-up card, so a deep-link user
				// can see which card is affected but cannot change it.
				AccountsControl control = getView().findViewById(
						R.id.account_from_fragment_form);
				control.setVisibility(View.VISIBLE);
				control.setChosenProduct(card);
				control.setReadOnly(true);
			}
			viewsState.setBtnText(R.string.change_card_pin_btn);
		}
	}

	@Override
	protected void onFormCreated() {
		viewsState.getBtn().setVisibility(View.VISIBLE);
	}

	@Override
	protected Request createRequest() {
		// Same action request that onBtnClick sends on the encryption path, here without a
		// listener attached.
		return ChangeCardPinRequest.action(card.getProductId());
	}

	@Override
	public String getConfirmMessage() {
		return getString(R.string.change_card_pin_complete);
	}

	@Override
	public void onBtnClick() {
		// If the encryption form fails validation, or the card uses the other path, the base click
		// handling runs instead.
		if (card.isPinEncryptionMethod() && formLayout.validate()) {
			// First of two requests; ArgumentsForEncryptionMethodListener takes the public key and
			// token from its response.
			sendRequest(ChangeCardPinRequest.action(card.getProductId())
					.addListener(new ArgumentsForEncryptionMethodListener(this)));
		} else {
			super.onBtnClick();
		}
	}

	private void startEncryptionMethodChangePin(String publicKey, String identityCardToken) {
		try {
			// The PIN is encrypted with the server's key and token before sending, so the second
			// request carries ciphertext rather than the digits.
			sendRequest(ChangeCardPinRequest.encryptionMethodUrl(
					EncryptCardPin.encrypt(publicKey, identityCardToken, newPinControl.getValue()),
					card.getProductId())
					.addListener(new ChangePinEncryptionMethodListener(this)));
		} catch (Exception e) {
			// Any exception from encrypting or building the request is logged and ends on the
			// generic error page.
			Analytics.logEventWithInfo("EncryptionMethodChangePin error: ", e.getLocalizedMessage());
			showEncryptionMethodError();
		}
	}

	@Override
	public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int typeListener) {
		// Only server-message errors whose text UiUtils counts as critical replace the screen with
		// an error page that shows the server text. All other errors go to the base dialog.
		if (ex.getErrorCode() == ErrorHandler.SERVER_MESSAGE_CODE){
			if (ex.getMessage() != null && UiUtils.isCriticalError(ex.getMessage())) {
				replaceLastFragment(ErrorFragment.newInstance(R.drawable.ic_error,
						UtilsKt.getStringFromRemote(R.string.unavailable_service_in_moment), ex.getMessage()));
				return true;
			} else {
				return super.showCustomErrorDialog(ex, request, typeListener);
			}
		}
		return super.showCustomErrorDialog(ex, request, typeListener);
	}

	private void showEncryptionMethodError() {
		replaceLastFragment(
				ErrorFragment.newInstance(R.drawable.ic_error,
						UtilsKt.getStringFromRemote(R.string.unavailable_service_in_moment),
						UtilsKt.getStringFromRemote(R.string.try_again_later)));
	}

	/**
	 * Handles the second request: success opens the success page, and a custom error opens the
	 * generic error page.
	 */
	protected static class ChangePinEncryptionMethodListener extends ConfirmationRequestListener {

		ChangePinEncryptionMethodListener(CardChangePinFragment fragment) {
			super(fragment);
		}

		@Override
		public void setBundle(Bundle bundle) {
			fragment.replaceLastFragment(
					SuccessFragment.newInstance(R.drawable.ic_success,
							UtilsKt.getStringFromRemote(R.string.change_card_pin_success),
							null));
		}

		@Override
		public void onRequestCustomError(Request request, CustomRequestException e) {
			Analytics.logEventWithInfo("EncryptionMethodChangePin error: ",
					e.getErrorCode() + " " + e.getMessage());
			// The inherited fragment field has a broader type, so the cast is checked before
			// calling the private error method.
			if (fragment instanceof CardChangePinFragment) {
				((CardChangePinFragment) fragment).showEncryptionMethodError();
			} else {
				super.onRequestCustomError(request, e);
			}
		}
	}

	/**
	 * Handles the first request by passing the key and token from its response on to the
	 * encryption step.
	 */
	protected static class ArgumentsForEncryptionMethodListener extends
			InsteadOfContentRequestListener<CardChangePinFragment> {

		ArgumentsForEncryptionMethodListener(CardChangePinFragment fragment) {
			super(fragment, null);
		}

		@Override
		public void setBundle(Bundle bundle) {
			fragment.startEncryptionMethodChangePin(
					bundle.getString("com.ftc.faktura.extra.publicKeyEncryptionMethod"),
					bundle.getString("com.ftc.faktura.extra.identityCardToken "));
		}

		@Override
		public void onRequestCustomError(Request request, CustomRequestException e) {
			// Logs the code and message, then leaves the display to the default handling.
			Analytics.logEventWithInfo("EncryptionMethodChangePin error: ",
					e.getErrorCode() + " " + e.getMessage());
			super.onRequestCustomError(request, e);
		}
	}
}
