/*
 * Shows the user's visible financial products in a list, with a skeleton placeholder until data
 * arrives, and opens the matching detail screen when an account, card, deposit or loan is tapped.
 * Renaming, hiding and deleting a product each send a request. Their ActionListener subclasses
 * stop the swipe spinner, refresh the options menu and call updateData, which redraws the list.
 * updateData can also show onboarding dialogs, each of which is guarded by a preference flag.
 * HiddenFinancesFragment reuses onCreateView but gets a title and back button instead of the
 * filter button, decoration and skeleton. Bonus balance changes and card deletion events from the
 * activity-scoped CardWebViewModel both trigger onRefresh.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangeProductNameRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteMPICardRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.ProductVisibilityRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.TitleInterface;
import ru.taltavia.faktura.multibank.ui.adapter.AbstractFinancesAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.FinancesAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ChangeProductNameDialog;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder.SingleHolder;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductVisibilityDetail;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.inner.FinanceLimitDecoration;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class FinancesFragment extends AbstractFinancesFragment implements FinancesAdapter.ClickListenerWithProductActions, CardWebViewFragment.ReturnCardHost {

    /**
     * Preference flag for the filter onboarding dialog. showFilterOnBoarding sets it just before
     * showing the dialog, and firstTime only shows the dialog while the flag is false.
     */
    public static final String FILTER_ON_BOARDING_ALREADY_SHOWN_KEY = "FILTER_ON_BOARDING_ALREADY_SHOWN_KEY";
    /**
     * Static, so the preferences object is fetched once when the class loads and is shared by all
     * instances.
     */
    private static final SharedPreferences settings = FakturaApp.getPrefs();

    /**
     * Only assigned in the non-hidden branch of onCreateView. updateData treats non-null as the
     * signal to hide the placeholder and try the card replenish onboarding.
     */
    private SkeletonScreen skeletonScreen;

    /**
     * Stays null in HiddenFinancesFragment because createFinancesFragmentToolbar is not called
     * there, so updateData checks for null before using it.
     */
    private View filterButton;

    public static FinancesFragment newInstance() {
        return new FinancesFragment();
    }

    @Override
    protected AbstractFinancesAdapter getAdapter() {
        return FinancesAdapter.newVisibleProducts(this, productsInfo, typeMode);
    }

    /**
     * Inflates one single-card item, binds it with the selected bank id and no listener, and
     * inserts it at index 0 so it sits above the parent's existing children.
     */
    protected void getCardViewForDetailPage(ViewGroup parent, Card card) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single, parent, false);
        SingleHolder singleHolder = new SingleHolder(view, null);
        singleHolder.setCard(card, BanksHelper.getSelectedBankId());
        parent.addView(view, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_finances, container, false);
        viewState = new ViewState(view, savedInstanceState, true, R.drawable.empty_finance);
        swipeLayout = viewState.settingSwipeRefreshLayout(R.id.content, savedInstanceState, this);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every bonus balance emission reloads the whole list. Observing with the view lifecycle
        // stops these updates when the view is destroyed.
        abstractFinancesViewModel.bonusBalanceData().observe(getViewLifecycleOwner(), bonusBalance -> onRefresh());
        // The hidden-products subclass hides the filter button and never creates the skeleton, so
        // skeletonScreen stays null and updateData skips the card onboarding there.
        if (this instanceof HiddenFinancesFragment) {
            view.findViewById(R.id.financesBackButton).setOnClickListener(v -> onBackPressed());
            TextView title = view.findViewById(R.id.financesFragmentTitle);
            View filterBtn = view.findViewById(R.id.financesFilterButton);
            filterBtn.setVisibility(View.GONE);
            title.setText(typeMode.getHiddenTitle());
        } else {
            recyclerView.addItemDecoration(new FinanceLimitDecoration(getContext()));
            startSkeletAnim();
            createFinancesFragmentToolbar(view);
        }
        createObserverForDeletingCard();
        return view;
    }

    private void startSkeletAnim() {
        // Wraps the recycler's current adapter and shows one stub item until updateData hides it.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(recyclerView.getAdapter())
                .load(R.layout.item_finances_stub)
                .color(R.color.white_A20_color_filter)
                .count(1)
                .angle(30)
                .show();
    }


    private void createFinancesFragmentToolbar(View view) {
        view.findViewById(R.id.financesBackButton).setOnClickListener(v -> onBackPressed());
        filterButton = view.findViewById(R.id.financesFilterButton);
        filterButton.setOnClickListener(v -> {
            // Taps made before productsInfo and its filter types exist do nothing. The dialog's
            // result comes back to this fragment under request code 42.
            if (productsInfo != null && productsInfo.getFilterTypes() != null) {
                DialogFragment dialog = ObjectsFilterDialog.newInstance(productsInfo.getFilterTypes());
                dialog.setTargetFragment(FinancesFragment.this, 42);
                showDialog(dialog);
            }
        });
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        super.setData(savedInstanceState);
        // A fresh swipe helper is built on every setData, after super.setData has loaded the data,
        // and receives savedInstanceState.
        swipeHelper = SwipeOpenItemTouchHelper.createOperationActionsHelper(recyclerView, savedInstanceState);
        updateCardDetail();
    }

    /**
     * Only in ALL or ACCOUNTS mode: if a CardDetailFragment is open and still attached, it gets
     * the refreshed account with the same id, so the detail page shows current data after a
     * reload.
     */
    protected void updateCardDetail() {
        if (productsInfo != null && (ProductsInfo.TypeMode.ALL == typeMode || ProductsInfo.TypeMode.ACCOUNTS == typeMode)) {
            CardDetailFragment cardDetailFragment = FragmentHelper.getCardDetailFragment(getActivity());
            if (cardDetailFragment != null && cardDetailFragment.getActivity() != null) {
                cardDetailFragment.updateArgumentObjects(productsInfo.getAccountById(cardDetailFragment.getAccountId()), false);
            }
        }
    }

    @Override
    public void addOtherCard(B2PCard addedCard, int requestCode) {
        // The added card and request code are ignored; the list is simply rebuilt from
        // productsInfo.
        updateData();
    }

    @Override
    public void onAccountClick(Account account) {
        innerClick(AccountDetailFragment.newInstance(account, this));
    }

    @Override
    public void onCardClick(Card card) {
        innerClick(CardDetailFragment.newInstance(card, this));
    }

    @Override
    public void onDepositClick(Deposit deposit, int where) {
        innerClick(DepositDetailFragment.newInstance(deposit, where, this));
    }

    @Override
    public void onLoanClick(Loan loan) {
        Analytics.logEvent("loan_detail_select_loan_from_finances_list");
        innerClick(LoanDetailFragment.newInstance(loan, this));
    }

    @Override
    public void onHiddenProductsClick(View view, ProductsInfo.TypeMode typeMode) {
        addToBackStack(HiddenFinancesFragment.newInstance(view, typeMode, this), null);
    }

    @Override
    public void changeProductVisibility(Product product, ProductVisibilityDetail visibilityDetail) {
        // The spinner is turned on before sending, and invalidateOptionsMenu makes
        // onPrepareOptionsMenu disable the filter item while it spins.
        swipeLayout.setRefreshing(true);
        // Sends the product's current hidden flag. ProductChangeListener reports the outcome to
        // visibilityDetail when one is given.
        sendRequest(new ProductVisibilityRequest(product.getProductId(), product.isHidden())
                .addListener(new ProductChangeListener(this, visibilityDetail)));
        invalidateOptionsMenu();
    }

    /**
     * Sets hidden = !results on both the product and its parent, skipping any id not found. For
     * example, results true makes both visible. Nothing happens if productsInfo is null.
     */
    private void productVisibilityChanged(String productId, String parentProductId, boolean results) {
        if (productsInfo != null) {
            Product product = productsInfo.getProductById(productId);
            Product parentProduct = productsInfo.getProductById(parentProductId);
            if (product != null) {
                product.setHidden(!results);
            }
            if (parentProduct != null) {
                parentProduct.setHidden(!results);
            }
            updateData();
        }
    }

    @Override
    public void updateData() {
        // The skeleton hide and the card onboarding attempt run on every updateData; the
        // onboarding's own preference flag keeps the dialog to a single showing.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
            showOnBoarding();
        }
        // The filter button appears only when isShowFilter is set. The filter onboarding check
        // runs first, through shouldShowOnBoarding.
        if (filterButton != null && isShowFilter) {
            shouldShowOnBoarding();
            filterButton.setVisibility(View.VISIBLE);
        }
        super.updateData();
    }

    private void shouldShowOnBoarding() {
        // Java evaluates the default argument firstTime() before the read, and that call is where
        // the filter onboarding dialog may be shown. The per-bank key uses the selected bank's
        // BIC.
        settings.getBoolean("close_objects_visible_key_0_" + BanksHelper.getSelectedBank().getBic(), firstTime());
    }

    private boolean firstTime() {
        // Shows the filter onboarding when the filter types include 0 and the flag is unset. If 0
        // appears twice, the second pass sees the flag already written, provided the fragment was
        // attached. Returns true in every case.
        int[] filters = productsInfo.getFilterTypes();
        for (int filter : filters) {
            if (filter == 0) {
                boolean firstTime = !settings.getBoolean(FILTER_ON_BOARDING_ALREADY_SHOWN_KEY, false);
                if (firstTime) {
                    showFilterOnBoarding();
                }
            }
        }
        return true;
    }

    private void showFilterOnBoarding() {
        // The dialog's button clicks the filter button, which opens the filter dialog when data is
        // present.
        OnBoardingDialog dialog = OnBoardingDialog.newInstance(
                R.drawable.ic_filter_on_boarding,
                R.string.empty_string,
                R.string.filter_on_boarding_description,
                R.string.filter_on_boarding_button,
                () -> filterButton.performClick()
        );

        // The flag is written only when the dialog is actually shown, so a call while detached
        // leaves it unset for a later try.
        if (isAdded()) {
            settings.edit().putBoolean(FILTER_ON_BOARDING_ALREADY_SHOWN_KEY, true).apply();
            dialog.show(getParentFragmentManager(), FILTER_ON_BOARDING_ALREADY_SHOWN_KEY);
        }
    }

    /**
     * Offers a card-to-card replenish screen, but only when the selected bank's settings allow
     * card-to-card transfer. The dialog shows once per preference key, and its button navigates to
     * that screen.
     */
    public void showOnBoarding() {
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();

        Fragment cardToCardFragment = null;
        if (bankSettings != null && bankSettings.isAllowCardToCardTransfer()) {
            cardToCardFragment = C2cFragment.onlyCardToCard();
        }

        if (cardToCardFragment != null) {
            // Effectively final copy so the lambda can capture it.
            Fragment finalCardToCardFragment = cardToCardFragment;
            OnBoardingDialog dialog = OnBoardingDialog.newInstance(
                    R.drawable.ic_replenish_card_balance_intro,
                    R.string.replenish_card_balance_title,
                    R.string.replenish_card_balance_description,
                    R.string.replenish_card_button_text,
                    () -> innerClick(finalCardToCardFragment)
            );

            // This local shadows the static settings field but reads the same preferences.
            SharedPreferences settings = FakturaApp.getPrefs();
            final String PREF_NAME = "replenish_card_balance_on_boarding_already_show_key";
            boolean isFirstTime = !settings.getBoolean(PREF_NAME, false);
            if (isAdded() && isFirstTime) {
                settings.edit().putBoolean(PREF_NAME, true).apply();
                dialog.show(getParentFragmentManager(), PREF_NAME);
            }
        }
    }

    @Override
    public void deleteProduct(Product product) {
        swipeLayout.setRefreshing(true);
        // The request uses getId(), whereas the rename and visibility requests use getProductId().
        sendRequest(new DeleteMPICardRequest(product.getId())
                .addListener(new ActionListener(this) {
                    @Override
                    public void setBundle(Bundle resultData) {
                        // Only a B2PCard is removed from the local list; other product types stay
                        // until the next reload.
                        if (productsInfo != null && productsInfo.getB2pCards() != null && product instanceof B2PCard) {
                            productsInfo.getB2pCards().remove(product);
                        }
                        updateData();
                    }
                }));
    }

    @Override
    public void addNewProduct() {
        innerClick(ProductShowcaseFragment.newInstance());
    }

    @Override
    public void changeProductName(final Product product, final String name) {
        if (TextUtils.isEmpty(name)) {
            // An empty or null name sends no request and opens the rename dialog with this
            // fragment as its callback instead.
            showDialog(ChangeProductNameDialog.newInstance(product, this));
        } else {
            swipeLayout.setRefreshing(true);
            sendRequest(new ChangeProductNameRequest(product.getProductId(), name)
                    .addListener(new ActionListener(this) {
                        @Override
                        public void setBundle(Bundle resultData) {
                            // After success the local name is updated and the list redrawn. If the
                            // top back-stack fragment has a title, it re-reads it so an open
                            // detail screen shows the new name.
                            product.setName(name);
                            updateData();
                            Fragment lastInBackStack = FragmentHelper.getLastInBackStack(fragment.getActivity());
                            if (lastInBackStack instanceof TitleInterface) {
                                ((TitleInterface) lastInBackStack).setTitle();
                            }
                        }
                    }));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.filter_btn);
        if (item != null) {
            // Kept in sync because every request start and finish calls invalidateOptionsMenu.
            item.setEnabled(!swipeLayout.isRefreshing());
        }
    }

    /**
     * True if any ProductVisibilityRequest in requestList has not returned with an error.
     */
    protected boolean productVisibilityChanging() {
        for (Request request : requestList) {
            if (!request.isReturnWithError()) {
                if (request instanceof ProductVisibilityRequest) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When a visibility detail screen is attached, errors go to it as false instead of the default
     * error handling. On success it gets true, and the local model is then updated from the result
     * bundle.
     */
    private static class ProductChangeListener extends ActionListener {

        private ProductVisibilityDetail productVisibilityDetail;

        ProductChangeListener(FinancesFragment fragment, ProductVisibilityDetail visibilityDetail) {
            super(fragment);
            this.productVisibilityDetail = visibilityDetail;
        }

        @Override
        public void onRequestConnectionError(Request request, String message) {
            if (productVisibilityDetail != null) {
                productVisibilityDetail.productVisibilityChanged(false);
            } else {
                super.onRequestConnectionError(request, message);
            }
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException customError) {
            if (productVisibilityDetail != null) {
                productVisibilityDetail.productVisibilityChanged(false);
            } else {
                super.onRequestCustomError(request, customError);
            }
        }

        @Override
        public void setBundle(Bundle resultData) {
            if (productVisibilityDetail != null) {
                productVisibilityDetail.productVisibilityChanged(true);
            }
            // "parent_pr_id" fills the productId parameter and "pr_id" the parent one. Both get
            // the same hidden value, so the order does not change the result.
            fragment.productVisibilityChanged(
                    resultData.getString("parent_pr_id"),
                    resultData.getString("pr_id"),
                    resultData.getBoolean("saved_bundle_data")
            );
        }

    }

    /**
     * Base for this fragment's request listeners. On completion it stops the spinner, refreshes
     * the options menu and notifies the form change listener with 2.
     */
    protected static abstract class ActionListener extends OverContentRequestListener<FinancesFragment> {
        ActionListener(FinancesFragment fragment) {
            super(fragment);
        }

        @Override
        protected void removeSwipeRefreshing() {
            super.removeSwipeRefreshing();
            fragment.swipeLayout.setRefreshing(false);
            fragment.invalidateOptionsMenu();
            fragment.actionWithFormChangeListener(2);
        }

    }

    private void createObserverForDeletingCard() {
        // Scoped to the activity, so deletion events raised by CardWebViewFragment in the same
        // activity reach this observer.
        CardWebViewModel cardWebViewModel = new ViewModelProvider(requireActivity()).get(CardWebViewModel.class);
        // Each deletion event logs a breadcrumb and reloads the list.
        cardWebViewModel.getEventDeletingCard().observe(getViewLifecycleOwner(), action -> {
            FakturaApp.crashlytics.log("DROID-10744 FinancesFragment createObserverForDeletinggCard");
            onRefresh();
        });
    }
}
