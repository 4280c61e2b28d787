/*
 * Shows the selected personal-finance category and opens a bottom sheet of categories when tapped.
 * The category list is copied from the helper when the views are built, and setTarget can
 * optionally put an "all categories" entry first. The view holder keeps the current selection, and
 * that selection is passed to the bottom sheet together with the target fragment. Extra click
 * listeners are told about a tap before the sheet opens, and setTarget must run first because it
 * is what attaches the click handler and supplies the fragment.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.PfmCategoriesHelper;
import ru.taltavia.faktura.multibank.ext.StringExtKt;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.ui.adapter.PfmCategoriesAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.pfmCategories_bottomsheet.PfmCategoriesBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

public class PfmCategoriesSpinner extends RelativeLayout implements View.OnClickListener {
    private TextView name;
    private TextView emptyText;
    private PfmCategoriesAdapter.ViewHolder pfmViewHolder;
    private ArrayList<PfmCategory> categories;
    private DataDroidFragment target;

    /**
     * A set, so adding the same listener twice has no effect; iteration works on a snapshot, so
     * listeners may register others during a notification.
     */
    private CopyOnWriteArraySet<SpinnerOnClickListener> spinnerOnClickListeners = new CopyOnWriteArraySet<>();

    public PfmCategoriesSpinner(Context context) {
        super(context);

        initializeViews(context);
    }

    public PfmCategoriesSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout preview nothing is inflated, and the view fields stay null.
        if (!isInEditMode()) {
            initializeViews(context);
        }
    }

    private void initializeViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pfm_category_spinner, this);
        name = findViewById(R.id.name);
        name.setOutlineProvider(null);
        emptyText = findViewById(R.id.empty);
        pfmViewHolder = new PfmCategoriesAdapter.ViewHolder(findViewById(R.id.pfm_category));
        pfmViewHolder.hideDivider();
        categories = new ArrayList<>();
        categories.addAll(PfmCategoriesHelper.getCategories());

    }

    public void setTarget(DataDroidFragment target, int nameResId, boolean addAllCategories) {
        this.target = target;
        name.setText(StringExtKt.setTextWithSpace(getContext().getResources().getString(nameResId), 1, 2));

        setOnClickListener(this);

        // Putting the entry at index 0 is what lets setPfmCategoryCode detect that "all
        // categories" is offered.
        if (addAllCategories) {
            categories.add(0, PfmCategoriesHelper.ALL_CATEGORY);
        }
    }

    public void setPfmCategoryCode(String pfmCode) {
        PfmCategory category = PfmCategoriesHelper.getCategory(pfmCode);
        // An unknown or null code falls back to the "all" entry, but only when setTarget put that
        // exact instance at the head of the list.
        if (category == null && !categories.isEmpty() && categories.get(0) == PfmCategoriesHelper.ALL_CATEGORY) {
            category = PfmCategoriesHelper.ALL_CATEGORY;
        }
        setPfmCategory(category);
    }

    public void setPfmCategory(PfmCategory pfmCategory) {
        // A null category only shows the empty text; the holder keeps its previous category, which
        // is still the one passed to the bottom sheet.
        if (pfmCategory == null) {
            emptyText.setVisibility(VISIBLE);
        } else {
            emptyText.setVisibility(GONE);
            pfmViewHolder.setData(pfmCategory, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Listeners run before the dialog is shown.
        notifyAllClickListeners(v);

        PfmCategoriesBottomSheetDialog.newInstance(categories, pfmViewHolder.getPfmCategory(), target).show(target.getActivity().getSupportFragmentManager(), "up");
    }

    public void addSpinnerClickListener(SpinnerOnClickListener spinnerOnClickListener){
        spinnerOnClickListeners.add(spinnerOnClickListener);
    }

    private void notifyAllClickListeners(View v){
        for (SpinnerOnClickListener spinnerOnClickListener: spinnerOnClickListeners){
            if(spinnerOnClickListener != null){
                spinnerOnClickListener.onClick(v);
            }
        }
    }

    public interface SpinnerOnClickListener{
        void onClick(View v);
    }
}
