/*
 * Hosts a bank card entry page in a WebView and turns its final redirect into a card object for
 * the rest of the app. The URL comes from an AddCardImpl stored in the arguments; a random value
 * is appended to it and reused for the follow-up request or card object. When the page redirects
 * to the fixed back URL, the client either closes, sends an add-card request, or builds a
 * CardForInnerTransfer from the redirect parameters. The result goes through addOtherCardAndReturn
 * to every ReturnCardHost fragment, after which the activity navigates back. NFC reading can fill
 * the page's PAN field, and an optional checkbox decides whether the card is queued for deletion
 * in the shared view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.AddOtherCardRequest;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.CardForInnerTransfer;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.TextBufferAnalytic;
import ru.taltavia.faktura.multibank.ui.view.NfcRecognizeButton;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.WebViewClientTlsCompat;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.FakturaLog;

public class CardWebViewFragment extends DataDroidFragment {

	/**
	 * Sentinel request code used by the one-argument factory; only with this code does a
	 * successful add show the success toast.
	 */
	private static final int CODE_FOR_SHOW_MESSAGE = Integer.MAX_VALUE;
	/**
	 * Serves both as the backurl passed to the page and as the argument key under which the
	 * AddCardImpl is stored.
	 */
	private static final String BACK_URL = "https://android.faktura.ru";
	private static final String CLOSE_POSTFIX = "/close";
	private static final String SHOW_CHECK_BOX = "showCheckBox";

	private WebView webView;
	private ViewState viewState;
	/**
	 * Generated once per view in onCreateView and sent in the page URL, the add-card request and
	 * the inner-transfer card, so all three carry the same value.
	 */
	private String rnd;
	private AddCardImpl impl;
	private NfcRecognizeButton nfcRecognizeButton;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private TextBufferAnalytic textBufferAnalytic;
	private CheckboxControl agree_save_card;
	/**
	 * Read from the arguments; when true, agree_save_card is bound and shown, and
	 * addOtherCardAndReturn consults it.
	 */
	private boolean isShowCheckboxSaveCard = false;
	private CardWebViewModel viewModel;

	public CardWebViewFragment() {
		super();
	}

	/**
	 * Delegates with CODE_FOR_SHOW_MESSAGE, so callers of this overload get the success toast.
	 */
	public static Fragment newInstance(AddCardImpl imp) {
		FakturaApp.crashlytics
				.log("DROID-10448, CardWebViewFragment, newInstance, imp = " + withoutQuery(imp.getFullUrl()));
		return newInstance(imp, CODE_FOR_SHOW_MESSAGE);
	}

	public static Fragment newInstance(AddCardImpl imp, int code) {
		FakturaApp.crashlytics
				.log("DROID-10448, CardWebViewFragment, newInstance, imp = " + withoutQuery(imp.getFullUrl()));
		FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, newInstance, reqCode = " + code);
		Fragment card_payer = new CardWebViewFragment();
		Bundle args = new Bundle();
		// The Parcelable is keyed by BACK_URL; onCreateView reads it back with the same key.
		args.putParcelable(BACK_URL, imp);
		card_payer.setArguments(args);
		// Passing a null target only stores the request code, which AddMpiCardListener later reads
		// through getTargetRequestCode.
		card_payer.setTargetFragment(null, code);
		return card_payer;
	}

	public static Fragment newInstance(AddCardImpl imp, int code, boolean showCheckBox) {
		Fragment fragment = CardWebViewFragment.newInstance(imp, code);
		Bundle args = fragment.getArguments();
		// Adds the flag to the same bundle created by the two-argument factory, so the card and
		// code stay in it.
		if (args != null) {
			args.putBoolean(SHOW_CHECK_BOX, showCheckBox);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		impl = args == null ? null : args.getParcelable(BACK_URL);
		// Without arguments or a card source there is no URL to load, so the screen backs out and
		// no view is created.
		if (impl == null) {
			onBackPressed();
			return null;
		}

		textBufferAnalytic = new TextBufferAnalytic(this);
		textBufferAnalytic.executeFromStartCardWebView();
		isShowCheckboxSaveCard = args.getBoolean(SHOW_CHECK_BOX, false);
		layoutListener = AndroidBug5497Workaround.createLayoutListener(getActivity());
		// Must be set before the URL is built below, and it is reused by later requests and cards.
		rnd = NumberUtils.getRndSecureNumber();
		View view = inflater.inflate(R.layout.fragment_card_webview, container, false);
		viewState = new ViewState(view, savedInstanceState, false);
		webView = (WebView) viewState.getContent();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new GetPanWebViewClient(getClass().getSimpleName()));
		webView.setWebChromeClient(new WebChromeClient());
		// The page can call HtmlAnalyzer.checkHtml from JavaScript under this name.
		webView.addJavascriptInterface(new HtmlAnalyzer(), "HtmlAnalyzer");
		webView.requestFocus(View.FOCUS_DOWN);
		// Assumes getFullUrl already has a query string, since parameters are appended with '&'.
		String url = impl.getFullUrl() + "&rnd=" + rnd + "&backurl=" + BACK_URL;
		webView.loadUrl(url);
		FakturaLog.i("FakturaWebView", "load url: " + withoutQuery(url));
		if (isShowCheckboxSaveCard) {
			agree_save_card = (CheckboxControl) view.findViewById(R.id.check_box_agree_save_card);
			agree_save_card.setChecked(false);
			agree_save_card.setVisibility(View.VISIBLE);
		}
		FakturaApp.crashlytics.log("DROID-10448,CardWebViewFragment:118, load url =  "+withoutQuery(url));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Scoped to the activity, so the card deletion list survives this fragment and is shared
		// with other fragments in the same activity.
		viewModel = new ViewModelProvider(requireActivity()).get(CardWebViewModel.class);
		nfcRecognizeButton = (NfcRecognizeButton) view.findViewById(R.id.nfcRecognizeButton);
		nfcRecognizeButton.setCardListener(new NfcRecognizeButton.CardNumberListener() {
			@Override
			public void onCardFound(String panCard) {
				insertPanCard(panCard);
				Analytics.logEvent("NFC: success read PAN");
			}

			@Override
			public void onAskToTurnOnNfc(String msg) {
				Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
		initToolBar(view);
	}

	/**
	 * The title shows the payer card text for write-off flows and the recipient card text
	 * otherwise.
	 */
	private void initToolBar(View view) {
		view.findViewById(R.id.backButtonCardWebView).setOnClickListener( view1 -> onBackPressed());
		((TextView) view.findViewById(R.id.titleCardWebView)).setText(impl.isWriteOff() ?
				R.string.payer_card : R.string.card_recipient);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the listener created in onCreateView.
		AndroidBug5497Workaround.removeLayoutObserver(getActivity(), layoutListener);
	}

	/**
	 * Accepts only exactly 16 digits; for example a 19-digit or space-separated number shows the
	 * unknown-card toast and leaves the page untouched.
	 */
	private void insertPanCard(String panCard) {
		if (panCard == null || panCard.length() != 16 || !panCard.matches("[0-9]+")) {
			Toast.makeText(requireContext(), R.string.nfc_unknown_card, Toast.LENGTH_SHORT).show();
			return;
		}
		// Clears the field and fires its onchange before setting the new value, so the page's
		// handlers see a change even when the same PAN is inserted twice.
		webView.evaluateJavascript("document.getElementById('pan').value = '';" +
				"document.getElementById('pan').onchange();", null);

		// The PAN is inserted as a quoted string literal; the digit check above keeps it free of
		// quotes.
		webView.evaluateJavascript("document.getElementById('pan').value = '" + panCard + "';" +
				"document.getElementById('pan').onchange();document.getElementById('pan').classList.add('focused');", null);
	}

	@Override
	public ViewStateInterface getViewState() {
		return viewState;
	}

	/**
	 * Shows progress, then sends the redirect URL with rnd; the response comes back through
	 * AddMpiCardListener.
	 */
	private void addCardRequest(String url) {
		FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, addCardRequest, params = " + withoutQuery(url));
		viewState.setProgressAdd();
		sendRequest(new AddOtherCardRequest(url, rnd, impl.isWriteOff()).addListener(new AddMpiCardListener(this)), false);
	}

	/**
	 * Reads the added card from the "json/addCard" bundle entry and forwards it with the
	 * fragment's stored request code, so the toast rule in addOtherCardAndReturn applies.
	 */
	private static class AddMpiCardListener extends OverContentRequestListener<CardWebViewFragment> {

		AddMpiCardListener(CardWebViewFragment fr) {
			super(fr);
		}

		@Override
		public void setBundle(Bundle b) {
			B2PCard card = b.getParcelable("json/addCard");
			fragment.addOtherCardAndReturn(card, fragment.getTargetRequestCode());
		}
	}

	public class GetPanWebViewClient extends WebViewClientTlsCompat {

		public GetPanWebViewClient(String tag) {
			super(tag);
		}

		/**
		 * Hides the NFC button on every navigation; onPageFinished decides again whether to show
		 * it.
		 */
		@Override
		protected boolean actionWithUrl(final String url) {
			nfcRecognizeButton.setVisibility(View.GONE);
			FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, actionWithUrl, url = " + withoutQuery(url));
			// Only redirects to the back URL are handled here; every other URL returns false.
			if (url.startsWith(BACK_URL)) {
				FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, actionWithUrl, actionWithUrl,this is url - start with BACK_URL...");
				// The branch runs later through the container's message queue, not inside this
				// callback.
				viewState.getContainer().post(
						() -> {
							// A back URL ending in "/close" means the user left the page without a
							// card, so nothing is returned.
							if (url.endsWith(CLOSE_POSTFIX)) {
								FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, actionWithUrl, url.endsWith(CLOSE_POSTFIX) == true");
								onBackPressed();
							} else {
								// When saving is allowed the server adds the card; otherwise a
								// card is built locally from the panmask parameter with RESULT_OK
								// as the code, so no success toast is shown.
								if (impl.allowSaveAddedCard()) {
									FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, actionWithUrl, impl.allowSaveAddedCard() == true");
									addCardRequest(url);
								} else {
									FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, actionWithUrl, impl.allowSaveAddedCard() == false");
									String panMask = Request.getParameterValueByName(url, "panmask");
									B2PCard card = generateInnerCard(panMask, url);
									addOtherCardAndReturn(card, Activity.RESULT_OK);
								}
							}
						});
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, onPageStarted, url = " + withoutQuery(url));
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * After each load the NFC button is shown only when its NFC adapter was initialised, and
		 * any buffered card number is offered to the page.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, onPageFinished, url = " + withoutQuery(url));
			nfcRecognizeButton.setVisibility(nfcRecognizeButton.isInitNfcAdapter() ?
					View.VISIBLE : View.GONE);
			textBufferAnalytic.insertCardPan(webView);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, onReceivedError, error = " + error.getErrorCode());
			FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, onReceivedError, error = " + error.getDescription());
			super.onReceivedError(view, request, error);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, shouldInterceptRequest, url = " + withoutQuery(url));
			return super.shouldInterceptRequest(view, url);
		}
	}

	/**
	 * With the sentinel code, a non-null card that is not inner-transfer-only shows a toast. If
	 * the checkbox is shown and left unchecked, the card is queued for deletion. Every
	 * ReturnCardHost fragment in the activity then receives the card, and the activity goes back.
	 * If the fragment is detached, nothing is delivered.
	 */
	private void addOtherCardAndReturn(B2PCard card, int code) {
		if (code == CODE_FOR_SHOW_MESSAGE && card != null && !card.cardForOnlyInnerTransfer()) {
			UiUtils.showRequiredToast(getContext(), R.string.add_card_success, Toast.LENGTH_LONG);
			FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, addOtherCardAndReturn, still they added a card... ");
		}
		if (isShowCheckboxSaveCard) {
			boolean isNotSave = !agree_save_card.isChecked();
			notSaveCard(card, isNotSave);
		}
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Calls every matching fragment, not only the first, so several hosts can receive the
			// same card.
			List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
			for (Fragment fr : fragments) {
				if (fr instanceof ReturnCardHost) {
					FakturaApp.crashlytics.log("DROID-10448,CardWebViewFragment, addOtherCardAndReturn, fragment instanceof ReturnCardHost == true");
					((ReturnCardHost) fr).addOtherCard(card, code);
				}
			}
			FakturaApp.crashlytics.log("DROID-10448,CardWebViewFragment, addOtherCardAndReturn, addOtherCardAndReturn, go away");
			activity.onBackPressed();
		}
	}

	private B2PCard generateInnerCard(String panMask, String url) {
		FakturaApp.crashlytics.log("DROID-10448,CardWebViewFragment, generateInnerCard, panmask present = " + (panMask != null));
		FakturaApp.crashlytics.log("DROID-10448,CardWebViewFragment, generateInnerCard, params = " + withoutQuery(url));
		return new CardForInnerTransfer(panMask, url, rnd, impl.isInner());
	}

	private static String withoutQuery(String url) {
		if (url == null) {
			return null;
		}
		int query = url.indexOf('?');
		int fragment = url.indexOf('#');
		// A negative index means the character is absent; for example with no '?' but '#' at 5,
		// end is 5, and with neither, end is -1 and the URL is kept whole.
		int end = query < 0 ? fragment : (fragment < 0 ? query : Math.min(query, fragment));
		return end < 0 ? url : url.substring(0, end);
	}

	/**
	 * Implemented by fragments that want the added card; code is the request code or RESULT_OK.
	 */
	public interface ReturnCardHost {

		void addOtherCard(B2PCard card, int code);

	}

	/**
	 * Receives the page HTML from JavaScript and records only its length.
	 */
	protected static class HtmlAnalyzer {

		@JavascriptInterface
		public void checkHtml(String html) {
			FakturaApp.crashlytics.log("DROID-10448, CardWebViewFragment, checkHtm, html length = " + (html == null ? 0 : html.length()));
		}
	}

	/**
	 * Only an unchecked box with a real card queues it for deletion and marks it as the last
	 * selected card; relies on viewModel having been set in onViewCreated.
	 */
	private void notSaveCard(B2PCard card, boolean b) {
		if (b && card != null) {
			viewModel.getCardListForDeleting().add(card);
			viewModel.setLastSelectedCard(card);
		}

	}

	/**
	 * Source of the page URL and the flags that choose between server save, local card, payer and
	 * recipient titles, and inner transfer.
	 */
	public interface AddCardImpl extends Parcelable {
		String getFullUrl();

		boolean allowSaveAddedCard();

		boolean isWriteOff();

		boolean isInner();
	}

	@Override
	public void onScreenView() {
		Analytics.onScreenView("screen_payer_card", null);
	}

	/**
	 * Pulls the page HTML back from JavaScript and, when it contains the session-expiry phrase,
	 * records an exception and an analytics event.
	 */
	private void findStringInWebView() {
		webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",html -> {
			if (html.contains("Время сессии")) {
				FakturaApp.crashlytics.recordException(new Exception("DROID-10448, Время сессиии истекло"));
				Analytics.logEvent("session_expired");
			}
		});
	}

	/**
	 * Offers any buffered card number to the page each time the screen returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		textBufferAnalytic.pasteCardNumber(webView);
	}

	/**
	 * The page is checked for the session-expiry text whenever the screen is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		findStringInWebView();
	}

}
