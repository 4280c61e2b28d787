/*
 * Presents a step that offers two ways to replenish a card and swaps itself for the matching
 * payment screen when one is chosen. newInstance stores the card, account and loan in the
 * arguments. onCreateView inflates the layout, and createItemsStep adds one row per option,
 * tagging each row with its string resource id. onClick reads that tag back, getNextFragment turns
 * it into a TransferInnerFragment or C2cFragment built from the stored arguments, and
 * replaceLastFragment shows it. Opening and closing run a circular reveal animation.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;
import ru.taltavia.faktura.multibank.ui.fragment.AnimatedFragment;
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;

/**
 * Модальное окно
 */

public class ReplenishCardModeDialog extends AnimatedFragment implements
        View.OnClickListener,
        BackInterface,
        ModeDialog {
    /**
     * These are the argument keys under which newInstance stores the parcelables that
     * getNextFragment later reads back.
     */
    private static final String CARD = "card";
    private static final String ACCOUNT = "account";
    private static final String LOAN = "loan";

    /**
     * The option row container must be assigned in onCreateView before createItemsStep runs,
     * because createItemsStep uses it straight away.
     */
    private LinearLayout containerStep;

    /**
     * Any of the three objects may be null. Whatever is stored here is handed unchanged to the
     * factory of the next screen.
     */
    public static ReplenishCardModeDialog newInstance(Card card, Account account, Loan loan) {
        ReplenishCardModeDialog dialog = new ReplenishCardModeDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ACCOUNT, account);
        bundle.putParcelable(CARD, card);
        bundle.putParcelable(LOAN, loan);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_transfer_mode, container, false);
        view.setOnClickListener(this);
        containerStep = (LinearLayout) view.findViewById(R.id.container_step_two);
        createItemsStep();
        return view;
    }

    @Override
    protected boolean showTitleOnViewCreated() {
        return false;
    }

    @Override
    public void onOpen() {
        onOpenCircularRevealAnimation();
    }

    @Override
    public void onClose() {
        onCloseCircularRevealAnimation();
    }

    @Override
    public long getAnimTime() {
        return AnimUtils.MEDIUM_DURATION;
    }

    @Override
    public void onClick(View v) {
        // A click on the view with id view acts as a back press. Any other click is expected to
        // come from an option row that carries a tag.
        if (v.getId() == R.id.view) {
            onBackPressed();
            return;
        }
        // The tag is the string resource id set in addItem and is cast to int. Only rows tagged by
        // addItem and the view with id view should get this listener.
        Fragment fragment = getNextFragment((int) v.getTag());
        // getNextFragment returns null for an id it does not know, and such a click does nothing.
        if (fragment != null) {
            replaceLastFragment(fragment);
        }
    }

    /**
     * The self option builds a card replenishment transfer from the card, account and loan with
     * the flag true. The other option builds a C2cFragment through payLoanCard from the card
     * alone. Any other id yields null.
     */
    protected Fragment getNextFragment(int nameRes) {
        Fragment fragment = null;
        switch (nameRes) {
            case R.string.replenish_card_self:
                fragment = TransferInnerFragment.newCardReplenishFragment((Card) getArguments().getParcelable(CARD),
                        (Account) getArguments().getParcelable(ACCOUNT),
                        (Loan) getArguments().getParcelable(LOAN),
                        true);
                break;
            case R.string.replenish_card_other:
                fragment = C2cFragment.payLoanCard((Card) getArguments().getParcelable(CARD));
                break;
        }

        return fragment;
    }

    @Override
    public boolean customBackBehaviour() {
        return false;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.action_replenish);
    }

    protected void createItemsStep() {
        // The container is cleared first so that a repeated call does not add the two rows twice.
        containerStep.removeAllViews();

        addItem(true, R.string.replenish_card_self, containerStep);
        addItem(true, R.string.replenish_card_other, containerStep);
        containerStep.setVisibility(View.VISIBLE);
    }

    protected void addItem(boolean flag, int name, LinearLayout container) {
        // Rows whose flag is false are skipped. Both calls in createItemsStep pass true.
        if (!flag) {
            return;
        }
        // Inflating with the container as root attaches the new row and returns the container
        // itself, so the row is fetched as the last child. For example, after the first call the
        // container holds one child, and index 0 is the new row.
        ViewGroup view = (ViewGroup) View.inflate(getContext(), R.layout.item, container);
        View item = view.getChildAt(container.getChildCount() - 1);

        ((TextView) item.findViewById(android.R.id.text1)).setText(name);
        // The string id also serves as the tag that onClick passes to getNextFragment.
        item.setTag(name);
        item.setOnClickListener(this);
    }


}
