/*
 * Shows one checkbox per requested product type and stores each checkbox's state in shared
 * preferences, under a key built from the type and the selected bank's BIC. onViewCreated reads
 * the stored values through getValueOfCheckbox and attaches listeners that write each change at
 * once and mirror it into currentValues. onDetach compares currentValues with the values read at
 * the start to decide whether the target fragment must reload. getValueOfCheckbox is public and
 * static, so other code can read the same setting without opening the dialog.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class ObjectsFilterDialog extends BaseAnalyticDialog {

    public static final String CLOSE_OBJECTS_VISIBLE_KEY = "close_objects_visible_key";
    public static final int CARDS = 0;
    public static final int DEPOSITS = 1;
    public static final int LOANS = 2;
    public static final int PAYMENTS = 3;
    public static final int ACCOUNTS = 4;
    /**
     * Preferences shared by all instances; assigned in getValueOfCheckbox, which onViewCreated
     * calls before any listener can use it.
     */
    private static SharedPreferences setings;
    /**
     * initialValues and currentValues run parallel to the type array from getTypes, index for
     * index.
     */
    private boolean[] initialValues;
    private boolean[] currentValues;

    /**
     * @param types - types of closed items.
     * @return new instance.
     */
    public static ObjectsFilterDialog newInstance(int[] types) {
        ObjectsFilterDialog closedObjectsFilterDialog = new ObjectsFilterDialog();
        Bundle args = new Bundle();
        args.putIntArray(CLOSE_OBJECTS_VISIBLE_KEY, types);
        closedObjectsFilterDialog.setArguments(args);
        return closedObjectsFilterDialog;
    }

    /**
     * @param type - type of closed item.
     * @return new instance.
     */
    public static ObjectsFilterDialog newInstance(int type) {
        return newInstance(new int[] {type});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_finances_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int[] types = getTypes();

        initialValues = new boolean[types.length];
        int i = 0;
        for (int type : types) {
            initialValues[i] = getValueOfCheckbox(type);
            final CheckboxControl checkboxForType = getCheckboxForType(type);
            // The checked state is set before the listener is attached, so restoring it neither
            // writes preferences nor touches currentValues, which is still null at this point.
            checkboxForType.setChecked(initialValues[i]);
            checkboxForType.setVisibility(View.VISIBLE);
            checkboxForType.deleteTopAndBottomPadding();

            // A copy of the loop index, because the lambda needs an effectively final value.
            int finalI = i;
            checkboxForType.setListener((buttonView, isChecked) -> {
                SharedPreferences.Editor editor = setings.edit();

                editor.putBoolean(CLOSE_OBJECTS_VISIBLE_KEY + "_" + type + "_" + BanksHelper.getSelectedBank().getBic(), isChecked);
                editor.apply();

                currentValues[finalI] = isChecked;
            });
            i++;
        }
        // Starts equal to initialValues, so onDetach sees no change unless a listener fired.
        currentValues = Arrays.copyOf(initialValues, initialValues.length);

        getView().findViewById(R.id.button_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * Asks the target fragment to update its data if the filter values were changed
     */
    @Override
    public void onDetach() {
        Fragment fragment = getTargetFragment();

        // Arrays.equals compares element by element, so toggling a box and toggling it back counts
        // as no change and the target is not reloaded.
        if (fragment != null && fragment.getActivity() != null
                && !Arrays.equals(initialValues, currentValues)
                && fragment instanceof FilteredData) {
            ((FilteredData) fragment).updateData();
        }
        super.onDetach();
    }

    private int[] getTypes() {
        // Without arguments the dialog falls back to the cards filter alone.
        return getArguments() == null ? new int[] {CARDS} : getArguments().getIntArray(CLOSE_OBJECTS_VISIBLE_KEY);
    }

    private CheckboxControl getCheckboxForType(int type) {
        switch (type) {
            case CARDS:
            // Any type value outside the listed constants falls through to the card checkbox.
            default:
                return getView().findViewById(R.id.card_checkbox);
            case DEPOSITS:
                return getView().findViewById(R.id.deposit_checkbox);
            case LOANS:
                return getView().findViewById(R.id.loan_checkbox);
            case PAYMENTS:
                return getView().findViewById(R.id.payment_checkbox);
            case ACCOUNTS:
                return getView().findViewById(R.id.account_checkbox);
        }
    }

    public static boolean getValueOfCheckbox(int type) {
        setings = FakturaApp.getPrefs();

        // For example, type LOANS (2) with BIC b gives the key close_objects_visible_key_2_b. When
        // nothing is stored, cards default to visible and every other type to hidden.
        return setings.getBoolean(CLOSE_OBJECTS_VISIBLE_KEY + "_" + type + "_" + BanksHelper.getSelectedBank().getBic(), type == CARDS);
    }

    public interface FilteredData {
        void updateData();
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return false;
    }
}
