/*
 * Lets the user choose deposit search criteria (currency, amount, term, interest payout, options,
 * capitalization period and branch) and hands them to a DepositProductsFragment. On creation the
 * DepositProductsFilter comes from saved state or from the target fragment; if there is none, a
 * DepositProductsFilterRequest is sent and FilterRequestListener stores the result and calls
 * setData. setData builds and pre-fills only the controls the filter has data for. onBtnClick
 * reads the controls back into a new DepositProductsHelperFilter and either gives it to the target
 * fragment and goes back, or opens a new list screen when there is no target.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DepositProductsFilterRequest;
import ru.taltavia.faktura.multibank.databinding.ChipItemBinding;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.multibank.model.DepositProductsHelperFilter;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.ClearFocusOutsideTouchInterface;
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesVerticalAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class DepositProductsFilterFragment extends DataDroidFragment implements ViewStateWithBtn.Host, CurrenciesVerticalAdapter.ClickListener, ClearFocusOutsideTouchInterface {

	/**
	 * Keyed tag id for period chips; capitalization chips use the plain tag instead, so onBtnClick
	 * reads the two chip groups with different getTag calls.
	 */
	private static final int CHIP_TAG = R.string.special_tag;
	private static final String FILTER_KEY = "filter_key";
	private static final String FILTER_CLICK_ON_FILTER_FRAGMENT = "filter_click_on_filter_fragment";
	private static final String ALL_CLICK_ON_FILTER_FRAGMENT = "all_click_on_filter_fragment";

	/**
	 * Null until restored, copied from the target or loaded; FilterRequestListener writes this
	 * field directly, which is why it is not private.
	 */
	protected DepositProductsFilter filter;

	/**
	 * "true" and "false" as strings, the form setDefValue takes for the checkboxes.
	 */
	private static final String TRUE_STRING = Boolean.TRUE.toString();
	private static final String FALSE_STRING = Boolean.FALSE.toString();
	private static final String CURRENCY_KEY = "currency_key";
	private ViewStateWithBtn viewsState;
	private RecyclerView currenciesList;
	private CurrenciesVerticalAdapter currencyAdapter;
	private ChipGroup chipGroupPeriod;
	private TextboxControl amount;
	private CheckboxControl reinforcement;
	private CheckboxControl withdraw;
	private CheckboxControl prolongation;
	private ComboboxControl chooseCapitalizationPeriod;
	private ComboboxControl chooseFilialBank;

	private HorizontalScrollView depositInterestPayoutChips;
	private TextView depositPayoutTitle;

	private ChipGroup chipGroupPayout;

    /**
     * Request code 42 goes with the target; getDepositProductsFragment casts the target back, and
     * every caller of it handles a null result.
     */
    public static DepositProductsFilterFragment newInstance(DepositProductsFragment targetFragment) {
        DepositProductsFilterFragment fragment = new DepositProductsFilterFragment();
        fragment.setTargetFragment(targetFragment, 42);
        return fragment;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_deposit_filter, container, false);
		// The ViewStateWithBtn switches between content, empty and loading views and routes its
		// button to onBtnClick through the Host interface.
		viewsState = new ViewStateWithBtn(view, savedInstanceState, true, R.id.btn, this);

		currenciesList = view.findViewById(R.id.currencies_list);
		currenciesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

		amount = view.findViewById(R.id.amount);

		chipGroupPeriod = view.findViewById(R.id.chip_group_period);
		chipGroupPayout = view.findViewById(R.id.chipGroupPayout);
		reinforcement = view.findViewById(R.id.reinforcement);
		withdraw = view.findViewById(R.id.withdraw);
		prolongation = view.findViewById(R.id.prolongation);
		chooseFilialBank = view.findViewById(R.id.choose_filial);
		chooseCapitalizationPeriod = view.findViewById(R.id.capitalization_period);
		chooseCapitalizationPeriod.setName(R.string.deposits_detail_period_of_capitalization);
		depositInterestPayoutChips = view.findViewById(R.id.depositPayoutChips);
		depositPayoutTitle = view.findViewById(R.id.depositPayoutTitle);
		CardView allOffersButton = view.findViewById(R.id.all_offers_card_view);
		// A nullable Boolean, so three cases: null falls back to the bank setting, true or false
		// decides alone.
		Boolean isShowcase = ProductShowcaseFragment.getGoToFilter();
		BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
		// Shown when no bank settings are known; otherwise the showcase flag wins over the bank's picker setting
		if (bankSettings == null || (isShowcase == null ? !bankSettings.isDisplayPickerDisable() : isShowcase)){
			allOffersButton.setVisibility(View.VISIBLE);
		}
		allOffersButton.setOnClickListener(v -> {
			Analytics.logEventWithInfo(ALL_CLICK_ON_FILTER_FRAGMENT, UtilsKt.getStringFromRemote("first_screen_open_deposit"));
			innerClick(DepositProductsFragment.newInstance(null, true));
		});

		// Only a saved instance state carries a chosen currency; on a fresh start setData falls
		// back to the helper filter's currency.
		Currency currency = null;
		if (savedInstanceState == null) {
			DepositProductsFragment fragment = getDepositProductsFragment();
			filter = fragment == null ? null : fragment.getFilter();
		} else {
			filter = savedInstanceState.getParcelable(FILTER_KEY);
			currency = savedInstanceState.getParcelable(CURRENCY_KEY);
		}
		// A null filter means nothing to show yet, so the form is built later by
		// FilterRequestListener.setBundle.
		if (filter == null) {
			setRequest();
		} else {
			setData(currency);
		}

		ImageButton payBackButton = view.findViewById(R.id.payBackButton);
        payBackButton.setOnClickListener(view1 -> onBackPressed());
		return view;
	}

	private DepositProductsFragment getDepositProductsFragment() {
		return (DepositProductsFragment) getTargetFragment();
	}

	@Override
	public void setTitle() {
		setTitle(R.string.choose_deposit);
	}

	public DepositProductsFilter getFilter() {
		return filter;
	}

	public void updateFilter() {
		// Passing null makes setData take the currency from the filter's current helper filter
		// rather than a restored choice.
		setData(null);
	}

	@Override
	public void onBtnClick() {
		Analytics.logEvent(FILTER_CLICK_ON_FILTER_FRAGMENT);
		DepositProductsHelperFilter helperFilter = new DepositProductsHelperFilter();
		// A visible period group always holds one checked chip, because the ANY chip is checked
		// on creation; the period is read through CHIP_TAG, the keyed tag that addChip set.
		DepositProductsFilter.Period period = chipGroupPeriod.getVisibility() != View.VISIBLE ? null : (DepositProductsFilter.Period) chipGroupPeriod.findViewById(chipGroupPeriod.getCheckedChipId()).getTag(R.string.special_tag);

		// The payout chips are shown only when the filter's own capitalization is ANY, so
		// otherwise the filter's fixed value is used unchanged.
		DepositProductsFilter.Capitalization capitalization;

		if (depositInterestPayoutChips.getVisibility() == View.VISIBLE) {
			// The checked chip's plain tag holds the Capitalization enum that
			// addCapitalizationChips set.
			Chip chip = chipGroupPayout.findViewById(chipGroupPayout.getCheckedChipId());
			DepositProductsFilter.Capitalization tag = (DepositProductsFilter.Capitalization) chip.getTag();
			capitalization = tag;
		} else {
			capitalization = filter.getCapitalization();
		}

		// isVisibilityAndChecked gives false for hidden checkboxes, so options the filter lacks
		// are never sent as chosen.
		helperFilter.setCurrency(getCurrency())
					.setAmount(amount.getDoubleValue())
					.setCapitalization(capitalization)
					.setReinforcement(reinforcement.isVisibilityAndChecked())
					.setWithdraw(withdraw.isVisibilityAndChecked())
					.setProlongation(prolongation.isVisibilityAndChecked())
					.setCapitalizationPeriods(chooseCapitalizationPeriod.getValue())
					.setFilialId(chooseFilialBank.getValue());

		// A hidden group and the ANY chip both mean no period limit; otherwise the enum name is
		// sent, e.g. a chosen chip whose tag is a Period other than ANY sends that constant's
		// name() string.
		if (chipGroupPeriod.getVisibility() != View.VISIBLE || period == DepositProductsFilter.Period.ANY) {
			helperFilter.setPeriod(null);
		} else {
			helperFilter.setPeriod(period.name());
		}

		// With no target fragment the helper filter is stored inside the filter and this fragment
		// is passed to the new list screen; with one, the target receives it and the back press
		// returns to it.
		DepositProductsFragment fragment = getDepositProductsFragment();
		if (fragment == null) {
			filter.setDepositProductsHelperFilter(helperFilter);
			innerClick(DepositProductsFragment.newInstance(this, false));
		} else {
			fragment.setHelperFilter(helperFilter);
			getActivity().onBackPressed();
		}
	}

	/**
	 * Rebuilds the whole form from filter; with a null filter it shows the "no deposits" empty
	 * state and stops.
	 */
	protected void setData(Currency chosenCurrency) {
		if (filter == null) {
			viewsState.setEmptyImage(R.drawable.ic_not_found_deposit);
			viewsState.setEmptyShow(R.string.no_objects_deposit);
			return;
		}
		DepositProductsFragment fragment = getDepositProductsFragment();
		if (fragment != null) {
			// Keeps the target's copy current, so a later onCreateView without saved state can
			// take the filter from it.
			fragment.setFilter(filter);
		}
		DepositProductsHelperFilter helperFilter = filter.getCurrentHelperFilter();

		final List<Currency> currencies = filter.getCurrencies();
		if (currencies != null && !filter.getCurrencies().isEmpty()) {
			// Currency priority: the restored choice, then the helper filter's currency, then
			// none. After a rotation the saved currency wins over the stored one.
			Currency current;
			if (chosenCurrency != null) {
				current = chosenCurrency;
			} else if (helperFilter != null) {
				current = helperFilter.getCurrency();
			} else {
				current = null;
			}
			currencyAdapter = new CurrenciesVerticalAdapter(this, filter.getCurrencies(), current);
			currenciesList.setAdapter(currencyAdapter);
			currenciesList.setVisibility(View.VISIBLE);
		} else {
			currenciesList.setVisibility(View.GONE);
		}
		// A null helper filter leaves the amount empty.
		amount.setValue(helperFilter == null ? null : helperFilter.getAmount());
		// currencyAdapter is only assigned when the currency list is non-empty, so the amount's
		// currency is only set once the adapter exists.
		if (currencyAdapter != null) {
			amount.setCurrency(currencyAdapter.getCurrent());
		}
		amount.hideHintIcon();
		amount.freezeRoundDecimals(0);
		// Only an Enter key-down is consumed, hiding the keyboard; other actions return false so
		// default editor handling still runs.
		amount.setOnEditorActionListener((v14, actionId, event) -> {
			if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				UiUtils.hideKeyboard(requireActivity());
				return true;
			}
			return false;
		});
		// The ANY chip is added first and checked by addChip, followed by one chip per period the
		// filter offers.
		if (filter.getPeriods() != null && !filter.getPeriods().isEmpty()) {
			addChip(DepositProductsFilter.Period.ANY.getExactValue(), DepositProductsFilter.Period.ANY);

			for (DepositProductsFilter.Period period : filter.getPeriods()) {
				addChip(period.getExactValue(), period);
			}
			chipGroupPeriod.setVisibility(View.VISIBLE);
		} else {
			chipGroupPeriod.setVisibility(View.GONE);
		}

		if (filter.getFilialBank() != null && !filter.getFilialBank().isEmpty()) {
			chooseFilialBank.validateLoadedData(filter.getFilialBank());
			chooseFilialBank.setVisibility(View.VISIBLE);
		} else {
			chooseFilialBank.setVisibility(View.GONE);
		}

		// The list is checked for content with a null argument, and the loaded list is built with
		// the localized "any" label passed in.
		if (filter.getCapitalizationPeriods(null) != null && !filter.getCapitalizationPeriods(null).isEmpty()) {
			chooseCapitalizationPeriod.validateLoadedData(filter.getCapitalizationPeriods(getResources().getString(R.string.any)));
			chooseCapitalizationPeriod.setVisibility(View.VISIBLE);
		} else {
			chooseCapitalizationPeriod.setVisibility(View.GONE);
		}

		// onBtnClick reads the payout chips only when this scroll view is visible, which this
		// branch makes it.
		if (filter.getCapitalization() == DepositProductsFilter.Capitalization.ANY) {
			depositPayoutTitle.setVisibility(View.VISIBLE);
			depositInterestPayoutChips.setVisibility(View.VISIBLE);
			addCapitalizationChips();
		}

		reinforcement.setVisibility(filter.hasReinforcement() ? View.VISIBLE : View.GONE);
		// The default is "true" whenever the helper filter's value is non-null, and "false" when
		// the helper filter or its value is null; withdraw and prolongation follow the same rule
		// below.
		reinforcement.setDefValue(helperFilter == null ? FALSE_STRING : helperFilter.getReinforcement() == null ? FALSE_STRING : TRUE_STRING);
		withdraw.setVisibility(filter.hasWithdraw() ? View.VISIBLE : View.GONE);
		withdraw.setDefValue(helperFilter == null ? FALSE_STRING : helperFilter.getWithdraw() == null ? FALSE_STRING : TRUE_STRING);
		prolongation.setVisibility(filter.hasProlongation() ? View.VISIBLE : View.GONE);
		prolongation.setDefValue(helperFilter == null ? FALSE_STRING : helperFilter.getProlongation() == null ? FALSE_STRING : TRUE_STRING);
		// Content and button are shown only after every control is filled, so the user never sees
		// a half-built form.
		viewsState.setContentShow();
		viewsState.setBtnShow();
	}

	/**
	 * inflate attaches the chip to chipGroupPeriod, so getRoot is the chip already inside the
	 * group; the text is a string resource id.
	 */
	private void addChip(int exactValue, DepositProductsFilter.Period period) {
		View inflate = ChipItemBinding.inflate(getLayoutInflater(), chipGroupPeriod, true).getRoot();
		Chip chip = (Chip) inflate;
		chip.setText(exactValue);
		chip.setTag(CHIP_TAG, period);
		addShadowToChip(chip);

		if (period == DepositProductsFilter.Period.ANY) {
			chip.setChecked(true);
		}
	}

	/**
	 * One chip per Capitalization constant, ANY included and checked, so the group starts with a
	 * selection.
	 */
	private void addCapitalizationChips() {
		for (DepositProductsFilter.Capitalization capitalization : DepositProductsFilter.Capitalization.values()) {
			View chip = ChipItemBinding.inflate(getLayoutInflater(), chipGroupPayout, true).getRoot();
			Chip chipLayout = (Chip) chip;
			chipLayout.setText(capitalization.getExactValue());
			chipLayout.setTag(capitalization);
			addShadowToChip(chipLayout);
			if (capitalization == DepositProductsFilter.Capitalization.ANY) {
				chipLayout.setChecked(true);
			}
		}
	}


	/**
	 * Shadow colors need API 28 (P) and are skipped below it; elevation is set on every version.
	 */
	private void addShadowToChip(Chip chipLayout) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			chipLayout.setOutlineAmbientShadowColor(ContextCompat.getColor(requireContext(), R.color.shadow_color));
			chipLayout.setOutlineSpotShadowColor(ContextCompat.getColor(requireContext(), R.color.shadow_color));
		}
		chipLayout.setElevation(getResources().getDimension(R.dimen.small_card_elevation));
	}

	/**
	 * The listener holds this fragment and fills the form when the response arrives.
	 */
	private void setRequest() {
		DepositProductsFilterRequest request = new DepositProductsFilterRequest();
		request.addListener(new FilterRequestListener(this));
		sendRequest(request);
	}

	/**
	 * Returns null when the list is hidden (no currencies) or no adapter was ever set.
	 */
	private Currency getCurrency() {
		if (currenciesList.getVisibility() == View.VISIBLE && currenciesList.getAdapter() != null) {
			return ((CurrenciesVerticalAdapter) currenciesList.getAdapter()).getCurrent();
		} else {
			return null;
		}
	}

	@Override
	public ViewState getViewState() {
		return viewsState;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The filter is saved only when loaded; a missing key restores as null and triggers a new
		// request.
		if (filter != null) {
			outState.putParcelable(FILTER_KEY, filter);
		}
		// Saved even when null, so a restore can tell no choice from a missing key only by value.
		outState.putParcelable(CURRENCY_KEY, getCurrency());
	}

	@Override
	public void setBundleInfoForLogScreen() {
		String abtest = UtilsKt.getStringFromRemote("first_screen_open_deposit");
		bundleInfo.putString("abtest", abtest);
	}

	@Override
	public void onScreenView() {
		String title = "screen_open_deposit_filter";
		Analytics.onScreenView(title, null);
	}

	@Override
	public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int typeListener) {
		// Server-message errors replace the content with an empty view showing the server text and
		// count as handled; any other code goes to the default dialog.
		if (ex.getErrorCode() == ErrorHandler.SERVER_MESSAGE_CODE) {
			viewsState.setEmptyImage(R.drawable.empty_default);
			viewsState.setEmptyShow(ex.getMessage());
			return true;
		}
		return super.showCustomErrorDialog(ex, request, typeListener);
	}

	@Override
	public void onCurrencyClick() {
		// Only the adapter calls this, and the adapter exists only once setData has assigned
		// currencyAdapter, so the amount follows the newly picked currency.
		amount.setCurrency(currencyAdapter.getCurrent());
	}

	protected static class FilterRequestListener extends InsteadOfContentRequestListener<DepositProductsFilterFragment> {

		FilterRequestListener(DepositProductsFilterFragment fragment) {
			super(fragment, null);
		}

		@Override
		public void setBundle(Bundle data) {
			// The response carries the parsed filter under this key; setData(null) then builds the
			// form, or the empty state if the filter is null.
			fragment.filter = data.getParcelable("json/depositProductsFilter");
			fragment.setData(null);
		}

	}
}
