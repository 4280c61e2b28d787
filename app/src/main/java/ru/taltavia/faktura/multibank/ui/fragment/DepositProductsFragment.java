/*
 * Loads deposit products with a DepositProductsRequest and shows them in a RecyclerView, or shows
 * an empty panel when there are none. The request carries the current helper filter.
 * ProductsRequestListener stores the returned list in products and calls setData, which builds the
 * adapter and can also open one product that was preselected through newInstance(long, String). On
 * a fresh start the filter comes from the target DepositProductsFilterFragment, if one is set.
 * After recreation both the filter and the list come back from the saved-state bundle, so no new
 * request is sent. Changing the helper filter drops the list and the adapter and asks the server
 * again.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DepositProductsRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.multibank.model.DepositProductsHelperFilter;
import ru.taltavia.faktura.multibank.model.Pairs;
import ru.taltavia.faktura.multibank.ui.adapter.DepositProductsAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Deposit products screen.
 */
public class DepositProductsFragment extends DataDroidFragment
        implements DepositProductsAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * LIST_KEY and FILTER_KEY name saved-state entries, PRODUCT and CURRENCY_CODE name argument
     * entries, and the other four constants are analytics event names.
     */
    private static final String LIST_KEY = "dep_products_key";
    private static final String PRODUCT = "deposit_product";
    private static final String CURRENCY_CODE = "currency_code";
    private static final String FILTER_KEY = "filter_key";
    private static final String ALL_CLICK_ON_PRODUCT_LIST_FRAGMENT = "all_click_on_products_fragment";
    private static final String FILTER_CLICK_ON_PRODUCT_LIST_FRAGMENT = "filter_click_on_products_fragment";
    private static final String ON_DEPOSIT_CLICK_FILTERED_LIST = "on_deposit_click_filtered_list";
    private static final String ON_DEPOSIT_CLICK_ALL_LIST = "on_deposit_click_all_list";
    private ViewState viewState;
    private RecyclerView recyclerView;
    /**
     * A null value means nothing has been loaded yet, and onCreateView then sends a request. An
     * empty list instead shows the empty panel.
     */
    private ArrayList<DepositProduct> products;
    private ConstraintLayout empty;
    /**
     * Only newInstance(target, boolean) sets this. It is kept neither in arguments nor in saved
     * state, so a fragment the system recreates with the no-argument constructor starts with
     * false.
     */
    private boolean isAllDepositsList;
    private DepositProductsFilter filter;

    /**
     * The caller's suffix is appended to the event name. The fragment gets no arguments and no
     * target, so its filter starts as null.
     */
    public static Fragment newFragmentForOpenDeposit(String from) {
        Analytics.logEvent("screen_open_deposit_list" + from);
        return new DepositProductsFragment();
    }

    /**
     * A depId of 0 means nothing is preselected, because setData skips the lookup for 0. The
     * currency code is used to pick the starting term of the found product.
     */
    public static Fragment newInstance(long depId, String code) {
        DepositProductsFragment f = new DepositProductsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(PRODUCT, depId);
        bundle.putString(CURRENCY_CODE, code);
        f.setArguments(bundle);
        return f;
    }

    /**
     * The target, with request code 42, is how getDepositProductsFilterFragment reaches the filter
     * screen. A null target, as passed by onAllDepositClick, leaves filter null.
     */
    public static DepositProductsFragment newInstance(DepositProductsFilterFragment target, boolean isAllDepositsList) {
        DepositProductsFragment fragment = new DepositProductsFragment();
        fragment.isAllDepositsList = isAllDepositsList;
        fragment.setTargetFragment(target, 42);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_deposit_products, container, false);
        viewState = new ViewState(view, savedInstanceState, true, R.drawable.ic_deposits_not_found);
        viewState.settingSwipeRefreshLayout(R.id.content, savedInstanceState, this);

        empty = view.findViewById(R.id.empty);
        recyclerView = view.findViewById(R.id.recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        view.findViewById(R.id.button_back_deposit_products).setOnClickListener(view1 -> onBackPressed());

        // On first creation the filter is read from the target screen. On recreation both the
        // filter and the list are restored, and a saved list skips the request below.
        if (savedInstanceState == null) {
            DepositProductsFilterFragment fragment = getDepositProductsFilterFragment();
            filter = fragment == null ? null : fragment.getFilter();
        } else {
            filter = savedInstanceState.getParcelable(FILTER_KEY);
            products = savedInstanceState.getParcelableArrayList(LIST_KEY);
        }

        // The list is rendered directly only when it was restored; otherwise it is fetched.
        if (products == null) {
            setRequest();
        } else {
            setData();
        }

        return view;
    }

    /**
     * Returns null when no target fragment has been set.
     */
    private DepositProductsFilterFragment getDepositProductsFilterFragment() {
        return (DepositProductsFilterFragment) getTargetFragment();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.open_deposit);
    }

    public DepositProductsFilter getFilter() {
        return filter;
    }

    public void setFilter(DepositProductsFilter filter) {
        this.filter = filter;
    }

    /**
     * Yields null both when there is no filter and when the filter has no current helper filter.
     */
    private DepositProductsHelperFilter getHelperFilter() {
        return filter == null ? null : filter.getCurrentHelperFilter();
    }

    /**
     * Acts only when the value really changes, compared null-safely with Objects.equals. In that
     * case filter must be non-null, because it is dereferenced. The list and adapter are cleared
     * first so stale rows are not shown while the new request runs.
     */
    public void setHelperFilter(DepositProductsHelperFilter newFilter) {
        if (!Objects.equals(getHelperFilter(), newFilter)) {
            filter.setDepositProductsHelperFilter(newFilter);
            products = null;
            recyclerView.setAdapter(null);
            setRequest();
        }
    }

    @Override
    public void onClick(View view) {
        DepositProductsFilterFragment fragment = getDepositProductsFilterFragment();
        // The clear button removes the helper filter only if one is set, and that in turn triggers
        // a reload. After that the filter screen, if present, is told to refresh.
        if (view.getId() == R.id.clear_btn) {
            if (filter != null && filter.getCurrentHelperFilter() != null) {
                setHelperFilter(null);
            }
            if (fragment != null) {
                fragment.updateFilter();
            }
        } else {
            // Any other view returns to the filter screen when this list was opened from it, and
            // otherwise opens a new filter screen.
            if (fragment != null) {
                onBackPressed();
            } else {
                innerClick(DepositProductsFilterFragment.newInstance(null));
            }
        }
    }

    @Override
    public void onAllDepositClick() {
        // The event carries the remote-config value "first_screen_open_deposit" as extra info. It
        // then opens the unfiltered list, which has no target.
        Analytics.logEventWithInfo(ALL_CLICK_ON_PRODUCT_LIST_FRAGMENT, UtilsKt.getStringFromRemote("first_screen_open_deposit"));
        innerClick(newInstance(null, true));
    }

    @Override
    public void onDepositFilterClick() {
        Analytics.logEventWithInfo(FILTER_CLICK_ON_PRODUCT_LIST_FRAGMENT, UtilsKt.getStringFromRemote("first_screen_open_deposit"));
        innerClick(DepositProductsFilterFragment.newInstance(null));
    }

    @Override
    public void onDepositProductClick(DepositProduct depositProduct, int position) {
        // The event name shows whether the click came from the full list or the filtered list. The
        // position is passed on as the term index.
        if (isAllDepositsList) {
            Analytics.logEvent(ON_DEPOSIT_CLICK_ALL_LIST);
        } else {
            Analytics.logEvent(ON_DEPOSIT_CLICK_FILTERED_LIST);
        }
        innerClick(DepositProductTermFragment.newInstance(depositProduct, position));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the request with the current helper filter.
        setRequest();
    }

    protected void setData() {
        // The products list is treated as empty when it is null.
        int size = products == null ? 0 : products.size();
        TextView subTitle = empty.findViewById(R.id.subTitle);
        if (size == 0) {
            BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
            // The "see all offers" link text is set only when the selected bank's settings exist
            // and the picker is not disabled. Tapping the keyword opens the full list.
            if (bankSettings != null && !bankSettings.isDisplayPickerDisable()) {
                ViewUtilsKt.setTextWithKeyWord(subTitle, UtilsKt.getStringFromRemote(R.string.change_see_all_offers), UtilsKt.getStringFromRemote(R.string.product_list_key_word), UiUtils.getColor(R.color.gray_standart), () -> {
                    innerClick(newInstance(null, true));
                    return Unit.INSTANCE;
                });
            }
            // Progress and content are both hidden so that only the empty panel stays visible.
            viewState.progressHide();
            viewState.contentHide();
            empty.setVisibility(View.VISIBLE);
        } else {
            // The remote string "absolut" is parsed as JSON into Pairs, which the adapter uses.
            String absolut = UtilsKt.getStringFromRemote("absolut");
            Pairs pairs = FakturaApp.gson.fromJson(absolut, Pairs.class);
            recyclerView.setAdapter(new DepositProductsAdapter(this, products, pairs, isAllDepositsList));
            viewState.setContentShow();
            // This is a one-shot deep link. For newInstance(15, "USD"), once the list loads, the
            // product with id 15 is found, its term matching "USD" is chosen (position 0 if the
            // code is empty), and that product is opened.
            Bundle arguments = getArguments();
            if (arguments != null) {
                long productId = arguments.getLong(PRODUCT);
                if (productId != 0) {
                    DepositProduct depositProduct = UtilsKt.findDepositMatch(products, productId);
                    if (depositProduct != null) {
                        // Removing PRODUCT stops a later setData, after a refresh or a recreation,
                        // from opening the product again.
                        arguments.remove(PRODUCT);
                        String currencyCode = arguments.getString(CURRENCY_CODE);
                        int position = 0;
                        if (!TextUtils.isEmpty(currencyCode))
                            position = UtilsKt.findTermsMatch(depositProduct.getTerms(), currencyCode);
                        onDepositProductClick(depositProduct, position);
                    }
                }
            }
        }
    }

    private void setRequest() {
        // getHelperFilter may be null. The listener holds this fragment so the result can be
        // written back to it.
        sendRequest(new DepositProductsRequest(true, getHelperFilter())
                .addListener(new ProductsRequestListener(this)));
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These saved entries let onCreateView restore the screen without a request.
        outState.putParcelableArrayList(LIST_KEY, products);
        outState.putParcelable(FILTER_KEY, filter);
    }

    @Override
    public void setBundleInfoForLogScreen() {
        String abtest = UtilsKt.getStringFromRemote("first_screen_open_deposit");
        // The same remote-config value used in the click events is attached to the screen log
        // under "abtest".
        bundleInfo.putString("abtest", abtest);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit_list", null);
    }

    /**
     * The listener is static and reaches the screen only through the fragment field it was given.
     */
    protected static class ProductsRequestListener extends InsteadOfContentRequestListener<DepositProductsFragment> {

        ProductsRequestListener(DepositProductsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The list is read from the "json/depositProducts" key of the result and rendered at
            // once.
            fragment.products = resultData.getParcelableArrayList("json/depositProducts");
            fragment.setData();
        }
    }
}
