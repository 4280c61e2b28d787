/*
 * Binds the item_call_help_registration layout: a ConstraintLayout root holding a divider, a logo
 * ImageView and a RobotoTextView. The two inflate overloads build the tree, optionally attach it
 * to a parent, and then delegate to bind. bind is the only place the children are found. It checks
 * each one in the order divider, logo, text and fails fast on the first absent id, so a binding
 * exists only when all three views were found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class ItemCallHelpRegistrationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A plain View; bind needs only its presence, not any particular subclass.
     */
    @NonNull
    public final View dividerHelpRegistrationItem;

    @NonNull
    public final ImageView logoHelpRegistrationItem;

    @NonNull
    public final RobotoTextView nameNumberHelpRegistrationItem;

    /**
     * Private, so every instance passes through bind's null checks first.
     */
    private ItemCallHelpRegistrationBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull View dividerHelpRegistrationItem,
                                            @NonNull ImageView logoHelpRegistrationItem,
                                            @NonNull RobotoTextView nameNumberHelpRegistrationItem) {
        this.rootView = rootView;
        this.dividerHelpRegistrationItem = dividerHelpRegistrationItem;
        this.logoHelpRegistrationItem = logoHelpRegistrationItem;
        this.nameNumberHelpRegistrationItem = nameNumberHelpRegistrationItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCallHelpRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to calling the three-argument form with a null parent and attachToParent
        // false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallHelpRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false gives the root layout params that
        // match parent's type, while the return value stays the item root that bind expects.
        View root = inflater.inflate(R.layout.item_call_help_registration, parent, false);
        // Requires a non-null parent when true; a null parent here throws NullPointerException
        // from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCallHelpRegistrationBinding bind(@NonNull View rootView) {
        // id always holds the id most recently looked up, so when a lookup returns null and the
        // block is left, it names exactly that view. For example, with the divider and logo
        // present but the text missing, the message names nameNumberHelpRegistrationItem.
        int id;
        missingId:
        {
            id = R.id.dividerHelpRegistrationItem;
            View dividerHelpRegistrationItem = ViewBindings.findChildViewById(rootView, id);
            if (dividerHelpRegistrationItem == null) {
                break missingId;
            }

            id = R.id.logoHelpRegistrationItem;
            ImageView logoHelpRegistrationItem = ViewBindings.findChildViewById(rootView, id);
            if (logoHelpRegistrationItem == null) {
                break missingId;
            }

            id = R.id.nameNumberHelpRegistrationItem;
            RobotoTextView nameNumberHelpRegistrationItem = ViewBindings.findChildViewById(rootView, id);
            if (nameNumberHelpRegistrationItem == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a ConstraintLayout.
            return new ItemCallHelpRegistrationBinding((ConstraintLayout) rootView,
                    dividerHelpRegistrationItem, logoHelpRegistrationItem, nameNumberHelpRegistrationItem);
        }
        // Only reached by a break, so id always holds one of the three child ids here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
