/*
 * Dialog that lists expense categories so the user can pick one for the caller. onCreateDialog
 * builds an AlertDialog around a custom layout whose RecyclerView uses PfmCategoriesAdapter, with
 * this dialog as the click listener. onPfmCategoryClick compares the tapped category with the
 * current one from the arguments and notifies the target fragment only on a real change.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.ui.adapter.PfmCategoriesAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * This is a dialog showing list of pfm categories
 * This can be dismissed, or selected pfm category can be choosed
 * After selecting choosed category will be passed to the onPfmCategoryChanged method of
 * fragment from which this dialog was called
 */

public class PfmCategoriesDialog extends BaseAnalyticDialog implements PfmCategoriesAdapter.ClickListener {

    private static final String CATEGORIES_KEY = "cat_key";
    private static final String CURRENT_CATEGORY_KEY = "cur_cat_key";

    public static PfmCategoriesDialog newInstance(
            ArrayList<PfmCategory> pfmCategories,
            PfmCategory currentCategory,
            DataDroidFragment caller) {
        PfmCategoriesDialog pfmCategoriesDialog = new PfmCategoriesDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(CATEGORIES_KEY, pfmCategories);
        args.putParcelable(CURRENT_CATEGORY_KEY, currentCategory);
        pfmCategoriesDialog.setArguments(args);
        // The caller becomes the target fragment that onPfmCategoryClick later notifies; the
        // request code is not read in this class.
        pfmCategoriesDialog.setTargetFragment(caller, 42);
        return pfmCategoriesDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<PfmCategory> pfmCategories =
                getArguments().getParcelableArrayList(CATEGORIES_KEY);
        Context context = getContext();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_choose, null);

        // The back arrow is made visible and wired only when FakturaApp.isAbsolut() returns true;
        // otherwise the layout's own visibility stays.
        if (FakturaApp.isAbsolut()) {
            View back = view.findViewById(R.id.chooseDialogBackArrow);
            back.setVisibility(View.VISIBLE);

            back.setOnClickListener(v -> dismiss());
        }

        ((TextView) view.findViewById(R.id.chooseDialogTitle)).setText(R.string.category_of_expense);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.chooseDialogList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PfmCategoriesAdapter(this, pfmCategories));

        builder.setView(view);
        Dialog dialog = builder.create();
        // Keeps the soft keyboard hidden when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    @Override
    public void onPfmCategoryClick(PfmCategory pfmCategory) {
        PfmCategory currentCategory =
                getArguments().getParcelable(CURRENT_CATEGORY_KEY);
        // If selected category was not previously selected
        boolean needToRefreshData = currentCategory == null || (!currentCategory.equals(pfmCategory));
        // Tapping the category that is already selected just closes the dialog without a callback.
        if (!needToRefreshData) {
            dismiss();
            return;
        }

        Fragment fragment = getTargetFragment();

        // A target that does not implement the listener gets no callback, but the dialog still
        // closes.
        if (fragment instanceof PfmCategoriesListener) {
            PfmCategoriesListener listener = (PfmCategoriesListener) fragment;
            listener.onPfmCategoryChanged(pfmCategory);
        }

        dismiss();
    }

    public interface PfmCategoriesListener {
        void onPfmCategoryChanged(PfmCategory pfmCategory);
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return false;
    }
}
