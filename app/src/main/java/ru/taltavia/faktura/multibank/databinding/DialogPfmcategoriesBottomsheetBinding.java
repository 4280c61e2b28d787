/*
 * Looks up the close icon, list and title of the dialog_pfmcategories_bottomsheet layout once and
 * keeps them as typed, non-null fields, so callers never search the tree again. Both inflate
 * overloads build the view tree and pass it to bind. bind checks each required child in turn and
 * builds the holder only when all are present. bind can also wrap a tree that was inflated
 * elsewhere.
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

/**
 * Instances exist only through bind, so every field holds a non-null view taken from the same
 * tree.
 */
public final class DialogPfmcategoriesBottomsheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIconDialogPfmCategories;

    /**
     * Refers to the same object as rootView, because bind casts the root instead of searching for
     * it.
     */
    @NonNull
    public final ConstraintLayout containerDialogPfmCategories;

    @NonNull
    public final RecyclerView recyclerContainerPfmCategorise;

    @NonNull
    public final TextView titleDialogPfmCategories;

    private DialogPfmcategoriesBottomsheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeIconDialogPfmCategories, @NonNull ConstraintLayout containerDialogPfmCategories,
            @NonNull RecyclerView recyclerContainerPfmCategorise, @NonNull TextView titleDialogPfmCategories) {
        this.rootView = rootView;
        this.closeIconDialogPfmCategories = closeIconDialogPfmCategories;
        this.containerDialogPfmCategories = containerDialogPfmCategories;
        this.recyclerContainerPfmCategorise = recyclerContainerPfmCategorise;
        this.titleDialogPfmCategories = titleDialogPfmCategories;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPfmcategoriesBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPfmcategoriesBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the root take layout parameters from the parent
        // without being attached. Passing true would make the inflater return the parent instead
        // of the new root.
        View root = inflater.inflate(R.layout.dialog_pfmcategories_bottomsheet, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPfmcategoriesBottomsheetBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this block leaves id
        // naming the first missing view, and the exception below reports it.
        missingId: {
            id = R.id.closeIcon_dialog_pfmCategories;
            // findChildViewById searches only the root's descendants and returns null when none
            // has the id. A view of another class under this id throws ClassCastException at this
            // assignment.
            ImageView closeIconDialogPfmCategories = ViewBindings.findChildViewById(rootView, id);
            if (closeIconDialogPfmCategories == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after the
            // close icon lookup and before the other two.
            ConstraintLayout containerDialogPfmCategories = (ConstraintLayout) rootView;

            id = R.id.recyclerContainer_pfmCategorise;
            RecyclerView recyclerContainerPfmCategorise = ViewBindings.findChildViewById(rootView, id);
            if (recyclerContainerPfmCategorise == null) {
                break missingId;
            }

            id = R.id.title_dialog_pfmCategories;
            TextView titleDialogPfmCategories = ViewBindings.findChildViewById(rootView, id);
            if (titleDialogPfmCategories == null) {
                break missingId;
            }

            return new DialogPfmcategoriesBottomsheetBinding((ConstraintLayout) rootView, closeIconDialogPfmCategories,
                    containerDialogPfmCategories, recyclerContainerPfmCategorise, titleDialogPfmCategories);
        }
        // For example, if the recycler is absent, id still holds recyclerContainer_pfmCategorise,
        // and the message ends with that id's qualified resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
