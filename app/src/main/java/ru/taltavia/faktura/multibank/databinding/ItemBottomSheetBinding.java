/*
 * Binds the item_bottom_sheet layout, a ConstraintLayout root with a logo ImageView and a
 * RobotoTextView, and returns them as final fields. The inflate overloads only create the view
 * tree and optionally attach it. All lookup and checking happens in bind. Callers can also use
 * bind on a view inflated by other means, as long as its root is a ConstraintLayout and both ids
 * are present below it.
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

public final class ItemBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView logoTransferMode;

    /**
     * Declared as RobotoTextView; bind reads the view under R.id.transferMode_editText as that
     * type.
     */
    @NonNull
    public final RobotoTextView transferModeEditText;

    private ItemBottomSheetBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ImageView logoTransferMode,
                                   @NonNull RobotoTextView transferModeEditText) {
        this.rootView = rootView;
        this.logoTransferMode = logoTransferMode;
        this.transferModeEditText = transferModeEditText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater returns the item root itself, not parent, so bind
        // always receives the ConstraintLayout it casts to.
        View root = inflater.inflate(R.layout.item_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.logo_transfer_mode;
            ImageView logoTransferMode = ViewBindings.findChildViewById(rootView, id);
            if (logoTransferMode == null) {
                break missingId;
            }

            // If logo_transfer_mode is present but this id is not, id is left as
            // R.id.transferMode_editText when the block is left, and the exception message carries
            // its resource name.
            id = R.id.transferMode_editText;
            RobotoTextView transferModeEditText = ViewBindings.findChildViewById(rootView, id);
            if (transferModeEditText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the given tree is not a ConstraintLayout.
            return new ItemBottomSheetBinding((ConstraintLayout) rootView, logoTransferMode,
                    transferModeEditText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
