/*
 * Shows the bonus operations of one loyalty program through PfmEndlessFragment, adding the loyalty
 * id to the operations request as cashback-available and accrued-bonus filters. Both factories
 * store the id in the arguments, and the card factory also stores the card. onCreate reads them
 * back, and onViewCreated uses the card to show a transfer-bonuses action when the card allows it.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.model.Card;

public class BonusOperationsFragment extends PfmEndlessFragment {
    private static final String LOYALTY_ID = "li";
    private static final String CARD = "card";
    private long loyaltyId;
    private Card card;


    /**
     * No card is stored here, so the transfer action never appears for fragments built this way.
     */
    public static Fragment newInstance(long loyaltyId) {
        BonusOperationsFragment frg = new BonusOperationsFragment();
        Bundle args = new Bundle();
        args.putLong(LOYALTY_ID, loyaltyId);
        frg.setArguments(args);
        return frg;
    }

    public static Fragment newInstance(Card card) {
        BonusOperationsFragment frg = new BonusOperationsFragment();
        Bundle args = new Bundle();
        args.putLong(LOYALTY_ID, card.getLoyaltyId());
        args.putParcelable(CARD, card);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            loyaltyId = args.getLong(LOYALTY_ID);
            // Null when built by the id-only factory; loyaltyId stays 0 if there were no arguments
            // at all.
            card = args.getParcelable(CARD);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bonus_operations;
    }

    @Override
    protected boolean isNestedScrollView() {
        return true;
    }

    @Override
    protected PfmTapeRequest createOperationsRequest() {
        // Starts from the parent's request and appends the two loyalty filters with the same id
        // before returning it.
        PfmTapeRequest request = super.createOperationsRequest();
        request.appendCashbackAvailable(loyaltyId);
        request.appendAccruedBonus(loyaltyId);
        return request;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a card, or when canChooseBonusTransfer is false, the action views stay as the
        // layout defines them.
        if (card != null && card.canChooseBonusTransfer()) {
            LinearLayout loyaltyActionContainer = view.findViewById(R.id.itemLoyaltyActionContainer);
            loyaltyActionContainer.setVisibility(View.VISIBLE);

            ImageView icon = view.findViewById(R.id.icon);
            icon.setImageResource(R.drawable.ic_transfer_or_pay);

            TextView actionText = view.findViewById(R.id.actionText);
            actionText.setText(R.string.transfer_bonuses);
            actionText.setVisibility(View.VISIBLE);

            icon.setVisibility(View.VISIBLE);
            // Opens the bonus transfer screen for this card through BaseFragment.innerClick, so
            // the activity receives the proper parent fragment.
            loyaltyActionContainer.setOnClickListener(v -> innerClick(TransferInnerFragment.newCardTransferBonusFragment(card)));
        }
    }
}
