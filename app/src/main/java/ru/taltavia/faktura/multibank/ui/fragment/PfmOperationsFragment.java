/*
 * Base list of PFM operations shared by the category and product screens. When the view is
 * created, the list is restored from saved state or kept from this instance; if there is none, a
 * PfmTapeRequest is started and an empty adapter is shown. The request's listener stores the
 * loaded list and calls setData, which shows the empty message when needed and rebuilds the
 * adapter. Subclasses supply the category code, the totals flag and whether a trailing empty row
 * is added.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.ui.adapter.PfmOperationsAdapter;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;

public abstract class PfmOperationsFragment extends PfmAbstractFragment {


    /**
     * Written by OperationsRequestListener and by subclasses; null means not loaded yet.
     */
    protected PfmOperationsList pfmOperationsList;
    protected View header;

    /**
     * Both flags are set by factory methods before the view exists and are read only when the
     * adapter is built.
     */
    private boolean isHistory = false;
    private boolean isShowCoastAnalys = true;

    protected void setHistory() {
        isHistory = true;
    }

    protected abstract boolean addEmptyRowInEnd();

    protected abstract String getPfmCategoryCode();

    protected abstract boolean needTotals();

    @Override
    protected boolean isNestedScrollView() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_recycler_nested;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = super.onCreateView(inflater, container, savedState);

        if (savedState != null) {
            // With no saved state, the field keeps any list this instance already holds, so a
            // recreated view reuses it without a new request.
            pfmOperationsList = savedState.getParcelable("operations_key");
        }

        if (pfmOperationsList == null) {
            setOperationsRequest(true);
            // Installs an adapter over a null list so the RecyclerView has one while the request
            // runs.
            updateAdapter(savedState);
        } else {
            setData(savedState);
        }

        return view;
    }

    @Override
    protected PfmTapeRequest createOperationsRequest() {
        PfmTapeRequest request = new PfmTapeRequest(filter);
        // A null category code is allowed; the product screen passes null to get all operations.
        request.addPfmCategoryCode(getPfmCategoryCode(), needTotals());
        request.addListener(new OperationsRequestListener(this, swipeLayout));
        return request;
    }

    protected void updateAdapter(Bundle savedState) {
        final boolean addEmptyRowInEnd = addEmptyRowInEnd();
        // The decoration is told about the empty row before the adapter is built, so dividers
        // match the row count.
        dividerDecoration.setHasEmptyRow(addEmptyRowInEnd);
        PfmOperationsAdapter adapter = new PfmOperationsAdapter(this,
                pfmOperationsList == null ? null : pfmOperationsList.getPfmOperations(), header, addEmptyRowInEnd,
                true, isHistory, null);
        adapter.setNeedProgress(false);
        if(!isShowCoastAnalys) {
            adapter.isntShowCoastAnalys();
        }
        recyclerView.setAdapter(adapter);

        // A fresh swipe helper is built with every adapter; after a reload the listener passes
        // null saved state.
        swipeHelper = SwipeOpenItemTouchHelper.createOperationActionsHelper(recyclerView, savedState);
    }

    public void isntShowCoastAnalys() {
        isShowCoastAnalys = false;
    }

    protected void setData(Bundle savedState) {

        // The adapter is still rebuilt after the empty message is set, so a stale list is cleared
        // too.
        if (pfmOperationsList == null || pfmOperationsList.isPfmOperationsEmpty()) {
            viewState.setEmptyShow(R.string.no_operations);
        }

        updateAdapter(savedState);
    }

    @Override
    public PfmOperation getOperationById(long id) {
        if (pfmOperationsList != null && pfmOperationsList.getPfmOperations() != null) {
            for (PfmOperation operation : pfmOperationsList.getPfmOperations()) {
                if (operation != null && id == operation.getPfmOperationId()) {
                    return operation;
                }
            }
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("operations_key", pfmOperationsList);
    }

    /**
     * A static nested class, so it holds no implicit reference to the outer fragment; it works
     * through the fragment passed to the base listener.
     */
    private static class OperationsRequestListener extends InsteadOfContentRequestListener<PfmOperationsFragment> {

        private OperationsRequestListener(PfmOperationsFragment fragment, SwipeRefreshLayout swipeLayout) {
            super(fragment, swipeLayout);
        }

        @Override
        public void setBundle(Bundle data) {
            // A missing "pfm.extra.operations" entry leaves the list null, and setData then shows
            // the no-operations message.
            fragment.pfmOperationsList = data.getParcelable("pfm.extra.operations");
            fragment.setData(null);
        }

    }
}
