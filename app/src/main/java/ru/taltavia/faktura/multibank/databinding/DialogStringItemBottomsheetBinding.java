/*
 * Binds the dialog_string_item_bottomsheet layout: a close icon, a RecyclerView and a title under
 * a ConstraintLayout root, plus a container field that is the root itself. inflate creates the
 * tree and passes it to bind. bind fetches the three children by id and throws
 * NullPointerException naming the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class DialogStringItemBottomsheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIconDialogSelectItem;

    /**
     * Same object as rootView: bind assigns the cast root here instead of searching, so no
     * separate id is needed for it.
     */
    @NonNull
    public final ConstraintLayout containerDialogPfmCategories;

    @NonNull
    public final RecyclerView recyclerContainerDialogSelectItem;

    @NonNull
    public final TextView titleDialogSelectItem;

    private DialogStringItemBottomsheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeIconDialogSelectItem, @NonNull ConstraintLayout containerDialogPfmCategories,
            @NonNull RecyclerView recyclerContainerDialogSelectItem, @NonNull TextView titleDialogSelectItem) {
        this.rootView = rootView;
        this.closeIconDialogSelectItem = closeIconDialogSelectItem;
        this.containerDialogPfmCategories = containerDialogPfmCategories;
        this.recyclerContainerDialogSelectItem = recyclerContainerDialogSelectItem;
        this.titleDialogSelectItem = titleDialogSelectItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStringItemBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStringItemBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, because true would make it return the parent rather than
        // this layout's root. A true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_string_item_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStringItemBottomsheetBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves the missing one in id. For example,
        // with the title absent, the message names titleDialogSelectItem.
        missingId: {
            id = R.id.closeIconDialogSelectItem;
            ImageView closeIconDialogSelectItem = ViewBindings.findChildViewById(rootView, id);
            if (closeIconDialogSelectItem == null) {
                break missingId;
            }

            // This cast runs after the close icon is found but before the other lookups, so a root
            // of the wrong type throws ClassCastException before a missing recycler or title can
            // be reported.
            ConstraintLayout containerDialogPfmCategories = (ConstraintLayout) rootView;

            id = R.id.recyclerContainerDialogSelectItem;
            // A view under this id that is not a RecyclerView throws ClassCastException at this
            // assignment rather than the missing-view exception.
            RecyclerView recyclerContainerDialogSelectItem = ViewBindings.findChildViewById(rootView, id);
            if (recyclerContainerDialogSelectItem == null) {
                break missingId;
            }

            id = R.id.titleDialogSelectItem;
            TextView titleDialogSelectItem = ViewBindings.findChildViewById(rootView, id);
            if (titleDialogSelectItem == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so both fields end up pointing at one
            // ConstraintLayout.
            return new DialogStringItemBottomsheetBinding((ConstraintLayout) rootView, closeIconDialogSelectItem,
                    containerDialogPfmCategories, recyclerContainerDialogSelectItem, titleDialogSelectItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
