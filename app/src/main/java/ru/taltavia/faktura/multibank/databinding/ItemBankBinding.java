/*
 * Wraps the item_bank layout, a FrameLayout root holding a bank logo ImageView and a CardView, and
 * exposes both children as final fields. inflate builds the tree and hands it to bind. bind looks
 * up each child in a fixed order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemBankBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bankLogo;

    @NonNull
    public final CardView bottomCardView;

    private ItemBankBinding(@NonNull FrameLayout rootView, @NonNull ImageView bankLogo,
                            @NonNull CardView bottomCardView) {
        this.rootView = rootView;
        this.bankLogo = bankLogo;
        this.bottomCardView = bottomCardView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBankBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflating against parent with attach set to false lets the root take layout params that
        // suit parent, while the inflater still returns the item root. Attaching, if asked for, is
        // done separately below.
        View root = inflater.inflate(R.layout.item_bank, parent, false);
        // If this is true, parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBankBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // bankLogo is checked before bottomCardView, so if both are missing, the error names
            // only bankLogo.
            id = R.id.bankLogo;
            ImageView bankLogo = ViewBindings.findChildViewById(rootView, id);
            if (bankLogo == null) {
                break missingId;
            }

            id = R.id.bottomCardView;
            CardView bottomCardView = ViewBindings.findChildViewById(rootView, id);
            if (bottomCardView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when bind is handed a tree whose root is not a
            // FrameLayout.
            return new ItemBankBinding((FrameLayout) rootView, bankLogo, bottomCardView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
