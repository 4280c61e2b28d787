/*
 * Shows a read-only dialog with a payment recipient's details. newInstance stores the Recipient in
 * the fragment arguments, and onCreateDialog reads it back. It then inflates a detail layout and
 * fills it through PropsHelper with rows for name, INN, account number and bank information. The
 * recipient must be supplied through newInstance, because creating the dialog without it throws.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.BankDetails;
import ru.taltavia.faktura.multibank.model.Recipient;
import ru.taltavia.faktura.multibank.ui.PropsHelper;

public class RecipientPopup extends BaseAnalyticDialog {

    public static final String RECIPIENT_DETAIL_KEY = "recipient_detail_key";

    public static RecipientPopup newInstance(Recipient recipient) {
        RecipientPopup fragment = new RecipientPopup();
        Bundle bundle = new Bundle();
        bundle.putParcelable(RECIPIENT_DETAIL_KEY, recipient);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // The recipient is read from the arguments so it survives the fragment being recreated. A
        // missing bundle and a missing recipient both become null and are rejected just below.
        Recipient recipient = bundle == null ? null : bundle.getParcelable(RECIPIENT_DETAIL_KEY);
        if (recipient == null) {
            throw new IllegalArgumentException("dialog must has recipient");
        }
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        // The view is inflated with a null parent because the AlertDialog supplies the container
        // once setView is called. The lint warning for that is suppressed.
        @SuppressLint("InflateParams") final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_detail, null, false);
        PropsHelper propsHelper = new PropsHelper((LinearLayout) view.findViewById(R.id.card_props), true);
        propsHelper.addPropsView(R.string.template_payee_name_label, recipient.getName());
        propsHelper.addPropsView(R.string.template_payee_inn_label, recipient.getInn());
        propsHelper.addPropsView(R.string.template_payee_account_number_label, recipient.getAccountNumber());
        BankDetails bankDetails = recipient.getBankInfo();
        // When the recipient has no bank details, null is passed as the row value, and PropsHelper
        // decides how that row is shown.
        propsHelper.addPropsView(R.string.template_payee_info_about_bank_label, bankDetails != null ? bankDetails.getBicNameAndCity(getContext()) : null);

        alert.setView(view);
        return alert.create();
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        // Unlike SelectBankDialog, which returns true and reports the chosen bank itself, this
        // dialog sends no event of its own.
        return false;
    }
}
