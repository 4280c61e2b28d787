/*
 * Drives a form that moves money between two of the user's own products, for several operation
 * kinds chosen by the Section name that the static factories store in the arguments. createForm
 * builds the source and target account comboboxes and the sum control, and wires them through one
 * shared callback. Any account change then updates the sum's currency pair, the Courses helper,
 * and the debounced online-rate and info-block requests. When both accounts allow online rates via
 * partner and their currencies differ, a rate is fetched and shown with a countdown held in the
 * time field and driven by a java.util.Timer. createRequest later either asks for a fresh rate or
 * sends a TransferRequest built from that rate. Static nested request listeners write server
 * results back into the fragment's fields, and validate, getVerifyListener and
 * showCustomErrorDialog branch on the same section and permission checks.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.custom.patched.json.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CardBonusRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCoursesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetInfoBlockRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetOnlineRateRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.TransferRequest;
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountSettings;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.BonusCardValidate;
import ru.taltavia.faktura.multibank.model.BonusTotal;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.model.ContextType;
import ru.taltavia.faktura.multibank.model.ConversionRates;
import ru.taltavia.faktura.multibank.model.Courses;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.CurrencyRate;
import ru.taltavia.faktura.multibank.model.DepositContractAccount;
import ru.taltavia.faktura.multibank.model.InfoBlock;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.OnlineRate;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.CurrencyTransferTextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TransferAccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.TransferTextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.adapter.BanksSpinnerAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.CoursesAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment.ITransferInnerViewModel;
import ru.taltavia.faktura.multibank.ui.util_interface.IHasOwnSelectProductScenario;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.ExchangeViewTreeObserver;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.KeyboardManager;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class TransferInnerFragment extends PaymentFragment implements Courses.CoursesView,
		ConfirmDialog.DeniedListener, IHasOwnSelectProductScenario, BanksSpinnerAdapter.SpinnerHost, AdapterView.OnItemSelectedListener {

	/**
	 * Lower bound given to the sum field's minValue validator, so an entered 0.00 fails and 0.01
	 * passes.
	 */
	private static final double MIN_VALUE = 0.01;

	/**
	 * Besides being argument keys, FROM_ID and TO_ID are the request keys of the two comboboxes
	 * built in createForm; isFieldReqKeyFromOrTo relies on that to recognise their change events.
	 */
	private static final String FROM_ID = "fromid";
	private static final String TO_ID = "toid";
	private static final String SUM = "sum";
	private static final String CONTRACT_ACCOUNT_FOR_REPLENISH = "ca_for_replenish";
	private static final String EXCHANGE_ACCOUNTS = "deposit_exchange_accounts";
	private static final String CONTEXT_TYPE = "contextType";
	private static final String REPLENISH = "replanish";
	private static final String IS_WRITE_OFF = "is_write_off";
	private static final String IS_TO_READ_ONLY = "isToReadOnly";

	/**
	 * Holds Section.name() written by newInstance; getType parses it back and falls back to
	 * TRANSFER_TYPE when it is missing or empty.
	 */
	private static final String TYPE_OF_OPERATION = "transfer_type_operation";

	/**
	 * Bundle key for hintRates, written in onSaveInstanceState and read back in requestData from
	 * the bundle that method receives.
	 */
	private static final String STORED_RATES_KEY = "rates_rates_key";

	/**
	 * Resolved in requestData before the base class continues, so createForm and the request
	 * builders can branch on it.
	 */
	private Section transferType;

	private AccountsControl toAccountsField;
	/**
	 * Created only in createForm, so code that can run earlier (such as
	 * onlineCoursesViaPartnerPermission) checks it for null first.
	 */
	private TransferTextboxControl sum;
	private Courses courses;
	/**
	 * Bank exchange rates shown in coursesList; replaced by CoursesRequestListener or restored
	 * from the saved bundle.
	 */
	private ArrayList<CurrencyRate> hintRates;
	private RecyclerView coursesList;
	private View coursesListShadowView;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private String message;

	private TextView timerView;
	private Timer timer;
	/**
	 * Remaining lifetime in seconds of the current online rate. Zero means there is no live rate
	 * or the countdown was cancelled; ShowTimerTask counts it down and needOnlineRate treats zero
	 * as a reason to fetch a new rate.
	 */
	private int time = 0;
	private View onlineCoursesViaPartnerBlock;
	private SumTextView sumTextViewCredit;
	private TextView viewCreditTitle;
	private SumTextView sumTextViewHintFrom;
	private SumTextView sumTextViewHintTo;
	private TextView rateComment;
	/**
	 * Set from the bonus validator response; both stay 0 until it arrives, and validate rejects
	 * any bonus sum while the maximum is 0.
	 */
	private double maxBonusAmount;
	private double minBonusAmount;
	private WarningDialogFragment warningDialogFragment;
	private ConfirmDialog confirmDialog;
	/**
	 * Set by clickPositiveButton and cleared in onWarningDismiss; while it is true,
	 * needUpdateCourse leaves the rate block as it is.
	 */
	private boolean isConfirm = false;
	/**
	 * Set by the swap button so that the next onChangeEvent skips one online-rate request;
	 * onChangeEvent resets it afterwards.
	 */
	private boolean swaped = false;
	/**
	 * Sum recorded at the last button click or the last partner-rate response; needOnlineRate
	 * compares it with the current sum to detect an edited amount.
	 */
	private Double lastSum = 0.0;
	/**
	 * Commission taken from server warnings (error code 5) and copied into the synthetic completed
	 * operation built in onCancelButtonClicked.
	 */
	private String fakeCommission;
	/**
	 * Info block delivered with the form parameters; restored by sendViaPartnerRequestAndInfoBlock
	 * when no rate-specific block applies.
	 */
	private InfoBlock usualInfoBlock;
	private Disposable keyboardDisposable;
	private View resizeView;
	private NestedScrollView nestedScrollView;

	/**
	 * Last partner rate, stored by startTimer; createRequest and onCancelButtonClicked read its
	 * sums and currencies.
	 */
	private OnlineRate onlineRate;
	/**
	 * Main-thread handler used as a debounce: sendViaPartnerRequestAndInfoBlock clears its pending
	 * callbacks on every call, so only the latest scheduled request runs.
	 */
	private final Handler infoblockHandler = new Handler();

	/**
	 * Fetched from Koin when the fragment is constructed; its cardData stream supplies the card
	 * field.
	 */
	private final ITransferInnerViewModel transferInnerViewModel = KoinJavaComponent.get(ITransferInnerViewModel.class);
	private Card card;

	private Spinner chooseBank = null;
	private List<BankInfo> availableBanks = null;
	private CoursesViewModel coursesViewModel = null;

	/**
	 * Operation kind of the form, each with a toolbar title resource and an analytics screen name;
	 * CARD_REPLENISH reports the same screen name as DEPOSIT_REPLENISH.
	 */
	public enum Section {
		TRANSFER_TYPE(R.string.inner_transfers,"screen_transfer_inner_transfers"),
		CURRENCY_EXCHANGE(R.string.currency_exchange,"screen_transfer_currency_exchange"),
		DEPOSIT_REPLENISH(R.string.deposit_actions_replenish_title,"screen_transfer_deposit_replenish"),
		DEPOSIT_TAKE_OFF(R.string.deposit_actions_take_off_title,"screen_transfer_deposit_take_off"),
		DEPOSIT_EXCHANGE(R.string.deposit_actions_exchange_title,"screen_transfer_deposit_exchange"),
		CARD_REPLENISH(R.string.card_actions_replenish_title,"screen_transfer_deposit_replenish"),
		CARD_BONUS_TRANSFER(R.string.transfer_bonuses,"screen_transfer_card_bonus");

		int title;
		String analyticsScreenName;
		Section(int title, String analyticsScreenName) {
			this.title = title;
			this.analyticsScreenName = analyticsScreenName;
		}
	}

	/**
	 * Delay in milliseconds, passed to postDelayed, before an online-rate request that follows a
	 * product change.
	 */
	private static final Long DURATION = 600L;

	/**
	 * Reads the bank spinner, which createForm assigns only for CURRENCY_EXCHANGE, so callers must
	 * be in that section after the form exists.
	 */
	@Override
	public int getSelectedItemPosition() { return chooseBank.getSelectedItemPosition(); }

	/**
	 * Picking a bank shows progress and requests that bank's rates; CoursesRequestListener hides
	 * the progress when the rates arrive.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		getViewState().progressShow();
		setRequest(position);

	}
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) { }

	/**
	 * The position indexes availableBanks, the same list the spinner adapter was built from, so
	 * spinner order and list order match.
	 */
	private void setRequest(int position) {
		sendRequest(new GetCoursesRequest(availableBanks.get(position).getBic(),false,true).addListener(new CoursesRequestListener(this)));
	}

	/**
	 * Replaces the fragment's hintRates with the response list, rebuilds the rates list, then
	 * hides the progress started in onItemSelected.
	 */
	protected static class CoursesRequestListener extends InsteadOfContentRequestListener<TransferInnerFragment> {
		CoursesRequestListener(TransferInnerFragment value) { super(value, null); }

		@Override
		public void setBundle(Bundle resultData) {
			fragment.hintRates = resultData.getParcelableArrayList("com.ftc.faktura.extra.CurrencyRateResponse");
			fragment.setData();
			getViewState().progressHide();
		}
	}

	/**
	 * Fixes the target to the given deposit account and prefills the sum with the contract's
	 * minimum credit amount, but only if that amount is in the account's currency. For example, a
	 * minimum of 1000 in the account's own currency prefills "1000.0", while a minimum in another
	 * currency leaves the sum empty.
	 */
	public static TransferInnerFragment newDepositReplenishFragment(DepositContractAccount contractAccount, Account onlyAccount) {
		TransferInnerFragment fragment = TransferInnerFragment.newInstance(Section.DEPOSIT_REPLENISH);
		Bundle args = fragment.getArguments();
		args.putString(TO_ID, onlyAccount.getProductId());
		args.putParcelable(CONTRACT_ACCOUNT_FOR_REPLENISH, contractAccount);

		Double minimumCreditAmount = contractAccount.getMinimumCreditAmount();
		Currency creditAmountsCurrency = contractAccount.getCreditAmountsCurrency();
		if (minimumCreditAmount != null && creditAmountsCurrency != null
				&& creditAmountsCurrency.equals(onlyAccount.getCurrency())) {
			args.putDouble(SUM, minimumCreditAmount);
		}

		return fragment;
	}

	/**
	 * Fixes the deposit account as the source of the withdrawal.
	 */
	public static TransferInnerFragment newDepositTakeOffFragment(Account onlyAccount) {
		TransferInnerFragment fragment = TransferInnerFragment.newInstance(Section.DEPOSIT_TAKE_OFF);
		Bundle args = fragment.getArguments();
		args.putString(FROM_ID, onlyAccount.getProductId());
		return fragment;
	}

	/**
	 * Stores the candidate accounts for getExchangeAccounts to use when no order form is loaded,
	 * and presets the source deposit.
	 */
	public static TransferInnerFragment newDepositExchangeFragment(ArrayList<Account> accountArrayList, Account onlyAccount) {
		TransferInnerFragment fragment = TransferInnerFragment.newInstance(Section.DEPOSIT_EXCHANGE);
		Bundle args = fragment.getArguments();
		args.putParcelableArrayList(EXCHANGE_ACCOUNTS, accountArrayList);
		args.putString(FROM_ID, onlyAccount.getProductId());
		return fragment;
	}
	/**
	 * Also sets CONTEXT_TYPE, which getContextType returns when the info block is requested.
	 */
	public static TransferInnerFragment newCurrencyExchangeFragment() {
		TransferInnerFragment fragment = TransferInnerFragment.newInstance(Section.CURRENCY_EXCHANGE);
		Bundle args = fragment.getArguments();
		args.putString(CONTEXT_TYPE, ContextType.CURRENCY_EXCHANGE.name());
		return fragment;
	}

	/**
	 * Targets the card product when the account's getSetting(2) mode is WITH_CARDS, otherwise the
	 * account itself. When a loan with a next payment is given, its amount prefills the sum.
	 */
	public static TransferInnerFragment newCardReplenishFragment(Card card, Account account, Loan loan) {
		TransferInnerFragment fragment = TransferInnerFragment.newInstance(Section.CARD_REPLENISH);
		Bundle args = fragment.getArguments();
		String toid = (account.getSettings().getSetting(2).getMode() == AccountSettings.Mode.WITH_CARDS) ?
				card.getProductId() :
				account.getProductId();
		args.putString(TO_ID, toid);
		if (loan != null && loan.getNextPayment() != null) {
			args.putDouble(SUM, loan.getNextPayment().getAmount());
		}

		args.putString(CONTEXT_TYPE, ContextType.CARD_REPLENISH.name());
		return fragment;
	}

	/**
	 * Same as the three-argument factory, plus a flag that makes createForm set the target
	 * combobox read-only.
	 */
	public static TransferInnerFragment newCardReplenishFragment(
			Card card, Account account, Loan loan, Boolean isToReadOnly) {
		TransferInnerFragment fragment = newCardReplenishFragment(card, account, loan);
		Bundle args = fragment.getArguments();
		args.putBoolean(IS_TO_READ_ONLY, isToReadOnly);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The products and isWriteOff flag are consumed by setSelectedProductIfExist: with isWriteOff
	 * the products preselect the source side, otherwise the target side.
	 */
	public static TransferInnerFragment newAccountReplenishFragment(ArrayList<PayProduct> products, boolean isWriteOff) {
		TransferInnerFragment fragment = TransferInnerFragment.newInstance(Section.TRANSFER_TYPE);
		Bundle args = fragment.getArguments();
		args.putParcelableArrayList(REPLENISH, products);
		args.putBoolean(IS_WRITE_OFF, isWriteOff);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Starts from the currency-exchange factory so CONTEXT_TYPE is set as well, then adds the
	 * preselected products.
	 */
	public static TransferInnerFragment newAccountReplenishCurrencyExchangeFragment(ArrayList<PayProduct> products, boolean isWriteOff) {
		TransferInnerFragment fragment = TransferInnerFragment.newCurrencyExchangeFragment();
		Bundle args = fragment.getArguments();
		args.putParcelableArrayList(REPLENISH, products);
		args.putBoolean(IS_WRITE_OFF, isWriteOff);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Bonus transfer from the given card; createForm locks the source combobox and sends the
	 * validator request for this card id.
	 */
	public static TransferInnerFragment newCardTransferBonusFragment(Card card) {
		TransferInnerFragment fragment = TransferInnerFragment.newInstance(Section.CARD_BONUS_TRANSFER);
		Bundle args = fragment.getArguments();
		args.putString(FROM_ID, card.getProductId());
		return fragment;
	}

	/**
	 * Maps a server order type to a section, the reverse of getOrderType; any other type opens the
	 * plain transfer section.
	 */
	public static Fragment newInstance(Order.Type orderType) {
		switch (orderType) {
			case DEPOSIT_REINFORCEMENT:
				return TransferInnerFragment.newInstance(Section.DEPOSIT_REPLENISH);
			case DEPOSIT_WITHDRAWAL:
				return TransferInnerFragment.newInstance(Section.DEPOSIT_TAKE_OFF);
			case DEPOSIT_CONVERSION:
				return TransferInnerFragment.newInstance(Section.DEPOSIT_EXCHANGE);
			default:
				return TransferInnerFragment.newInstance(Section.TRANSFER_TYPE);
		}
	}

	/**
	 * Returns null when there are no arguments or no stored context; ContextType.valueOf throws if
	 * the stored string is not a constant name.
	 */
	@Override
	protected ContextType getContextType() {
		Bundle arguments = getArguments();
		return (arguments != null && arguments.getString(CONTEXT_TYPE) != null) ? ContextType.valueOf(arguments.getString(CONTEXT_TYPE)) : null;
	}

	/**
	 * An unknown non-empty name makes Section.valueOf throw.
	 */
	public Section getType(Bundle args) {
		String typeString = (args == null) ? null : args.getString(TYPE_OF_OPERATION);
		return TextUtils.isEmpty(typeString) ? Section.TRANSFER_TYPE : Section.valueOf(typeString);
	}

	/**
	 * A loaded order form takes priority; the arguments are used only when the form gives no
	 * source id.
	 */
	public String getFromId(Bundle arguments) {
		String result = (orderForm == null) ? null : orderForm.getFrom();
		if (result == null && arguments != null) {
			result = arguments.getString(FROM_ID);
		}
		return result;
	}

	public String getToId(Bundle arguments) {
		String result = (orderForm == null) ? null : orderForm.getTo();
		if (result == null && arguments != null) {
			result = arguments.getString(TO_ID);
		}
		return result;
	}

	/**
	 * Formats the sum with Double.toString, so 1500 becomes "1500.0". The argument is read only
	 * when the key exists, because Bundle.getDouble would otherwise return 0.0 and prefill a zero
	 * sum.
	 */
	private String getSum(Bundle arguments) {
		Double result = (orderForm == null) ? null : orderForm.getSum();
		if (result == null && (arguments != null && arguments.containsKey(SUM))) {
			result = arguments.getDouble(SUM);
		}
		return (result != null) ? String.valueOf(result) : null;
	}

	/**
	 * Returns a contract only for DEPOSIT_REPLENISH. A contract passed in the arguments wins;
	 * otherwise the order form's contracts are searched for the one whose account product id
	 * equals the target id.
	 */
	public DepositContractAccount getDepositContractAccountForReplenish() {
		Bundle arguments = getArguments();
		//если не совпадает с операцией то форма инвалидна
		if (transferType != Section.DEPOSIT_REPLENISH) {
			return null;
		}
		if (arguments != null && arguments.containsKey(CONTRACT_ACCOUNT_FOR_REPLENISH)) {
			return arguments.getParcelable(CONTRACT_ACCOUNT_FOR_REPLENISH);
		}
		else if (orderForm != null && orderForm.getDepositContractAccounts() != null) {
			String toProductId = getToId(arguments);
			if (toProductId != null) {
				for (DepositContractAccount account : orderForm.getDepositContractAccounts()) {
					if (toProductId.equals(account.getAccount().getProductId())) {
						return account;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Never returns null: the order form's deposit accounts come first, then the argument list,
	 * then an empty list.
	 */
	public ArrayList<Account> getExchangeAccounts() {
		Bundle arguments = getArguments();
		ArrayList<Account> result = (orderForm != null && orderForm.getDepositContractAccounts()
				!= null) ? DepositContractAccount.getAccounts(orderForm.getDepositContractAccounts()) : null;
		if (result == null && arguments != null) {
			result = arguments.getParcelableArrayList(EXCHANGE_ACCOUNTS);
		}
		return result == null ? new ArrayList<>() : result;
	}

	/**
	 * Sets the button label, resolves the section, restores saved hint rates and creates the
	 * Courses helper before delegating to the base class, so these fields are ready for what
	 * follows.
	 */
	@Override
	protected void requestData(Bundle arguments) {
		if (formFragmentViewModel.isGroupPayment()) {
			viewsState.setBtnText(UtilsKt.getStringFromRemote(R.string.continue_btn));
		} else {
			viewsState.setBtnText(R.string.btn_transfer);
		}
		transferType = getType(getArguments());
		if (arguments != null) {
			hintRates = arguments.getParcelableArrayList(STORED_RATES_KEY);
		}
		courses = Courses.create(arguments, this, viewsState.getContent());
		// When Courses triggers this callback, the partner-rate block is hidden and the countdown
		// stops; time becomes 0, so needOnlineRate will ask for a new rate.
		courses.setCrunchCallback(() -> {
			if (onlineCoursesViaPartnerBlock != null) {
				onlineCoursesViaPartnerBlock.setVisibility(View.GONE);
			}
			if (timer != null) {
				timer.cancel();
			}
			time = 0;
		});

		super.requestData(arguments);
	}

	/**
	 * Reads FROM_ID straight from the arguments, where newCardTransferBonusFragment put the card's
	 * product id.
	 */
	private void createValidateBonusRequest() {
		sendRequest(CardBonusRequest
				.getValidator(getArguments().getString(FROM_ID))
				.addListener(new BonusRequestListener(this)));
	}


	/**
	 * Every factory starts here, so every instance stores its section under TYPE_OF_OPERATION.
	 */
	protected static TransferInnerFragment newInstance(Section section) {
		TransferInnerFragment fragment = new TransferInnerFragment();
		Bundle args = new Bundle();
		args.putString(TYPE_OF_OPERATION, section.name());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected Order.Type getOrderType() {
		switch (getType(getArguments())) {
			case DEPOSIT_REPLENISH:
				return Order.Type.DEPOSIT_REINFORCEMENT;
			case DEPOSIT_TAKE_OFF:
				return Order.Type.DEPOSIT_WITHDRAWAL;
			case DEPOSIT_EXCHANGE:
				return Order.Type.DEPOSIT_CONVERSION;
			default:
				return Order.Type.TRANSFER_OWN_INSIDE_BANK;
		}
	}

	/**
	 * Requires bank settings that allow exchange. CURRENCY_EXCHANGE qualifies on its own;
	 * TRANSFER_TYPE qualifies only when byType is true. For example, getVisibleCourse passes
	 * false, so a plain transfer never shows bank rates.
	 */
	private boolean isCurrencyExchangeType(boolean byType) {
		BankSettings settings = BanksHelper.getSelectedBankSettings();

		return settings != null && settings.isShowExchange()
				&& ((byType && transferType == Section.TRANSFER_TYPE) || transferType == Section.CURRENCY_EXCHANGE);
	}

	/**
	 * Template settings are hidden for a cross-currency sum or a bonus transfer; in parameter-only
	 * mode the main button gets the same visibility.
	 */
	@Override
	protected void checkTemplateSettingsVisibility() {
		int templateVis = ((sum.isCurrencyExchange()) || transferType == Section.CARD_BONUS_TRANSFER)?
				View.GONE : View.VISIBLE;

		if (templateSettingsControl != null) {
			templateSettingsControl.setVisibility(templateVis);
		}

		if (isOnlyChangeParam()) {
			viewsState.getBtn().setVisibility(templateVis);
		}
	}

	/**
	 * Swap copies the source product into the target field, or the target into the source when the
	 * source is empty. It also sets swaped, so the next onChangeEvent skips the partner-rate
	 * request.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.swap) {
			swaped = true;
			if (onlineCoursesViaPartnerPermission()) {
				Analytics.logEvent("exchange_online_via_partner_swap");
			}
			if (fromAccountField.getPayProduct()!= null) {
				toAccountsField.setChosenProduct(fromAccountField.getPayProduct());
			}
			else {
				fromAccountField.setChosenProduct(toAccountsField.getPayProduct());
			}
		}
		else {
			super.onClick(v);
		}

	}

	/**
	 * For request codes -300 and 17 this builds a completed-operation JSON from the current online
	 * rate and opens ConfirmedPaymentFragment in place of the base handling, returning true. Other
	 * codes go to the base class.
	 */
	@Override
	public boolean onCancelButtonClicked(int requestCode, Bundle extras) {
		if (requestCode == -300 || requestCode == 17) {
			JSONObject result = new JSONObject();
			try {
				double value;
				// Amount is the rate's sumTo when non-zero, otherwise the entered sum. For a
				// write-off the rate's calculated sum is used instead. For example, sumTo 0 with
				// 100 entered gives 100 unless the sum is a write-off.
				if (onlineRate.getSumTo() != 0)  {
					value = onlineRate.getSumTo();
				}
				else {
					value = sum.getDoubleValue();
				}
				result.put("amount",  sum.isThisWriteOff() ? onlineRate.getCalculatedSum() : value);
				String calculatedCurrency;
				if (sum.isThisWriteOff()) {
					calculatedCurrency = new Gson().toJson(onlineRate.getCalculatedCurrency());
				}
				else {
					calculatedCurrency = new Gson().toJson(onlineRate.getToCurrency());
				}
				JSONObject currencyObject = new JSONObject(calculatedCurrency);
				result.put("currency", currencyObject);

				// Commission fields are added only when a code 5 warning supplied a commission;
				// they reuse the same currency object as the amount.
				if (!TextUtils.isEmpty(fakeCommission)) {
					result.put("commission", Double.valueOf(fakeCommission));
					result.put("currencyCommission", currencyObject);
				}
				result.put("message", getString(R.string.unsuccess));
				// The operation type text joins the two rate hint labels with a space.
				String type = sumTextViewHintFrom.getText() + " " + sumTextViewHintTo.getText();
				result.put("type", type);
				result.put("iconName", "inProcessing");
				result.put("crossServiceStates", new ArrayList<String>());
				result.put("canSendPrintedForm", false);
				result.put("canSaveTemplate", false);
			} catch (JSONException e) {
				FakturaApp.crashlytics.recordException(e);
				e.printStackTrace();
			}
			Analytics.logEvent("exchange_online_via_pa_confirmed_fake");
			CompletedOperation operation = new CompletedOperation(result, false, false, null, null);
			Bundle bundle = new Bundle();
			bundle.putParcelable("op_inf", operation);
			addToBackStack(ConfirmedPaymentFragment.newInstance(bundle, this, true), null);
			return true;
		}
		return super.onCancelButtonClicked(requestCode, extras);
	}

	/**
	 * The helper receives the section so it can offer account lists that fit the operation.
	 */
	@Override
	protected AccountsRequestHelper getAccountsHelper(Bundle arguments) {
		return new TransferAccountsRequestHelper(this, arguments, getType(getArguments()));
	}

	@Override
	protected String getTitleName() {
		return getString(transferType.title);
	}

	@Override
	protected String getAnalyticsCategory() {
		return "transfers";
	}

	/**
	 * Resets the static already-sent flag on GetOnlineRateRequest, switches the window to
	 * ADJUST_RESIZE (onDestroyView restores ADJUST_PAN), binds the rate-block views and starts
	 * keyboard tracking. The courses view model is scoped to the activity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);
		GetOnlineRateRequest.requestOnlineRateViaPartnerAlreadySent = false;
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		onlineCoursesViaPartnerBlock = result.findViewById(R.id.onlineCoursesViaPartnerBlock);
		timerView = result.findViewById(R.id.innerTransferFragmentTimer);
		sumTextViewCredit = result.findViewById(R.id.innerTransferTransferFragmentSumTo);
		viewCreditTitle = result.findViewById(R.id.innerTransferTransferFragmentSumToTitle);
		sumTextViewHintFrom = result.findViewById(R.id.innerTransferTransferFragmentRateHintFrom);
		sumTextViewHintTo = result.findViewById(R.id.innerTransferTransferFragmentRateHintTo);
		rateComment = result.findViewById(R.id.innerTransferTransferFragmentRateComment);
		resizeView = result.findViewById(R.id.viewResize);
		nestedScrollView = result.findViewById(R.id.scroll);
		initKeyboardManager();
		coursesViewModel = new ViewModelProvider(getActivity()).get(CoursesViewModel.class);
		return result;
	}

	/**
	 * KeyboardManager emits the keyboard height. A non-zero height sizes and shows a spacer view,
	 * and zero hides it. The subscription is kept so onDestroyView can dispose it.
	 */
	private void initKeyboardManager() {
		keyboardDisposable = new KeyboardManager((BaseActivity) requireActivity()).status().subscribe(height -> {
			if (height != 0) {
				resizeView.getLayoutParams().height = height;
				resizeView.setVisibility(View.VISIBLE);
				// Posted so the scroll happens after the spacer's new height has been laid out;
				// otherwise the sum could stay under the keyboard.
				nestedScrollView.post(() -> {
					if (sum != null) {
						nestedScrollView.scrollTo(0, sum.getBottom());
					}
					if (courses != null) {
						courses.requestFocusOnSum();
					}
				});
			} else {
				resizeView.setVisibility(View.GONE);
			}
		});
	}

	public boolean onlineCoursesViaPartnerBlockVisible() {
		return (onlineCoursesViaPartnerBlock != null && onlineCoursesViaPartnerBlock.getVisibility() == View.VISIBLE);
	}

	/**
	 * Builds both comboboxes with section-specific filters and links them. It throws
	 * NoPayAccountsException when the target list lacks two different products, unless this is a
	 * template. It then adds the sum control and the shared account-change callback, sets up the
	 * exchange widgets, and applies bonus-mode and preselection rules.
	 */
	@Override
	protected void createForm() throws NoPayAccountsException {
		accountsHelper.mergeAccountsWithDeposit();

		Bundle arguments = getArguments();
		//from Account
		AccountComboboxType fromAccountFilter = transferType == Section.CARD_BONUS_TRANSFER ? AccountComboboxType.CARD_BONUS_TRANSFER_OFF :
				(transferType == Section.DEPOSIT_REPLENISH ? AccountComboboxType.OWN_ACC_WRITE_OFF_DEPOSIT_REPLENISH :
						(transferType == Section.DEPOSIT_EXCHANGE ? AccountComboboxType.OWN_ACC_WRITE_OFF_DEPOSIT_EXCHANGE : AccountComboboxType.OWN_ACC_WRITE_OFF));
		fromAccountField = formLayout.findViewById(R.id.account_from);
		Field fromAccountControlField = Field.newCombobox(FROM_ID, R.string.payment_from, fromAccountFilter,
				getFromId(arguments), order != null);
		fromAccountField.setFragment(this).setField(fromAccountControlField);
		fromAccountField.setVisibility(View.VISIBLE);
		//to account
		toAccountsField = formLayout.findViewById(R.id.account_to);
		Field toAccountControlField = Field.newCombobox(TO_ID, R.string.payment_to,
				transferType == Section.CARD_BONUS_TRANSFER ? AccountComboboxType.CARD_BONUS_TRANSFER_ON : AccountComboboxType.OWN_ACC_WRITE_ON,
				getToId(arguments), order != null);
		toAccountsField.setFragment(this).setField(toAccountControlField);
		toAccountsField.setVisibility(View.VISIBLE);

		// Links the target to the source combobox, so changing the source can affect the target's
		// choices.
		fromAccountField.addRelatedViews(toAccountsField);

		if (!toAccountsField.hasAtLeastTwoDifferentProducts() && !isTemplate()) {
			throw new NoPayAccountsException(getString(R.string.no_transfer_accounts));
		}

		// Only transfers and currency exchange can swap sides; deposit and card flows keep a fixed
		// direction.
		if (transferType == Section.TRANSFER_TYPE || transferType == Section.CURRENCY_EXCHANGE) {
			View swap = formLayout.findViewById(R.id.swap);
			swap.setVisibility(View.VISIBLE);
			swap.setOnClickListener(this);
		}

		// Prefilled from getSum (order form or arguments) and bounded below by MIN_VALUE.
		Field sumField = Field.newTextbox(R.string.payment_sum, getSum(arguments), true, true, true)
				.addValidator(Validator.minValue(MIN_VALUE));

		sum = (TransferTextboxControl)formLayout.addControl(getTransferTextboxControl(), sumField);
		sum.setFragment(this);
		sum.freezeRoundDecimals(2);

		// Shared by both comboboxes. When both sides have a product, it refreshes the sum's
		// currency pair, template visibility and Courses, and schedules the partner-rate request
		// after DURATION; the countdown is cleared when partner rates are not allowed. With a side
		// empty, only the currency spinner of an exchange control is disabled.
		Callable methodToPass = () -> {
            if(!fromAccountField.isEmptyProduct() && !toAccountsField.isEmptyProduct()){
                sum.setCurrencyFromTo(fromAccountField.getBankId(), fromAccountField.getCurrency(), toAccountsField.getCurrency(), false, transferType == Section.CARD_BONUS_TRANSFER);
                checkTemplateSettingsVisibility();
                courses.accountChanged();
                sendViaPartnerRequestAndInfoBlock(onlineCoursesViaPartnerPermission(), true);

                if (!onlineCoursesViaPartnerPermission()) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    time = 0;
                }
            }
            else{
                if(sum instanceof CurrencyTransferTextboxControl){
                    ((CurrencyTransferTextboxControl)sum).enabledCurrencySpinner(false);
                }
            }
        };

		fromAccountField.setCallable(methodToPass);
		toAccountsField.setCallable(methodToPass);

		// Run once now so preselected accounts configure the sum and rates before the later setup
		// steps.
		methodToPass.methodToPass();

		// Sum edits refresh the hint course. A currency change in the sum control sends the
		// partner request immediately (no DURATION delay) and logs an event when partner rates
		// apply.
		sum.setCallable(() -> courses.updateHintCourse(true));
		sum.setCallback(() -> {
			sendViaPartnerRequestAndInfoBlock(onlineCoursesViaPartnerPermission(), false);
			if (onlineCoursesViaPartnerPermission()) {
				Analytics.logEvent("exchange_online_via_pa_change_currency");
			}
		});

		sum.callMethodToPass();
		// && binds tighter than ||, so the target currency is selected either for a new deposit or
		// card replenish without an order form, or for an exchange order whose currency equals the
		// target account's currency.
		if (orderForm == null && (transferType == Section.DEPOSIT_REPLENISH
				|| transferType == Section.CARD_REPLENISH)
				|| (orderForm != null && orderForm.getCurrency() != null
				&& sum.isCurrencyExchange() && orderForm.getCurrency().equals(toAccountsField.getCurrency()))) {
			sum.selectCurrencyTo();
		}

		if (isCurrencyExchangeType(true)) { //меняем лейож если это валютный обмен
			showAdditionalInfoBlockIfNeed(null);
			// For CURRENCY_EXCHANGE only, the bank spinner and rates list are set up; the spinner
			// shows only for different currencies and is disabled when a single bank is available.
			if (transferType == Section.CURRENCY_EXCHANGE) {
				availableBanks = BanksHelper.getBanksNameForCourses();
				chooseBank = view.findViewById(R.id.choose_bank_spinner);
				chooseBank.setVisibility(isCurrencyDifferent() ? View.VISIBLE : View.GONE);
				BanksSpinnerAdapter adapter = new BanksSpinnerAdapter(this, availableBanks);
				chooseBank.setAdapter(adapter);
				chooseBank.setOnItemSelectedListener(this);
				if (availableBanks.size() == 1) {
					chooseBank.setEnabled(false);
				}
				coursesList = viewsState.getContent().findViewById(R.id.courses);
				coursesList.setLayoutManager(new LinearLayoutManager(getContext()));
				coursesListShadowView = viewsState.getContent().findViewById(R.id.courses_bottom_shadow);
			}

			// Shows rates restored from the saved state at once, without waiting for a new courses
			// response.
			if (transferType == Section.CURRENCY_EXCHANGE && hintRates != null && !hintRates.isEmpty()) {
				coursesList.setAdapter(new CoursesAdapter(getContext(), hintRates, coursesViewModel.getFlagsMap()));
				coursesList.setVisibility(isCurrencyDifferent() ? View.VISIBLE : View.GONE);
				coursesListShadowView.setVisibility(isCurrencyDifferent() ? View.VISIBLE : View.GONE);
			}
		}

		// Kept so onDestroyView can remove the same listener.
		layoutListener = ExchangeViewTreeObserver.createLayoutListener(getActivity(), sum);

		// Bonus mode: validator request for min/max, a read-only and non-clickable source card,
		// and a target list without related-product filtering.
		if (transferType == Section.CARD_BONUS_TRANSFER) {
			createValidateBonusRequest();
			fromAccountField.setBonusCard(true);
			fromAccountField.setReadOnly(true);
			toAccountsField.setBonusCard(true);
			toAccountsField.setProductsWithoutRelated(true);
			fromAccountField.setCanClick(false);
		}

		// Stores the card for updateBonus; in bonus mode it also selects the card as source and
		// sets loyalty images on both fields and the sum.
		transferInnerViewModel.cardData().observe(getViewLifecycleOwner(), card -> {
			this.card = card;
			if(transferType == Section.CARD_BONUS_TRANSFER) {
				fromAccountField.setChosenProduct(card);
				fromAccountField.setBonusImage(card.getLoyaltyId());
				toAccountsField.setBonusImage(card.getLoyaltyId());
				sum.setBonusImage(card.getLoyaltyId());
			}
		});
		setSelectedProductIfExist();

		// Set by the four-argument card replenish factory.
		if (getArguments() != null && getArguments().getBoolean(IS_TO_READ_ONLY, false)) {
			toAccountsField.setReadOnly(true);
		}

	}

	/**
	 * The adapter is always replaced when rates exist, but the list and shadow become visible only
	 * for more than one rate; with a single rate their visibility stays as it was.
	 */
	private void setData() {
		if (hintRates != null && !hintRates.isEmpty()) {
			CoursesAdapter adapter = new CoursesAdapter(getContext(), hintRates, coursesViewModel.getFlagsMap());
			coursesList.setAdapter(adapter);
			if (adapter.getItemCount() > 1) {
				coursesList.setVisibility(View.VISIBLE);
				coursesListShadowView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * With the feature toggle on and a currency exchange opened without products, the screen's
	 * selected product becomes a write-off source. For a write-off the products go into the source
	 * and the chosen one is removed from the target; otherwise the reverse. Swap is hidden in both
	 * cases.
	 */
	private void setSelectedProductIfExist() {
		ArrayList<PayProduct> payProducts = getArguments() != null
				? getArguments().getParcelableArrayList(REPLENISH) : null;
		boolean isWriteOff = getArguments() != null && getArguments().getBoolean(IS_WRITE_OFF, false);

		if (FeatureToggleHelper.isSetSelectedProductEnable()
				&& transferType == Section.CURRENCY_EXCHANGE
				&& payProducts == null) {
			payProducts = getSelectedProduct();
			isWriteOff = true;
		}

		if (fromAccountField != null
				&& toAccountsField != null && formLayout != null) {
			if (payProducts != null && !payProducts.isEmpty() && isWriteOff) {
				fromAccountField.setChosenProductSIfExist(payProducts);
				toAccountsField.deleteChosenProduct(fromAccountField.getPayProduct());
				formLayout.findViewById(R.id.swap).setVisibility(View.GONE);
			} else if (payProducts != null && !payProducts.isEmpty()) {
				toAccountsField.setChosenProductSIfExist(payProducts);
				fromAccountField.deleteChosenProduct(toAccountsField.getPayProduct());
				formLayout.findViewById(R.id.swap).setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onFormCreated() {
		super.onFormCreated();
		// formParams may be absent, in which case the usual block stays null and updateInfoBlock
		// shows an empty one.
		usualInfoBlock = formParams != null ? formParams.getInfoBlock() : null;
		updateInfoBlock(usualInfoBlock);
	}

	/**
	 * For currency exchange, source or target changes reload bank rates and toggle the bank
	 * widgets by getVisibleCourse. The partner request is sent without delay unless the change
	 * came from a swap, then the button label is restored before the base handling.
	 */
	@Override
	public void onChangeEvent(String reqField, boolean isOnInit) {
		if (transferType == Section.CURRENCY_EXCHANGE
				&& isFieldReqKeyFromOrTo(reqField) && getVisibleCourse()) {
			setRequest(getSelectedItemPosition());
		}
		if (transferType == Section.CURRENCY_EXCHANGE && coursesList != null && isFieldReqKeyFromOrTo(reqField)) {
			chooseBank.setVisibility(getVisibleCourse() ? View.VISIBLE : View.GONE);
			coursesList.setVisibility(getVisibleCourse() ? View.VISIBLE : View.GONE);
			coursesListShadowView.setVisibility(getVisibleCourse() ? View.VISIBLE : View.GONE);
		}
		sendViaPartnerRequestAndInfoBlock(!swaped && onlineCoursesViaPartnerPermission(), false);
		swaped = false;
		if (formFragmentViewModel.isGroupPayment()) {
			viewsState.setBtnText(UtilsKt.getStringFromRemote(R.string.continue_btn));
		} else {
			((Button)viewsState.getBtn()).setText(R.string.btn_transfer);
		}
		super.onChangeEvent(reqField, isOnInit);
	}

	/**
	 * Отправка запросов на получение онлайн курсов валют и получение инфоблока по обмену валют.
	 * @param isOnlineCurrencyAvailable если валюта поддерживает онлайн курсы
	 * @param isChangeProduct если нужно задержать опредленный промежуток для отправки запроса
	 */
	private void sendViaPartnerRequestAndInfoBlock(boolean isOnlineCurrencyAvailable, boolean isChangeProduct) {
		// Drops any pending request first, so several changes within DURATION produce only one
		// request. The three listed sections fetch an info block for the current context; the rest
		// restore the usual block.
		infoblockHandler.removeCallbacksAndMessages(null);
		if (isOnlineCurrencyAvailable) {
			infoblockHandler.postDelayed(this::sendOnlineRateRequestViaPartner, isChangeProduct ? DURATION : 0);
		} else if (transferType == Section.CURRENCY_EXCHANGE
				|| transferType == Section.CARD_REPLENISH || transferType == Section.TRANSFER_TYPE) {
			infoblockHandler.post(() -> {
				getInfoBlockForOnlineCourseViaPartner();
				onlineCoursesViaPartnerBlock.setVisibility(View.GONE);
			});
		} else {
			onlineCoursesViaPartnerBlock.setVisibility(View.GONE);
			updateInfoBlock(usualInfoBlock);
		}
	}

	/**
	 * Splits the sum the same way createRequest does: an exchange write-off sets calculatedSum, an
	 * exchange credit sets directSum, and a same-currency sum sets calculatedSum. For example, a
	 * write-off of 100 sends calculatedSum 100 and directSum null. The rate is requested only with
	 * a sum, but the info block is fetched whenever both accounts are chosen.
	 */
	private void sendOnlineRateRequestViaPartner() {
		Double calculatedSum = null;
		Double directSum = null;
		if (sum.isCurrencyExchange()) {
			if (sum.isThisWriteOff()) {
				calculatedSum = sum.getDoubleValue();
			} else {
				directSum = sum.getDoubleValue();
			}
		} else {
			calculatedSum = sum.getDoubleValue();
		}
		if ((fromAccountField.getValue() != null) && (toAccountsField.getValue() != null)) {
			if (sum.getDoubleValue() != null) {
				// The old countdown and rate block are cleared before asking, so a stale rate is
				// not left on screen while the request runs.
				if (timer != null) {
					timer.cancel();
				}
				onlineCoursesViaPartnerBlock.setVisibility(View.GONE);
				time = 0;
				Request request = new GetOnlineRateRequest(fromAccountField.getValue(),
						toAccountsField.getValue(), calculatedSum, directSum,
						courses.getCurrentRate(), courses.getCurrentCalculatedSum(),
						getTemplateId(), getPfmCategoryCode(), true, getThreeDsMethodCompId(),
						getThreeDSServerTransID(), getThreeDSThreeDSMethodURL(), isCode19isAlreadyTaken());
				request.addListener(new OnlineCoursesViaPartnerListener(this));
				sendRequest(request);
			}
			getInfoBlockForOnlineCourseViaPartner();
		}
	}

	/**
	 * For bonus transfers the limits are checked first: a maximum of 0 is an error, and the sum
	 * must be non-zero and between min and max. With min 10 and max 500, an entered 5 fails, 600
	 * fails, and 200 goes on to the base and the general checks.
	 */
	@Override
	protected boolean validate() {
		if (transferType == Section.CARD_BONUS_TRANSFER && sum.getDoubleValue() != null) {
			if (maxBonusAmount == 0) {
				sum.showError(getString(R.string.server_error_code_1));
				return false;
			}
			if (sum.getDoubleValue() < minBonusAmount || sum.getDoubleValue() == 0) {
				String valid_min = getResources().getString(R.string.transfer_bonus_cards_valid_min, minBonusAmount);
				sum.showError(valid_min);
				return false;
			}
			if (sum.getDoubleValue() > maxBonusAmount) {
				String valid_max = getResources().getString(R.string.transfer_bonus_cards_valid_max, maxBonusAmount);
				sum.showError(valid_max);
				return false;
			}
		}
		if (!super.validate()) {
			return false;
		}

		// The same product on both sides is rejected even though each field passed its own checks.
		if (fromAccountField.getPayProduct() != null && fromAccountField.getPayProduct().equalIds(toAccountsField.getPayProduct())) {
			showValidateError(R.string.transfer_equals_accounts);
			return false;
		}

		// Cross-currency transfers need exchange enabled for the bank, debit permission on the
		// source and credit permission on the target.
		if (sum.isCurrencyExchange()) {
			Account accountFrom = fromAccountField.getAccount();
			Account accountTo = toAccountsField.getAccount();
			if (accountFrom != null && accountTo != null) {
				if (BanksHelper.getSelectedBankSettings() != null
						&& !BanksHelper.getSelectedBankSettings().isShowExchange()) {
					showValidateError(R.string.conversion_not_available);
					return false;
				}
				if (!accountFrom.getPermissions().isDebitAvailable()) {
					showValidateError(R.string.no_conversion_from_account);
					return false;
				}
				if (!accountTo.getPermissions().isCreditAvailable()) {
					showValidateError(R.string.no_conversion_to_account);
					return false;
				}
			}
		}
		// Contract limits apply only when the selected sum currency matches the contract's
		// currency. For example, a 1000 minimum with 500 entered in that currency shows the
		// message with the formatted 1000 and the currency name; a sum in another currency skips
		// these checks.
		if (transferType == Section.DEPOSIT_REPLENISH) {
			DepositContractAccount contractAccount = getDepositContractAccountForReplenish();
			if (contractAccount != null) {
				Currency currency = contractAccount.getCreditAmountsCurrency();
				if (currency != null && currency.getCode().equalsIgnoreCase(sum.getSelectedCurrencyCode())) {
					Double minAmount = contractAccount.getMinimumCreditAmount();
					Double maxAmount = contractAccount.getMaximumCreditAmount();
					Double transferSum = sum.getDoubleValue();
					if (transferSum != null) {
						if (minAmount != null && transferSum < minAmount) {
							showValidateError(String.format(
									getString(R.string.amount_of_enrollment_less_than_the_minimum_amount),
									(NumberUtils.formatSum(minAmount) + " " + currency.getDisplayName())));
							return false;
						}
						else if (maxAmount != null && transferSum > maxAmount) {
							showValidateError(String.format(
									getString(R.string.amount_of_enrollment_exceeds_the_allowable_amount),
									(NumberUtils.formatSum(maxAmount) + " " + currency.getDisplayName())));
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public TransferTextboxControl getSumView() {
		return sum;
	}

	@Override
	public Courses getCourses() {
		return courses;
	}

	/**
	 * Bank rates are shown only for an exchange with different currencies, when the source lacks
	 * plain online rates and at least one account lacks partner online rates.
	 */
	private Boolean getVisibleCourse() {
		return isCurrencyExchangeType(false) && isCurrencyDifferent() &&
				fromAccountField != null && fromAccountField.getAccount() != null
				&& !fromAccountField.getAccount().getPermissions().isOnlineRateAvailable()
				&& isSomeAccountNotSupportOnlineRateViaPartner();
	}

	private boolean isSomeAccountNotSupportOnlineRateViaPartner() {
		return (fromAccountField != null && fromAccountField.getAccount() != null &&
				!fromAccountField.getAccount().getPermissions().isOnlineRateViaPartnerAvailable()) ||
				(toAccountsField != null && toAccountsField.getAccount() != null &&
						!toAccountsField.getAccount().getPermissions().isOnlineRateViaPartnerAvailable());
	}

	/**
	 * Matches the request keys given to the comboboxes in createForm; a null key never matches.
	 */
	private boolean isFieldReqKeyFromOrTo(String fieldReqKey) {
		return fieldReqKey != null
				&& ((fromAccountField != null && fieldReqKey.equals(FROM_ID))
				|| (toAccountsField != null && fieldReqKey.equals(TO_ID)));
	}

	/**
	 * False whenever either account or the source currency is missing.
	 */
	private boolean isCurrencyDifferent() {
		return (fromAccountField != null && fromAccountField.getAccount() != null
				&& fromAccountField.getAccount().getCurrency() != null && toAccountsField != null
				&& toAccountsField.getAccount() != null)
				&& !(fromAccountField.getAccount().getCurrency().equals(toAccountsField.getAccount().getCurrency()));
	}

	/**
	 * Picks the request to send. Bonus transfers use CardBonusRequest. Otherwise, with partner
	 * permission, a stale rate leads to a new rate request and a fresh one to a TransferRequest
	 * from the stored rate. Without it, a source with plain online rates gets a rate request;
	 * otherwise a TransferRequest is built from Courses, including group-payment data.
	 */
	@Override
	protected Request createRequest() {
		Request result;
		if (transferType == Section.CARD_BONUS_TRANSFER) {
			result = CardBonusRequest.getTransferRequest(sum.getValue(),
					toAccountsField.getPayProduct().getProductId(), fromAccountField.getPayProduct().getProductId());
		}
		else {
			Double calculatedSum = null;
			Double directSum = null;
			if (sum.isCurrencyExchange()) {
				//проверяем если курс поменялся
				if (courses.recalculatedExchangeRates(sum, 2)) {
					SimpleDialogFragment.createBuilder(getActivity()).setMessage(R.string.sum_changed_on_conversion).show();
					return null;
				} else {
					if (sum.isThisWriteOff()) {
						calculatedSum = sum.getDoubleValue();
					} else {
						directSum = sum.getDoubleValue();
					}
				}
			} else {
				calculatedSum = sum.getDoubleValue();
			}

			if (onlineCoursesViaPartnerPermission()) {
				if (needOnlineRate()) { //проверка актуальности курса, если тамер вышел то делаем запрос курса
					result = new GetOnlineRateRequest(fromAccountField.getValue(),
							toAccountsField.getValue(), calculatedSum, directSum,
							courses.getCurrentRate(), courses.getCurrentCalculatedSum(),
							getTemplateId(), getPfmCategoryCode(), true, getThreeDsMethodCompId(),
							getThreeDSServerTransID(), getThreeDSThreeDSMethodURL(),
							isCode19isAlreadyTaken());
				} else { //если курс актуальный делаем order
					double valueForTo;
					double valueForFrom;
					if (onlineRate.getExchangeRateExpireTime() == 0) {
						//старый курс поэтому берем автоматически проставленный трансформ
						valueForTo = sum.getDoubleValue();
						valueForFrom = sum.getDoubleValue();
					} else {
						// sumFrom feeds valueForTo and sumTo feeds valueForFrom, each falling back
						// to the entered sum when 0. A write-off passes valueForTo as the first
						// amount; otherwise valueForFrom goes as the second. For example, a credit
						// with sumTo 95 sends null and 95.
						valueForTo = onlineRate.getSumFrom() != 0 ? onlineRate.getSumFrom() :
								sum.getDoubleValue();
						valueForFrom = onlineRate.getSumTo() != 0 ? onlineRate.getSumTo() :
								sum.getDoubleValue();
					}

					result = new TransferRequest(fromAccountField.getPayProduct().getProductId(),
							toAccountsField.getPayProduct().getProductId(),
							sum.isThisWriteOff() ? Double.valueOf(valueForTo) : null,
							!sum.isThisWriteOff()? Double.valueOf(valueForFrom) : directSum,
							null,
							onlineRate.getCalculatedSum(), timerView != null && timerView.getVisibility() != View.GONE,
							getTemplateId(), getPfmCategoryCode(),
							getThreeDsMethodCompId(), getThreeDSServerTransID(), getThreeDSThreeDSMethodURL(),
							isCode19isAlreadyTaken(), false, null, null);
				}
			} else {
				if (needOnlineCourses()) {
					result = new GetOnlineRateRequest(fromAccountField.getValue(),
							toAccountsField.getValue(), calculatedSum, directSum,
							courses.getCurrentRate(), courses.getCurrentCalculatedSum(),
							getTemplateId(), getPfmCategoryCode(), false, getThreeDsMethodCompId(),
							getThreeDSServerTransID(), getThreeDSThreeDSMethodURL(),
							isCode19isAlreadyTaken());
				} else {
					// The group id is sent as a string only when a group with an id is selected.
					TemplateGroupTO group = formFragmentViewModel.getSelectedGroup();
					result = new TransferRequest(fromAccountField.getValue(), toAccountsField
							.getValue(), calculatedSum, directSum, courses.getCurrentRate(), courses
							.getCurrentCalculatedSum(), getTemplateId(), getPfmCategoryCode(),
							getThreeDsMethodCompId(), getThreeDSServerTransID(),
							getThreeDSThreeDSMethodURL(), isCode19isAlreadyTaken(),
							formFragmentViewModel.isGroupPayment(),
							group != null && group.getId() != null ? group.getId().toString() : null,
							formFragmentViewModel.getEditedServiceOrderId());
				}
			}
		}
		return result;
	}

	/**
	 * Mirrors the branches of createRequest so the response reaches a matching listener. With
	 * partner permission and a fresh rate, the base listener handles the TransferRequest.
	 */
	@Override
	protected RequestListener getVerifyListener() {
		if (transferType == Section.CARD_BONUS_TRANSFER) {
			return new BonusRequestListener(this);
		} else if (onlineCoursesViaPartnerPermission()){
			if(needOnlineRate()) {
				return new OnlineCoursesViaPartnerListener(this);
			}
		} else if (needOnlineCourses()) {
			return new OnlineRateRequestListener(this);
		}
		return super.getVerifyListener();
	}

	/**
	 * Метод для проверки актуальности онлайн курса
	 * @return если курс надо запросить
	 */
	private boolean needOnlineRate() {
		// True only while the timer label is visible and either the countdown ended or the sum
		// changed since lastSum. For example, time 0 gives true, time 30 with the same sum gives
		// false, and a null current sum counts as changed.
		return ((time == 0 || !lastSum.equals(sum.getDoubleValue())) &&
				timerView != null && timerView.getVisibility() != View.GONE);
	}

	/**
	 * Слушатель онлайн курса через PA
	 */
	private static class OnlineCoursesViaPartnerListener
			extends OverContentRequestListener<TransferInnerFragment> {

		OnlineCoursesViaPartnerListener(TransferInnerFragment contentView) {
			super(contentView);
			UiUtils.hideKeyboard(contentView.getActivity());
		}

		@Override
		public void setBundle(Bundle resultData) {
			OnlineRate onlineRate = resultData.getParcelable("saved_bundle_data");
			fragment.startTimer(onlineRate);
			fragment.updateLastSum();
		}
	}

	/**
	 * Когда диалог для предупреждения о скором истечении курса закрыли,
	 * проверяем, нужно ли обновить курс.
	 */
	@Override
	public void onWarningDismiss() {
		// isConfirm is cleared only after needUpdateCourse, so a positive click keeps that one
		// dismissal from marking the rate expired.
		warningDialogFragment = null;
		needUpdateCourse();
		isConfirm = false;
	}

	/**
	 * Если актуальность курса закончилась, меняем дизайн блока и останавливаем таймер.
	 */
	private void needUpdateCourse() {
		// It does not check the remaining time: any unconfirmed dismissal of a rate with a
		// lifetime greys the figures, shows the update label and sets time to 0. The label stays
		// visible, so needOnlineRate asks for a new rate on the next submit.
		if (onlineCoursesViaPartnerPermission()) {
			if ((onlineRate != null && onlineRate.getExchangeRateExpireTime() != 0) && !isConfirm) {
				timerView.setVisibility(View.VISIBLE);
				timerView.setText(R.string.detail_rate_comment);
				timerView.setTextColor(getResources().getColor(R.color.status_error_color));
				sumTextViewCredit.setTextColor(getResources().getColor(R.color.gray_standart));
				viewCreditTitle.setTextColor(getResources().getColor(R.color.gray_standart));
				sumTextViewHintFrom.setTextColor(getResources().getColor(R.color.gray_standart));
				sumTextViewHintTo.setTextColor(getResources().getColor(R.color.gray_standart));
				((Button) viewsState.getBtn()).setText(R.string.btn_transfer_update);
				time = 0;
				if (timer != null) {
					timer.cancel();
				}
			}
		}
	}

	@Override
	public void onDeniedClicked() { //отмена уведомления о скором закрытии курса
		confirmDialog = null;
		needUpdateCourse();
	}

	/**
	 * Dispatches on the server error code. Codes 1 and 5 open the rate confirm or warning dialogs
	 * when partner rates apply. Code 4 replaces the stored rates for the current pair and reports
	 * a change. Code -101 resets the rate state before the base dialog. Every other code goes to
	 * the base class.
	 */
	@Override
	public boolean showCustomErrorDialog(CustomRequestException exception,
										 Request request, int type) {
		boolean super_return = false;
		int errorcode = exception.getErrorCode();
		switch (errorcode) {
			case 1: //диалог с подтвержденим онлайн курса
				if (onlineCoursesViaPartnerPermission()) {
					String conf_message = exception.getMessage();
					ConfirmDialog.Builder builder =
							ConfirmDialog.createBuilder(this).setTargetFragment(this, 1);

					// The exception text is used only when non-empty and
					// Request.isSslValidationEnabled() is false; otherwise the request's own
					// confirm message, if any.
					if (!TextUtils.isEmpty(conf_message) && !Request.isSslValidationEnabled()) {
						builder.setMessage(conf_message);
					} else if (request.getConfirmDialogMessage() != null) {
						builder.setMessage(request.getConfirmDialogMessage());
					}

					Bundle bundle = request.getBundle();
					builder.setOtpMessage(bundle == null ? null : (OtpMessage)bundle.getParcelable("otp_key"));
					confirmDialog = builder.show();
					confirmDialog.setVerifiedRequest(request);
					confirmDialog.setTime(time); //если диалог отобразился, запускаем времяль обновления курса
					Bundle args = new Bundle();
					args.putString("where", "confirmDialog");
					Analytics.logEvent("exchange_online_via_partner_open", args);

					super_return = true;
				}
				else {
					super_return = super.showCustomErrorDialog(exception, request, type);
				}
				break;
			case 4:
				SimpleDialogFragment.createBuilder(getActivity()).setMessage(R.string.courses_changed).show();
				// A missing payload becomes empty ConversionRates, so the pair still gets an
				// entry.
				ConversionRates cr = exception.getDetails().getParcelable("saved_bundle_data");
				if (cr == null) {
					cr = new ConversionRates();
				}
				courses.put(sum.getPair(), cr);
				super_return = true;
				break;
			case 5: //открыть диалог с предупреждением онлайн курсов валют
				if (onlineCoursesViaPartnerPermission()) {
					ArrayList warnings = exception.getDetails().getParcelableArrayList("warnings");
					if (warnings != null && !warnings.isEmpty()) {
						// The dialog gets the remaining time and needOnlineRate, and ShowTimerTask
						// keeps it updated while it is open.
						fakeCommission = UtilsKt.findFakeCommission(warnings);
						warningDialogFragment = WarningDialogFragment.newInstance(warnings, request, this, true, time, needOnlineRate());
						showDialog(warningDialogFragment);
					} else {
						SimpleDialogFragment.createBuilder(this)
								.setMessage(R.string.server_error_no_code)
								.show();
					}
					Bundle args = new Bundle();
					String str = "where";
					args.putString(str, "warningDialog");
					Analytics.logEvent("exchange_online_via_partner_open", args);
					super_return = true;
				}
				else {
					super_return = super.showCustomErrorDialog(exception, request, type);
				}
				break;
			case -101:
				if (onlineCoursesViaPartnerPermission()) {
					needUpdateCourse();
				}
				super_return = super.showCustomErrorDialog(exception, request, type);
				break;
			default:
				super_return = super.showCustomErrorDialog(exception, request, type);
		}
		return super_return;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Rates and Courses state go into the bundle so requestData can restore them.
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(STORED_RATES_KEY, hintRates);
		courses.saveState(outState);
	}

	@Override
	public String getAnalyticsScreenName() {
		return getType(getArguments()).analyticsScreenName;
	}

	@Override
	public void onDestroyView() {
		// Stops keyboard tracking and the countdown, restores ADJUST_PAN and removes the layout
		// listener set up for this view.
		super.onDestroyView();
		if (keyboardDisposable != null) {
			keyboardDisposable.dispose();
		}
		stopTimer();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		ExchangeViewTreeObserver.removeLayoutObserver(getActivity(), layoutListener);

	}

    @Override
    public void clickPositiveButton(int requestCode) {
		// Read by needUpdateCourse so that confirming does not mark the rate expired.
		isConfirm = true;
	}

    private boolean needOnlineCourses() {
		// Plain online rates, without a partner, apply to a cross-currency sum whose source
		// account allows them.
		return sum.isCurrencyExchange() && fromAccountField != null
				&& fromAccountField.getAccount() != null
				&& fromAccountField.getAccount().getPermissions().isOnlineRateAvailable();
	}

	/**
	 * Проверка прав счета для онлайн курсов через партнера
	 * @return есть ли у счетов права
	 */
	private boolean onlineCoursesViaPartnerPermission() {
		// Null-safe before the form exists; both accounts need partner permission and different
		// currency codes.
		return sum != null && sum.isCurrencyExchange() && fromAccountField != null &&
				fromAccountField.getAccount() != null &&
				fromAccountField.getAccount().getPermissions().isOnlineRateViaPartnerAvailable() &&
				toAccountsField != null &&
				toAccountsField.getAccount() != null &&
				toAccountsField.getAccount().getPermissions().isOnlineRateViaPartnerAvailable() &&
				!fromAccountField.getAccount().getCurrency().getCode().equals(toAccountsField.getAccount().getCurrency().getCode());
	}

	@Override
	public int getCoursesText() {
		// Returns a string resource for the courses hint. For an exchange without partner
		// permission it returns 0 (no text) unless the source has plain online rates; outside an
		// exchange it returns R.string.empty.
		if (sum.isCurrencyExchange() && fromAccountField.getAccount()!= null && toAccountsField.getAccount() != null
				&& transferType != Section.CARD_BONUS_TRANSFER) {
			if (BanksHelper.getSelectedBankSettings() != null
					&& !BanksHelper.getSelectedBankSettings().isShowExchange()) {
				return R.string.conversion_not_available;
			}
			else if (!onlineCoursesViaPartnerPermission()){
				return needOnlineCourses() ? R.string.currency_exchange_need_online : 0;
			} else {
				return R.string.empty;
			}
		}
		return R.string.empty;
	}

	@Override
	public void onBtnClick() {
		super.onBtnClick();
		// Stored right after the base click, so needOnlineRate can later detect an edited amount.
		lastSum = sum.getDoubleValue();
		Button btn = (Button) viewsState.getBtn();
		if (onlineCoursesViaPartnerPermission() && lastSum != null && sum.validate()) {
			if (timerView != null && timerView.getVisibility() != View.GONE) {
				Bundle data = new Bundle();
				data.putString("button_text", btn.getText().toString());
				Analytics.logEvent("exchange_online_via_pa_click_button", data);
			}
		}
		if (!formFragmentViewModel.isGroupPayment()) {
			btn.setText(R.string.btn_transfer);
		}
	}

	/**
	 * Обнулить все, скрыть таймер
	 */
	public void stopTimer() {
		time = 0;
		if (timer != null) {
			timer.cancel();
		}
		if (timerView != null) {
			timerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Метод для запуска или апдейта таймера
	 */
	private void startTimer(OnlineRate onlineRate) {
		// Cancels the previous Timer first, so only one countdown runs. Stores the rate, sets time
		// from its lifetime and shows the block. Rate rows are filled only when both rate values
		// are non-zero; otherwise an empty-rate comment is shown. A positive lifetime starts ticks
		// every 1000 ms after a 1000 ms delay; for example, 30 shows 30 and ends about 30 s later.
		if (timer != null) {
			timer.cancel();
		}

		viewsState.setBtnText(R.string.btn_transfer);
		this.onlineRate = onlineRate;
		time = onlineRate.getExchangeRateExpireTime();
		onlineCoursesViaPartnerBlock.setVisibility(View.VISIBLE);

		Context context = getContext();
		if (context != null && onlineRate.getFromValue() != 0 && onlineRate.getToValue() != 0) {
			timerView.setTextColor(getResources().getColor(R.color.gray_standart));
			sumTextViewCredit.setVisibility(View.VISIBLE);
			viewCreditTitle.setVisibility(View.VISIBLE);
			sumTextViewHintFrom.setVisibility(View.VISIBLE);
			sumTextViewHintTo.setVisibility(View.VISIBLE);
			sumTextViewCredit.setTextColor(getResources().getColor(R.color.text_3D4047));
			viewCreditTitle.setTextColor(getResources().getColor(R.color.text_3D4047));
			if (sum.isThisWriteOff()) {
				viewCreditTitle.setText(R.string.currency_exchange_in);
			}
			else {
				viewCreditTitle.setText(R.string.currency_exchange_out);
			}

			sumTextViewHintFrom.setTextColor(getResources().getColor(R.color.text_3D4047));
			sumTextViewHintTo.setTextColor(getResources().getColor(R.color.text_3D4047));
			sumTextViewHintFrom.setSum(context.getString(R.string.currency_exchange_online_course), onlineRate.getFromValue(), onlineRate.getFromCurrency());
			sumTextViewHintTo.setSum(context.getString(R.string.currency_exchange_online_course_for), onlineRate.getToValue(), onlineRate.getToCurrency());
			rateComment.setText(onlineRate.getRateComment());
			double value;
			double valueFrom;
			// Server sums override the entered one when non-zero. For a write-off with sumFrom 0
			// and 100 entered, the default becomes "100.0"; for a credit with sumTo 95 it becomes
			// "95.0".
			if (onlineRate.getSumFrom() != 0) {
				valueFrom = onlineRate.getSumFrom();
			}
			else {
				valueFrom = sum.getDoubleValue();
			}
			if (onlineRate.getSumTo() != 0) {
				value = onlineRate.getSumTo();
			}
			else {
				value = sum.getDoubleValue();
			}
			sum.setDefValue(String.valueOf(!sum.isThisWriteOff() ? value : valueFrom));
			sumTextViewCredit.setSum(onlineRate.getCalculatedSum(), onlineRate.getCalculatedCurrency());
		}
		else {
			rateComment.setText(R.string.currency_exchange_empty_course);
			sumTextViewCredit.setVisibility(View.GONE);
			viewCreditTitle.setVisibility(View.GONE);
			sumTextViewHintFrom.setVisibility(View.GONE);
			sumTextViewHintTo.setVisibility(View.GONE);
		}
		if (time > 0) {
			setTimerText(time, false);
			ShowTimerTask task = new ShowTimerTask();
			if (timerView != null) {
				timerView.setVisibility(View.VISIBLE);
			}
			timer = new Timer();
			timer.schedule(task, 1000L, 1000L);
		} else {
			if (timerView != null) {
				timerView.setVisibility(View.GONE);
			}
		}
	}

	private void setTimerText(int value, boolean isTask) {
		// Without a context the label keeps its old text and the event is logged with the isTask
		// flag.
		Context context = getContext();
		if (context != null) {
			String timeMessage = getString(R.string.detail_timer, value);
			timerView.setText(timeMessage);
		} else {
			Analytics.logEventWithInfo("unexpected_problem",
					"context null when setTimerText in onlineCoursesViaPartner. isTask=" + isTask);
		}
	}

	/**
	 * Метод для обновления и отображения инфоблока
	 * то, что ниже инфоблока - дополнительный блок и SumTo
	 * @param infoBlock новый инфоблок
	 */
	private void updateInfoBlock(InfoBlock infoBlock) {
		// A null block is replaced with an empty one, so the previous block's text is cleared; the
		// progress started for the request is hidden as well.
		UiUtils.rewriteInfoBlockForNestedScrollView(infoBlock != null ? infoBlock :
						new InfoBlock("", ""),
				(NestedScrollView) viewsState.getContent().findViewById(R.id.scroll));
		showAdditionalInfoBlockIfNeed(infoBlock);
		viewsState.progressHide();
	}

	private void showAdditionalInfoBlockIfNeed(InfoBlock infoBlock) {
		// Shows the remote default hint unless the top info block already contains it. A null,
		// empty or literal "null" top block shows the hint; a top block containing the hint clears
		// the additional view.
		if (getView() != null) {
			HideEmptyTextView additionalInfoView = ((NestedScrollView) getView().findViewById(R.id.scroll)).
					findViewById(R.id.additionalInfoBlock);
			String defaultContent = UtilsKt.getStringFromRemote(R.string.currency_exchange_hint);
			if (infoBlock == null) {
				additionalInfoView.setText(defaultContent);
			} else if (TextUtils.isEmpty(infoBlock.getTopInfoBlock())) {
				additionalInfoView.setText(defaultContent);
			} else if ("null".equals(infoBlock.getTopInfoBlock())) {
				additionalInfoView.setText(defaultContent);
			} else if (!infoBlock.getTopInfoBlock().contains(defaultContent)) {
				additionalInfoView.setText(defaultContent);
			} else {
				additionalInfoView.setText("");
			}
		}
	}

	private void getInfoBlockForOnlineCourseViaPartner() {
		// Uses the partner context when partner rates apply, otherwise getContextType, which may
		// be null.
		GetInfoBlockRequest request = new GetInfoBlockRequest(getOrderType(),
				onlineCoursesViaPartnerPermission() ? ContextType.EXCHANGE_VIA_PARTNER : getContextType());
		request.addListener(new GetInfoBlockRequestListener(this));
		sendRequest(request);
	}

	/**
	 * Слушатель получения информационного блока с сервера.
	 */
	private static class GetInfoBlockRequestListener
			extends FragmentNotVisibleRequestListener<TransferInnerFragment> {

		GetInfoBlockRequestListener(TransferInnerFragment contentView) {
			super(contentView);
			UiUtils.hideKeyboard(contentView.getActivity());
		}

		@Override
		public void setBundle(Bundle resultData) {
			InfoBlock infoBlock = resultData.getParcelable("json/getInfoBlock");
			fragment.updateInfoBlock(infoBlock);
		}
	}

	private void updateLastSum() {
		lastSum = sum.getDoubleValue();
	}

	private void requestActualBonusBalance() {
		// Called when the bonus validator answers without urlValid; its listener ends in
		// updateBonus.
		sendRequest(new GetFinancesRequest(ProductsInfo.TypeMode.ALL)
				.addListener(new BonusBalanceRequestListener(this)));
	}

	private void updateBonus(ProductsInfo productsInfo) {
		// Relies on card set by the cardData observer. Pushes the matching bonus total and card
		// balance into the view model, shows the message saved by BonusRequestListener, then
		// leaves the screen.
		BonusTotal bonusTotal = productsInfo.getBonusTotalById(card.getLoyaltyId());
		if (bonusTotal != null) {
			transferInnerViewModel.updateBonusTotal(bonusTotal);
		}

		Account account = productsInfo.getAccountById(card.getAccountId());
		if (account != null) {
			Card oldCard = account.getCardByAuxInfo(card.getAuxInfoCode());
			if (oldCard != null) {
				Double actualBalance = oldCard.getActualBonusBalance();
				if (actualBalance != null) {
					transferInnerViewModel.updateBonusBalance(actualBalance);
				}
			}
		}

		Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

		onBackPressed();
	}

	private void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Passes the products response to updateBonus; a missing payload does nothing.
	 */
	protected static class BonusBalanceRequestListener extends OverContentRequestListener<TransferInnerFragment> {

		BonusBalanceRequestListener(TransferInnerFragment value) {
			super(value);
		}

		@Override
		public void setBundle(Bundle resultData) {
			ProductsInfo productsInfo = resultData.getParcelable("com.ftc.faktura.extra.productResponse");
			if (productsInfo != null) {
				fragment.updateBonus(productsInfo);
			}
		}
	}

	/**
	 * Serves both the validator request and bonus-transfer verification. With urlValid it records
	 * the min and max bonus amounts; otherwise it keeps the server message and refreshes the
	 * balances, which ends in a toast and leaving the screen.
	 */
	protected static class BonusRequestListener extends OverContentRequestListener<TransferInnerFragment> {

		BonusRequestListener(TransferInnerFragment value) {
			super(value);
		}

		@Override
		public void setBundle(Bundle resultData) {
			if (resultData.getBoolean("urlValid")) {
				BonusCardValidate validate = resultData.getParcelable("json/getLoyaltyBonusValidator");
				if (validate != null) {
					fragment.maxBonusAmount = validate.getMaxAmount();
					fragment.minBonusAmount = validate.getMinAmount();
				}
			}
			else {
				fragment.setMessage(resultData.getString("message"));
				fragment.requestActualBonusBalance();
			}
		}
	}

	/**
	 * Слушатель онлайн курса валют.
	 */
	protected static class OnlineRateRequestListener
			extends OverContentRequestListener<TransferInnerFragment> {

		OnlineRateRequestListener(TransferInnerFragment contentView) {
			super(contentView);
			UiUtils.hideKeyboard(contentView.getActivity());
		}

		@Override
		public void setBundle(Bundle resultData) {
			OnlineRate onlineRate = resultData.getParcelable("saved_bundle_data");
			fragment.innerClick(ConfirmExchangeTransferFragment.
					newInstance(fragment.fromAccountField.getPayProduct(), fragment.toAccountsField.getPayProduct(),
							fragment.sum.getDoubleValue(), fragment.sum.isThisWriteOff(), onlineRate,
							fragment.getTemplateId(), fragment.getPfmCategoryCode()));
		}
	}

	/**
	 * Ticks once per second on the Timer's own thread and hops to the UI thread, where the
	 * online-rate lifetime is counted down and the views change. When the count reaches zero it requests a fresh rate,
	 * unless a warning or confirm dialog is still open; those dialogs only get the new time, so
	 * the user decides inside them.
	 */
	class ShowTimerTask extends TimerTask {

		/**
		 * Runs on the Timer thread; when the fragment is detached getActivity returns null and the
		 * tick is dropped.
		 */
		@Override
		public void run() {
			if (getActivity() != null) {
				getActivity().runOnUiThread(this::tick);
			}
		}

		private void tick() {
			// The field is only changed on the UI thread. Other code resets it to 0 on cancel, so
			// a tick that was already queued does nothing then.
			if (time <= 0) {
				return;
			}
			time--;

			// Still counting: updates the label and any open warning or confirm dialog with the
			// new value.
			if (time > 0) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(() -> {
						setTimerText(time, true);
						if (warningDialogFragment != null) {
							warningDialogFragment.changeTime(time);
						}
						if (confirmDialog != null) {
							confirmDialog.changeTime(time);
						}
					});
				}
			}
			else {
				if (getActivity() != null) {
					getActivity().runOnUiThread(() -> {
						Bundle args = new Bundle();
						String str = "where";
						args.putString(str, "currencyExchangeScreen");
						Analytics.logEvent("exchange_online_via_pa_rate_expired", args);
						if (timer != null) {
							timer.cancel();
						}
						timerView.setText("");
						if (warningDialogFragment != null) {
							warningDialogFragment.changeTime(time);
						}
						if (confirmDialog != null) {
							confirmDialog.changeTime(time);
						}
						// Same sum split as sendOnlineRateRequestViaPartner, prepared for the
						// automatic rate refresh.
						Double calculatedSum = null;
						Double directSum = null;
						if (sum.isCurrencyExchange()) {
							if (sum.isThisWriteOff()) {
								calculatedSum = sum.getDoubleValue();
							} else {
								directSum = sum.getDoubleValue();
							}
						} else {
							calculatedSum = sum.getDoubleValue();
						}
						if (warningDialogFragment == null && confirmDialog == null) {
							Request request = new GetOnlineRateRequest(fromAccountField.getValue(),
									toAccountsField.getValue(),
									calculatedSum, directSum,
									courses.getCurrentRate(), courses.getCurrentCalculatedSum(),
									getTemplateId(), getPfmCategoryCode(), true,
									getThreeDsMethodCompId(), getThreeDSServerTransID(),
									getThreeDSThreeDSMethodURL(), isCode19isAlreadyTaken());
							request.addListener(new OnlineCoursesViaPartnerListener(TransferInnerFragment.this));
							sendRequest(request);
						}
					});
				}
			}
		}
	}

	private TransferTextboxControl getTransferTextboxControl() {
		// Only CURRENCY_EXCHANGE gets the currency-selecting control; a null section gives the
		// plain control.
		return transferType != null && transferType == Section.CURRENCY_EXCHANGE? new CurrencyTransferTextboxControl(getContext()) :
				new TransferTextboxControl(getContext());
	}

	@Override
	public void currencyChange(Currency currency) { }

	@Override
    protected int getLayout() {
        return R.layout.fragment_pay_two_acc_form;
    }

	@Override
	protected void send3Ds20request() {
		// After the base step, the request is rebuilt on the UI thread and gets the listener that
		// matches its type.
		super.send3Ds20request();
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(() -> {
				Request request = createRequest();
				// createRequest returns null when the rate changed and a dialog was shown
				if (request != null) {
					request.addListener(getVerifyListener());
					sendRequest(request);
				}
			});
		}
	}

	@Override
	protected PaymentToolbarParams getToolbarParams() {
		// Own transfers inside the bank get the transfer icon; deposit operations get the withdraw
		// icon.
		PaymentToolbarParams params = new PaymentToolbarParams(getTitleName(), null,
				getOrderType() != Order.Type.TRANSFER_OWN_INSIDE_BANK ? R.drawable.ic_categories_withdraw_cash :
				R.drawable.ic_transfer_myself, R.color.app_green,
				R.color.payment_form_appbar_background_color,false, null
		);
		return params;
	}
}
