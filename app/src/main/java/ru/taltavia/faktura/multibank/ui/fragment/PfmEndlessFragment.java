/*
 * Adds page-by-page loading to the PFM operation list. The current page number lives in the
 * RecyclerView's tag. The scroll listener's onLoadMore sets it and sends a non-main request, and
 * onRefresh resets it to 1. createOperationsRequest turns the page into a cursor: no cursor on
 * page 1, otherwise the id and date of the last loaded operation. Responses go through
 * OperationsRequestListener into setData, which appends to operations and switches the adapter's
 * progress row on only after a full page. The operations survive recreation through FragmentCache
 * rather than the saved Bundle.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.ui.EndlessScrollListener;
import ru.taltavia.faktura.multibank.ui.adapter.EndlessAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.PfmOperationsAdapter;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.image.FragmentCache;

public abstract class PfmEndlessFragment extends PfmAbstractFragment {

    protected ArrayList<PfmOperation> operations;
    private EndlessScrollListener scrollListener;

    /**
     * Each call builds a new adapter over the operations list, so it must come after that list
     * exists.
     */
    public PfmOperationsAdapter getAdapter() {
        return new PfmOperationsAdapter(this, operations);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Starts a fresh list on every view creation. A restored list is added to it through
        // setData below.
        operations = new ArrayList<>();
        recyclerView.setAdapter(getAdapter());
        scrollListener = new EndlessScrollListener((LinearLayoutManager) recyclerView
                .getLayoutManager(), savedInstanceState) {
            @Override
            public void onLoadMore(int page) {
                recyclerView.setTag(page);
                setOperationsRequest(false);
            }

            @Override
            public boolean isLoading() {
                // Reports loading whenever requestList holds a PfmTapeRequest that is not marked
                // as returned with error.
                return !containsOperationsRequestsOnlyWithError();
            }

            @Override
            public boolean isDataEnd() {
                // Paging stops once setData has turned the adapter's progress row off.
                return !((EndlessAdapter) recyclerView.getAdapter()).isShowProgress();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // The cache is read only when restoring. If nothing was cached, the first page is
        // requested as on a fresh start.
        final ArrayList<PfmOperation> savedOperations =
                savedInstanceState == null ? null
                        : (ArrayList<PfmOperation>) FragmentCache.getInstance(getParentFragmentManager())
                        .get(OPERATIONS_KEY);
        if (savedOperations == null) {
            recyclerView.setTag(1);
            setOperationsRequest(true);
        } else {
            setData(savedOperations);
        }
        swipeHelper = SwipeOpenItemTouchHelper.createOperationActionsHelper(recyclerView,
                savedInstanceState);
        return view;
    }

    @Override
    public void onRefresh() {
        // Resetting the page before the base refresh makes createOperationsRequest send no cursor,
        // so the list restarts from the top.
        recyclerView.setTag(1);
        super.onRefresh();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected PfmTapeRequest createOperationsRequest() {
        // A missing tag counts as page 1.
        int page = recyclerView.getTag() == null ? 1 : (Integer) recyclerView.getTag();
        // For example, on page 3 with 100 operations loaded, the cursor is the 100th operation's
        // id and date. On page 1, or with an empty list, both cursor values are null.
        PfmOperation lastOperation = operations == null || operations.isEmpty() || page == 1
                ? null : operations.get(operations.size() - 1);
        PfmTapeRequest request = new PfmTapeRequest(filter);
        request.addLastOperationId(lastOperation == null ? null :
                        lastOperation.getPfmOperationId(),
                lastOperation == null ? null : lastOperation.getDate());
        request.addListener(new OperationsRequestListener<>(this, swipeLayout));
        return request;
    }

    protected void setData(List<PfmOperation> list) {
        final EndlessAdapter adapter = (EndlessAdapter) recyclerView.getAdapter();
        // A null or empty page turns the progress row off, which ends paging. For example, a
        // 50-item page keeps it on, while a 37-item page turns it off.
        if (list == null || list.isEmpty()) {
            adapter.setNeedProgress(false);
        } else {
            operations.addAll(list);
            // a full page means more operations may follow
            adapter.setNeedProgress(list.size() >= 50);
        }
        invalidateOptionsMenu();
        adapter.notifyDataSetChanged();
        checkData();
    }

    protected void checkData() {
        if (operations.isEmpty()) {
            // When a filter is active, the empty message suggests changing the filter instead of
            // saying there are no operations.
            int stringId = filter.hasFilter() ? R.string.no_objects_change_filter
                    : R.string.no_operations;
            viewState.setEmptyShow(stringId);
        } else {
            viewState.setContentShow();
        }
    }

    @Nullable
    @Override
    public PfmOperation getOperationById(long pfmId) {
        if (operations != null) {
            for (PfmOperation operation : operations) {
                if (operation != null && pfmId == operation.getPfmOperationId()) {
                    return operation;
                }
            }
        }
        return null;
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list goes into FragmentCache keyed by OPERATIONS_KEY, while the scroll listener's
        // paging state goes into the Bundle.
        FragmentCache.getInstance(getParentFragmentManager()).put(OPERATIONS_KEY, operations);
        scrollListener.saveState(outState);
    }

    protected static class OperationsRequestListener<Fragment extends PfmEndlessFragment>
            extends InsteadOfContentRequestListener<Fragment> {

        protected OperationsRequestListener(Fragment fragment, SwipeRefreshLayout refreshLayout) {
            super(fragment, refreshLayout);
        }

        @Override
        @SuppressWarnings("ConstantConditions")
        public void setBundle(Bundle bundle) {
            // Responses are applied only when StringUtils.compare matches their product id with
            // the current filter's. This drops results for a product other than the one now
            // filtered.
            if (StringUtils.compare(bundle.getString("pfm.extra.prodID"),
                    fragment.filter.getProductId())) {
                // Unless the response carries pfm.has.op as true, the existing list is cleared
                // first, so the delivered operations replace the list instead of being appended.
                if (!bundle.getBoolean("pfm.has.op", false)) {
                    fragment.operations.clear();
                }
                PfmOperationsList list = bundle.getParcelable("pfm.extra.operations");
                fragment.setData(list == null ? null : list.getPfmOperations());
            }
        }
    }
}
