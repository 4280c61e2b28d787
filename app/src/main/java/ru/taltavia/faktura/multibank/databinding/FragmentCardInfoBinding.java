/*
 * Binds the card-info layout to typed fields for a back button, a title and a RecyclerView. The
 * top ConstraintLayout is exposed both as the root and as content. bind looks up the three child
 * ids in order and throws, naming the first one it cannot find. content needs no lookup because it
 * is the root view itself.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentCardInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton cardCreditInfoBackButton;

    @NonNull
    public final TextView cardInfoTitle;

    /**
     * Holds the same object as rootView, so getRoot and content are interchangeable.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final RecyclerView recyclerCardCreditInfo;

    private FragmentCardInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton cardCreditInfoBackButton, @NonNull TextView cardInfoTitle,
            @NonNull ConstraintLayout content, @NonNull RecyclerView recyclerCardCreditInfo) {
        this.rootView = rootView;
        this.cardCreditInfoBackButton = cardCreditInfoBackButton;
        this.cardInfoTitle = cardInfoTitle;
        this.content = content;
        this.recyclerCardCreditInfo = recyclerCardCreditInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the returned root is detached and has no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets the inflater size the root for it while
        // returning the inflated view. Attaching happens only in the addView branch.
        View root = inflater.inflate(R.layout.fragment_card_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.cardCreditInfoBackButton;
            ImageButton cardCreditInfoBackButton = ViewBindings.findChildViewById(rootView, id);
            if (cardCreditInfoBackButton == null) {
                break missingId;
            }

            id = R.id.cardInfoTitle;
            TextView cardInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardInfoTitle == null) {
                break missingId;
            }

            // Taken directly from the root instead of found by id, so it can never be the missing
            // view. The cast fails with ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.recyclerCardCreditInfo;
            RecyclerView recyclerCardCreditInfo = ViewBindings.findChildViewById(rootView, id);
            if (recyclerCardCreditInfo == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as content, so both fields hold
            // the same ConstraintLayout.
            return new FragmentCardInfoBinding((ConstraintLayout) rootView, cardCreditInfoBackButton,
                    cardInfoTitle, content, recyclerCardCreditInfo);
        }
        // id holds whichever lookup failed. For example, if both earlier lookups succeed but the
        // list is absent, id is R.id.recyclerCardCreditInfo here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
