/*
 * Shows the detail screen of a card reissue application document, on top of AbstractDocFragment.
 * The title and the reissued product name always come from the document. The states, account,
 * bank, blocking choice and issuing office appear only when a CardReissueDocView was restored from
 * saved state. The printed form can be sent by email using the document id.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CardReissueDocView;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class CardReissueDocFragment extends AbstractDocFragment {

    /**
     * The document is stored under the argument key that the base fragment reads back through
     * getDocument.
     */
    public static Fragment newInstance(Document document) {
        CardReissueDocFragment fragment = new CardReissueDocFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("arg_doc_for_fragment_key", document);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Restored from, and saved to, the "saved_bundle_data" key; it stays null on first creation.
     */
    protected CardReissueDocView docView;

    @Override
    protected void createMenu() {
        super.createMenu();
        // Unlike the lock screen, no items are removed here; the menu is hidden only when the base
        // menu is already empty.
        if (popupMenu.getMenu().size() == 0) {
            hideMenu();
        }
    }

    @Override
    public void setDocViewData(Bundle savedInstanceState) {
        docView = savedInstanceState == null ? null : savedInstanceState.getParcelable("saved_bundle_data");

        propsHelper.addTitle(getString(R.string.application_for_product,
                StringUtils.generateHint(getDocument().getNumber(), getDocument().getDate(), true)));
        propsHelper.addPropsView(R.string.reissue_card, getDocument().getProductName());
        if (docView != null) {
            StateView stateView = abstractDocViewState.getContent().findViewById(R.id.state);
            stateView.setStates(getDocument(), docView.getStates(), getActivity());

            propsHelper.addPropsView(R.string.open_to_the_account, docView.getAccountNumber());
            propsHelper.addPropsView(R.string.in_the_bank, docView.getBank());
            // The boolean is shown as a localized yes or no string.
            propsHelper.addPropsView(R.string.the_current_card_must_be_blocked, getString(docView.getBlockCard() ? R.string.yes : R.string.no));
            // The branch row is added only when an office is present, joining its name and hint.
            if (docView.getOfficeTO() != null) {
                propsHelper.addPropsView(R.string.branch_issuing_a_new_card, StringUtils.join(docView.getOfficeTO().getName(), docView.getOfficeTO().getHint()));
            }
        }
        abstractDocViewState.setContentShow();
    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        // The email dialog is keyed by "cardReissueDocId" with this document's id and the class
        // name.
        return SendPrintedFormByEmailDialog.newInstance("cardReissueDocId", getDocument().getId(), getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("saved_bundle_data", docView);
    }

    @Override
    public void onScreenView() {
        super.onScreenView();
        // The base screen-view call runs first, then a fixed screen name is logged.
        Analytics.onScreenView("screen_card_reissue_doc_detail", null);
    }
}
