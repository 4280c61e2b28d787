/*
 * Binds the item_multi_deposit_with_actions layout, whose CardView root wraps a single child that
 * holds the multi-deposit item views. bind finds that child by ID and delegates to
 * ItemMultiDepositBinding.bind, so the inner content gets its own typed binding, reached through
 * swipeableContent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemMultiDepositWithActionsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * A nested binding rather than a plain view; its getRoot is the swipeable_content view found
     * in bind.
     */
    @NonNull
    public final ItemMultiDepositBinding swipeableContent;

    private ItemMultiDepositWithActionsBinding(@NonNull CardView rootView,
                                               @NonNull ItemMultiDepositBinding swipeableContent) {
        this.rootView = rootView;
        this.swipeableContent = swipeableContent;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMultiDepositWithActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMultiDepositWithActionsBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_multi_deposit_with_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMultiDepositWithActionsBinding bind(@NonNull View rootView) {
        int id = R.id.swipeable_content;
        View swipeableContent = ViewBindings.findChildViewById(rootView, id);
        if (swipeableContent == null) {
            id = R.id.swipeable_content;
            String missingResourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
        }
        // The found child must itself pass ItemMultiDepositBinding.bind: it must be a
        // ConstraintLayout holding all seven of that layout's IDs, or the exception names the
        // inner ID that is absent.
        ItemMultiDepositBinding binding = ItemMultiDepositBinding.bind(swipeableContent);
        // Throws ClassCastException unless the root is a CardView.
        return new ItemMultiDepositWithActionsBinding((CardView) rootView, binding);
    }
}
