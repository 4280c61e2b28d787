/*
 * Supplies the shared setup for PFM operation lists, while subclasses supply the layout, the
 * request and the scroll-container choice. onCreate settles the filter, and onCreateView builds
 * the list, the empty/content view state, pull-to-refresh and the update receiver.
 * Swipe-to-refresh and update broadcasts, through updateOperations, both end in onRefresh.
 * onRefresh drops the tracked requests and sends a new main request from createOperationsRequest.
 * The filter is the state shared with subclasses: it is saved with the instance and read when
 * requests are built.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.model.PfmFilter;
import ru.taltavia.faktura.multibank.ui.inner.LastDividerDecoration;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.network.request.Request;

/**
 * Base for screens listing PFM operations. It registers a local broadcast receiver when the view
 * is created, unregistering any receiver from an earlier view first, and unregisters the current
 * one in onDestroy.
 */
public abstract class PfmAbstractFragment extends DataDroidFragment
        implements SwipeRefreshLayout.OnRefreshListener, PfmTapeRequest.UpdateHost, PfmOperationDetailFragment.Host {

    /**
     * Serves as both the saved-state key and the argument key for the filter, so a caller can pass
     * an initial filter in the arguments.
     */
    protected static final String FILTER_KEY = "fft_key";
    /**
     * Used by subclasses as the FragmentCache key for the loaded operations list.
     */
    protected static final String OPERATIONS_KEY = "operations_key";

    protected ViewState viewState;
    protected RecyclerView recyclerView;
    /**
     * Stays null unless a subclass assigns it, which is why saving state checks it first.
     */
    protected SwipeOpenItemTouchHelper swipeHelper;
    protected PfmFilter filter;
    protected SwipeRefreshLayout swipeLayout;
    protected LastDividerDecoration dividerDecoration;
    private PfmTapeRequest.UpdateReceiver<PfmAbstractFragment> receiver;

    protected abstract int getLayout();

    protected abstract PfmTapeRequest createOperationsRequest();

    @DrawableRes
    protected int getEmptyImageId() {
        return R.drawable.ic_search_by_operations;
    }

    /**
     * True selects the nested-recycler ViewState built around the list; false builds the ViewState
     * from the whole inflated view.
     */
    protected abstract boolean isNestedScrollView();

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Precedence is saved state, then arguments, then a new PfmFilter(true). For example, a
        // first launch with no filter argument ends up with the default filter, and after rotation
        // the saved filter wins over the argument.
        filter = savedInstanceState == null ? null
                : (PfmFilter) savedInstanceState.getParcelable(FILTER_KEY);
        if (filter == null) {
            filter = args == null ? null : (PfmFilter) args.getParcelable(FILTER_KEY);
            if (filter == null) {
                filter = new PfmFilter(true);
            }
        }
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        final Context context = getContext();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(dividerDecoration = new LastDividerDecoration(context));
        viewState = isNestedScrollView()
                ? ViewState.getViewStateForNestedRecycler(recyclerView, savedInstanceState, getEmptyImageId())
                : new ViewState(view, savedInstanceState, true, getEmptyImageId());
        swipeLayout = UiUtils.settingSwipeRefreshLayout(view, R.id.content, this);
        // onCreateView can run again for the same instance. Registering a second receiver without
        // removing the first would leave both registered, so each broadcast would be handled
        // twice.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        receiver = new PfmTapeRequest.UpdateReceiver<>(this);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                PfmTapeRequest.getUpdateFilter());
        return view;
    }

    @Nullable
    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void updateOperations() {
        // An update broadcast triggers a full reload, the same as a user swipe.
        onRefresh();
    }

    @Override
    public void updatePfmAdapter() {
        // Both checks are needed because a broadcast can arrive before the view exists or before a
        // subclass has set an adapter.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing first means containsOperationsRequestsOnlyWithError only sees the request sent
        // now.
        requestList.clear();
        setOperationsRequest(true);
    }

    /**
     * Refreshes pass true. PfmEndlessFragment passes false when loading further pages.
     */
    protected void setOperationsRequest(boolean main) {
        sendRequest(createOperationsRequest(), main);
    }

    /**
     * Returns false as soon as one PfmTapeRequest is found that is not marked as returned with
     * error. An empty list, or a list holding only failed PfmTapeRequests and other request types,
     * gives true.
     */
    protected boolean containsOperationsRequestsOnlyWithError() {
        for (Request request : requestList) {
            if (request instanceof PfmTapeRequest && !request.isReturnWithError()) {
                return false;
            }
        }
        return true;
    }

    public PfmFilter getPfmFilter() {
        return filter;
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(FILTER_KEY, filter);
        if (swipeHelper != null) {
            swipeHelper.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here and not in onDestroyView keeps the receiver active between view
        // recreations. onCreateView swaps it for a new one each time.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }
}
