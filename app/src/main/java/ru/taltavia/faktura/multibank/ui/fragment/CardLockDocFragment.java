/*
 * Shows the detail screen of a card lock or unlock application document, on top of
 * AbstractDocFragment. The title comes from the document number and date. The state history and
 * card fields come only from a CardLockDocView restored from saved state. The send action is
 * removed from the menu and no printed-form dialog is offered. The analytics screen name depends
 * on the document kind.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AbstractDocView;
import ru.taltavia.faktura.multibank.model.CardLockDocView;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class CardLockDocFragment extends AbstractDocFragment {

    /**
     * The document is stored under the argument key that the base fragment reads back through
     * getDocument.
     */
    public static Fragment newInstance(Document document) {
        CardLockDocFragment fragment = new CardLockDocFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("arg_doc_for_fragment_key", document);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Filled only from the saved-state bundle in setDocViewData and written back in
     * onSaveInstanceState; it is null on first creation.
     */
    protected AbstractDocView docView;

    @Override
    protected void createMenu() {
        super.createMenu();
        MenuItem item = popupMenu.getMenu().findItem(R.id.send_btn);
        // The send item is always removed for this document type.
        popupMenu.getMenu().removeItem(item.getItemId());

        // If send was the only item, the whole menu is hidden.
        if (popupMenu.getMenu().size() == 0) {
            hideMenu();
        }
    }

    @Override
    public void setDocViewData(Bundle savedInstanceState) {
        docView = savedInstanceState == null ? null : savedInstanceState.getParcelable("saved_bundle_data");
        CardLockDocView cardLockDocView = null;
        // Any other doc view type still supplies states, but the card fields are skipped.
        if (docView instanceof CardLockDocView) {
            cardLockDocView = (CardLockDocView) docView;

        }

        propsHelper.addTitle(getString(R.string.application_for_product,
                StringUtils.generateHint(getDocument().getNumber(), getDocument().getDate(), true)));
        if (docView != null) {
            StateView stateView = abstractDocViewState.getContent().findViewById(R.id.state);
            stateView.setStates(getDocument(), docView.getStates(), getActivity());
        }
        if (cardLockDocView != null) {
            propsHelper.addPropsView(R.string.detail_card, cardLockDocView.getCardNumber());
            propsHelper.addPropsView(R.string.in_the_bank, cardLockDocView.getBankNameAndBic());
            propsHelper.addPropsView(R.string.choose_reason_of_lock, cardLockDocView.getComment());
        }
        abstractDocViewState.setContentShow();
    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        // No printed-form dialog exists for this document type.
        return null;
    }

    @Override
    public void onScreenView() {
        super.onScreenView();
        if (getDoc() == null) {
            return;
        }
        // For example, CARD_LOCK logs the lock screen name, and every other kind logs the unlock
        // screen name.
        String screen = getDoc().getKind() == DocKind.CARD_LOCK ?
                "screen_card_lock_doc_detail" : "screen_card_unlock_doc_detail";
        Analytics.onScreenView(screen, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("saved_bundle_data", docView);
    }

}
