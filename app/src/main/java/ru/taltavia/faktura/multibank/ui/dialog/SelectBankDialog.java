/*
 * Lets the user pick one of several head banks and records that a pick was made. firstLaunch and
 * isFirstLaunch decide whether the picker is due: there must be more than one head bank and no
 * shown flag in the app preferences. onCreateDialog lists the banks passed to newInstance. Tapping
 * a row reports the bank to analytics, selects it, notifies the app through checkActivity, stores
 * the shown flag and dismisses the dialog. resetShown removes the flag so the picker can appear
 * again.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Диалог выбора банка, если банков больше чем 1.
 */
public class SelectBankDialog extends BaseAnalyticDialog {
    private static final String BANKS_NAMES_KEY = "banks_names_key";
    private static final String CALLED_FROM_ACCOUNTS_KEY = "called_from_accounts_key";
    private static final String SHOW_PUSH_ADV_KEY = "show_push_advertise";
    public static final String IS_FIRST_OPEN_KEY = "is_first_key";
    private static final String WAS_SHOWN = "d_w_shown";

    /**
     * This id is captured when the dialog object is constructed. checkActivity compares against it
     * to tell whether the pick actually changed the bank.
     */
    private long prevSelectBank = BanksHelper.getSelectedBankId();

    /**
     * Returns true only when it shows the dialog, in which case the local notification waits for a
     * pick in checkActivity. Otherwise, if showPushAdv is set, the notification is sent at once.
     * For example, two head banks and no flag show the dialog and return true. One head bank sends
     * the notification now and returns false.
     */
    public static boolean firstLaunch(FragmentActivity activity, boolean showPushAdv) {
        ArrayList<BankInfo> banks = BanksHelper.getHeadBankInfos();
        boolean differentBanks = banks.size() > 1;
        if (differentBanks && !wasShown()) {
            SelectBankDialog dialog = SelectBankDialog.newInstance(banks, true, showPushAdv);
            dialog.show(activity.getSupportFragmentManager(), "up");
            return true;
        } else if (showPushAdv) {
            PushRegisterHelper.sendLocalNotification(activity);
        }
        return false;
    }

    /**
     * Applies the same test as firstLaunch but also requires the IS_FIRST_OPEN_KEY argument, and
     * it shows nothing.
     */
    public static boolean isFirstLaunch(Bundle arguments) {
        boolean isFirstOpen = arguments != null && arguments.getBoolean(IS_FIRST_OPEN_KEY, false);
        List<BankInfo> banks = BanksHelper.getHeadBankInfos();
        boolean differentBanks = banks.size() > 1;
        return differentBanks && isFirstOpen && !wasShown();
    }

    public static SelectBankDialog newInstance(ArrayList<BankInfo> bankInfos, boolean fromAccounts, boolean showPushAdv) {
        SelectBankDialog dialog = new SelectBankDialog();
        // Because the dialog is not cancelable, back presses and outside taps do not close it.
        // Picking a bank is what closes it and stores the shown flag.
        dialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BANKS_NAMES_KEY, bankInfos);
        bundle.putBoolean(CALLED_FROM_ACCOUNTS_KEY, fromAccounts);
        bundle.putBoolean(SHOW_PUSH_ADV_KEY, showPushAdv);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static void resetShown() {
        FakturaApp.getPrefs().edit().remove(WAS_SHOWN).apply();
    }

    public static boolean wasShown() {
        // Only the presence of the key counts, not the boolean stored under it.
        return FakturaApp.getPrefs().contains(WAS_SHOWN);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_bank);
        ArrayList<BankInfo> banksNames = getArguments().getParcelableArrayList(BANKS_NAMES_KEY);
        View view = getInitialView(banksNames, null);
        builder.setView(view);
        return builder.create();
    }

    private void checkActivity() {
        FakturaApp app = FakturaApp.getInstance();
        // When opened from the accounts flow, the app is always told that the bank changed, and
        // the deferred notification is sent if it was requested. From anywhere else, the app is
        // told only if the selected id differs from prevSelectBank.
        if (getArguments().getBoolean(CALLED_FROM_ACCOUNTS_KEY)) {
            if (getArguments().getBoolean(SHOW_PUSH_ADV_KEY)) {
                PushRegisterHelper.sendLocalNotification(app.getApplicationContext());
            }
            app.onBankChanged();
        } else if (prevSelectBank != BanksHelper.getSelectedBankId()) {
            app.onBankChanged();
        }
    }

    private View getInitialView(final List<BankInfo> bankInfos, ViewGroup container) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_select_bank, container, false);

        final ListView listView = (ListView) view.findViewById(R.id.list_of_banks);

        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.select_text_view, R.id.text1, bankInfos));
        listView.setOnItemClickListener((parent, itemView, position, rowId) -> {
            sendAnalyticsDialogEvent(bankInfos.get(position).getFullName());
            BanksHelper.selectBank(bankInfos.get(position).getId());
            checkActivity();
            // The flag is written after the selection and notification, so wasShown becomes true
            // only once a bank has been picked.
            FakturaApp.getPrefs().edit().putBoolean(WAS_SHOWN, true).apply();
            // The dismiss call is skipped when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                dismiss();
            }
        });
        // Pre-checks the row of the currently selected bank. Finding it depends on BankInfo
        // equality with the stored selection.
        listView.setItemChecked(bankInfos.indexOf(BanksHelper.getSelectedBank()), true);

        return view;
    }

    @Override
    public String getTitleAnalytics() {
        return getString(R.string.select_bank);
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return true;
    }

}
