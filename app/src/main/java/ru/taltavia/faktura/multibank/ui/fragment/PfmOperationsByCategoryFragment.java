/*
 * Shows the operations of one PFM category, taken from a legend passed in the fragment arguments.
 * onCreate reads the legend, product id and period into the shared filter before the base class
 * builds its request. The legend's category code is the request's category, and totals and the
 * trailing empty row are turned off. Once the view exists, the progress bar and action bar take
 * the legend's colour.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.taltavia.faktura.multibank.model.PfmLegend;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;

public class PfmOperationsByCategoryFragment extends PfmOperationsFragment {

    private PfmLegend pfmLegend;

    public static PfmOperationsByCategoryFragment newInstance() {
        return new PfmOperationsByCategoryFragment();
    }

    @Override
    protected String getPfmCategoryCode() {
        // Null until onCreate has read the arguments, or when no legend was passed; the base
        // request is then built with a null category code.
        return pfmLegend == null ? null : pfmLegend.getCategoryCode();
    }

    @Override
    protected boolean needTotals() {
        return false;
    }

    @Override
    protected boolean addEmptyRowInEnd() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle args = getArguments();
        // The arguments must be set before onCreate: newInstance sets none, and a null bundle here
        // throws.
        pfmLegend = args.getParcelable("pfm_legend");
        filter.setProductId(args.getString("product"), false);
        filter.setPeriod(args.getString("begin_of_period"), args.getString("end_of_period"), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View v = super.onCreateView(inflater, container, savedState);

        if (pfmLegend != null) {
            viewState.setProgressBarColor(pfmLegend.getColor());
        }
        // Runs after super.onCreateView, so the action bar is recoloured each time the view is
        // recreated.
        changeAppbarColor();
        return v;
    }

    public void changeAppbarColor() {
        // The host must be a BaseActivity or this cast throws; a detached fragment, a missing
        // legend or a missing action bar makes the call do nothing.
        BaseActivity activity = (BaseActivity) getActivity();
        if (pfmLegend != null && activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(pfmLegend.getColor()));
        }
    }
}
