/*
 * Base fragment for a swipe-to-refresh list of financial products; subclasses choose the product
 * type, the adapter and the empty text. Data arrives through a FinancesFragmentViewModel created
 * in onViewCreated and given this fragment. If a ProductsInfo survived in saved state, the list is
 * rebuilt from it instead of requested again. updateData refreshes the adapter, switches the
 * ViewState between empty and content, and tells every fragment of the activity implementing
 * OnProductChangeListener about the change; addProgress does the same for progress. A filter menu
 * item opens ObjectsFilterDialog when the loaded data has filter types.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.TotalsInfo;
import ru.taltavia.faktura.multibank.ui.adapter.AbstractFinancesAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.FinancesFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.IAbstractFinancesViewModel;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsUtils;

public abstract class AbstractFinancesFragment extends Hilt_AbstractFinancesFragment
        implements SwipeRefreshLayout.OnRefreshListener, ObjectsFilterDialog.FilteredData {

    /**
     * Request code passed with setTargetFragment to the filter dialog.
     */
    public final static int ANSWER = 42;
    /**
     * viewState, recyclerView and swipeLayout are not assigned here; subclasses must set them
     * before updateData, addProgress or onRefresh run.
     */
    protected ViewState viewState;
    protected RecyclerView recyclerView;
    public SwipeRefreshLayout swipeLayout;
    public ProductsInfo productsInfo;
    public ProductsInfo.TypeMode typeMode;
    public boolean isShowFilter;
    SwipeOpenItemTouchHelper swipeHelper;
    /**
     * Resolved from Koin at construction; updateData asks it to refresh its finances on every
     * call.
     */
    protected IAbstractFinancesViewModel abstractFinancesViewModel = KoinJavaComponent.get(IAbstractFinancesViewModel.class);
    public FinancesFragmentViewModel financesFragmentViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here so getEmptyMessage and every request use the subclass's type; the base
        // default is ALL.
        typeMode = getTypeMode();
        // Card statuses are refreshed only on a fresh start and only in the ALL and ACCOUNTS
        // modes, not after recreation.
        if (savedInstanceState == null &&
                (typeMode == ProductsInfo.TypeMode.ALL || typeMode == ProductsInfo.TypeMode.ACCOUNTS))
            SamsungPayApi.updateCardsStatus(getActivity());
        // Restores data saved by onSaveInstanceState under the same key, letting onViewCreated
        // skip the request.
        if (savedInstanceState != null)
            productsInfo = savedInstanceState.getParcelable("com.ftc.faktura.extra.productResponse");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment through ViewModelProvider; the fragment reference is handed to
        // it again for each new view.
        financesFragmentViewModel = new ViewModelProvider(this).get(FinancesFragmentViewModel.class);
        financesFragmentViewModel.setAbstractFinancesFragment(this);

        // With no data yet, the list is loaded with the animated progress; otherwise the restored
        // data is shown without a request.
        if (productsInfo == null) {
            setRequest(true);
        } else {
            setData(savedInstanceState);
        }
    }

    protected ProductsInfo.TypeMode getTypeMode() {
        return ProductsInfo.TypeMode.ALL;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // isShowFilter decides whether the filter item is inflated; calling invalidateOptionsMenu
        // after it changes makes this method run again.
        if (isShowFilter)
            inflater.inflate(R.menu.menu_filter, menu);
    }

    public void setData(Bundle savedInstanceState) {
        updateData();
        if (isShowFilter)
            invalidateOptionsMenu();
    }

    @Override
    public void updateData() {
        abstractFinancesViewModel.updateFinances();

        // The first call creates the adapter through the subclass; later calls re-initialise the
        // existing adapter with the current productsInfo and redraw all rows.
        AbstractFinancesAdapter adapter = (AbstractFinancesAdapter) recyclerView.getAdapter();

        if (adapter == null) {
            adapter = getAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.init(productsInfo);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Example: an empty adapter in DEPOSITS mode with isShowFilter true shows
        // no_open_deposits.
        if (adapter.emptyList()) {
            setViewStateEmptyShow();
        } else {
            setViewStateContentShow();
        }
        // Other product screens in the activity are told to update after this list changes.
        actionWithFormChangeListener(OnProductChangeListener.ON_PRODUCTS_CHANGE);
    }

    protected abstract AbstractFinancesAdapter getAdapter();

    protected void setViewStateEmptyShow() {
        viewState.setEmptyShow(getEmptyMessage());
    }

    protected void setViewStateContentShow() {
        viewState.setContentShow();
    }

    /**
     * Swaps in the new account at the position of the equal one found by indexOf, keeping the list
     * order. Nothing happens when productsInfo, its accounts or a match is missing.
     */
    public void updateAccount(Account account) {
        if (productsInfo != null) {
            List<Account> accounts = productsInfo.getAccounts();
            if (accounts != null) {
                int indexOf = accounts.indexOf(account);
                if (indexOf != -1) {
                    accounts.remove(indexOf);
                    accounts.add(indexOf, account);
                    updateData();
                }
            }
        }
    }

    private int getEmptyMessage() {
        // DEPOSITS is the only mode whose text depends on the filter; ALL, ACCOUNTS and any other
        // mode fall back to no_accounts.
        switch (typeMode) {
            case DEPOSITS:
                return isShowFilter ? R.string.no_open_deposits : R.string.no_deposits;
            case LOANS:
                return R.string.no_loans;
            case ALL:
            case ACCOUNTS:
            default:
                return R.string.no_accounts;
        }
    }

    private void setRequest(boolean isAnimation) {
        financesFragmentViewModel.getFinances(typeMode, isAnimation);
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key read back in onCreate; the swipe state is saved too when a helper
        // exists.
        outState.putParcelable("com.ftc.faktura.extra.productResponse", productsInfo);
        if (swipeHelper != null) {
            swipeHelper.onSaveInstanceState(outState);
        }
    }

    /**
     * Resets isShowFilter and rebuilds the menu so the filter item disappears, then reloads
     * without the animated progress because the swipe spinner is already showing.
     */
    public void onRefresh() {
        if (!swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(true);
        }
        isShowFilter = false;
        invalidateOptionsMenu();
        setRequest(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter_btn) {
            // The item is consumed even when there are no filter types, in which case nothing
            // opens.
            if (productsInfo != null && productsInfo.getFilterTypes() != null) {
                DialogFragment dialog = ObjectsFilterDialog.newInstance(productsInfo.getFilterTypes());
                dialog.setTargetFragment(this, ANSWER);
                showDialog(dialog);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScreenView() {
        // The type used for the screen name comes from a TotalsInfo in the arguments, defaulting
        // to ALL when there are no arguments or no such entry.
        TotalsInfo info = getArguments() == null ? null : getArguments().getParcelable("saved_bundle_data");
        Analytics.onScreenView(AnalyticsUtils
                .getNameByTypeMode(info == null ? ProductsInfo.TypeMode.ALL : info.getType(),
                        showOnlyHiddenProducts()), null);
    }

    public void replaceThisFragmentByDetail(Fragment fragment) {
        // Creates an argument bundle when the detail fragment has none, so the flag can always be
        // set before the fragment is pushed onto the back stack.
        Bundle args = fragment.getArguments();
        if (args == null) {
            fragment.setArguments(args = new Bundle());
        }
        args.putBoolean("opk_one_prod", true);
        addToBackStack(fragment, null);
    }

    @Override
    protected void addProgress() {
        // The regular progress is skipped while the swipe spinner runs, so two indicators are
        // never shown together; listeners are notified either way.
        if (!swipeLayout.isRefreshing()) {
            super.addProgress();
        }
        actionWithFormChangeListener(OnProductChangeListener.ON_SHOW_PROGRESS);
    }

    public void actionWithFormChangeListener(int action) {
        // Screens showing only hidden products do not notify others; the base returns false, so
        // subclasses opt out by overriding showOnlyHiddenProducts.
        if (!showOnlyHiddenProducts()) {
            List<Fragment> fragments = getActivityFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof OnProductChangeListener) {
                        // Action codes other than the three listed here are ignored.
                        switch (action) {
                            case OnProductChangeListener.ON_PRODUCTS_CHANGE:
                                ((OnProductChangeListener) fragment).updateData();
                                break;
                            case OnProductChangeListener.ON_SHOW_PROGRESS:
                                ((OnProductChangeListener) fragment).onProductsChangeShowProgress();
                                break;
                            case OnProductChangeListener.ON_HIDE_PROGRESS:
                                ((OnProductChangeListener) fragment).onProductsChangeHideProgress();
                                break;
                        }
                    }
                }
            }
        }
    }

    public boolean showOnlyHiddenProducts() {
        return false;
    }

    /**
     * Implemented by other fragments in the same activity that follow product changes; the
     * constants are the action codes passed to actionWithFormChangeListener.
     */
    public interface OnProductChangeListener {
        int ON_PRODUCTS_CHANGE = 0;
        int ON_SHOW_PROGRESS = 1;
        int ON_HIDE_PROGRESS = 2;

        void updateData();

        void onProductsChangeShowProgress();

        void onProductsChangeHideProgress();
    }
}
