/*
 * Binds the dialog_control_bottomsheet layout: a ConstraintLayout root, also exposed as
 * containerBottomSheet, with a close image, a title and a RecyclerView. It also has a FrameLayout
 * around the RecyclerView and a separate FrameLayout for progress. inflate builds the tree and
 * calls bind, which checks five children by id in order and stops at the first absent one with a
 * NullPointerException naming it. The root is cast between the first and second lookups, and that
 * position decides which error a broken layout shows.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class DialogControlBottomsheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeBottomSheetDialog;

    @NonNull
    public final ConstraintLayout containerBottomSheet;

    @NonNull
    public final FrameLayout progressDialogControl;

    @NonNull
    public final RecyclerView recyclerContainer;

    @NonNull
    public final FrameLayout recyclerContainerFrameLayout;

    @NonNull
    public final TextView title;

    private DialogControlBottomsheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBottomSheetDialog, @NonNull ConstraintLayout containerBottomSheet, @NonNull FrameLayout progressDialogControl, @NonNull RecyclerView recyclerContainer, @NonNull FrameLayout recyclerContainerFrameLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.closeBottomSheetDialog = closeBottomSheetDialog;
        this.containerBottomSheet = containerBottomSheet;
        this.progressDialogControl = progressDialogControl;
        this.recyclerContainer = recyclerContainer;
        this.recyclerContainerFrameLayout = recyclerContainerFrameLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogControlBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogControlBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. The addView call attaches the root and needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_control_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogControlBottomsheetBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        missingId:
        {
            id = R.id.closeBottomSheetDialog;
            ImageView closeBottomSheetDialog = ViewBindings.findChildViewById(rootView, id);
            if (closeBottomSheetDialog == null) {
                break missingId;
            }

            // Placed after the close-icon lookup. A layout missing closeBottomSheetDialog reports
            // that id, while one that has it but a root of another type fails here with
            // ClassCastException before the other four lookups.
            ConstraintLayout containerBottomSheet = (ConstraintLayout) rootView;

            id = R.id.progressDialogControl;
            FrameLayout progressDialogControl = ViewBindings.findChildViewById(rootView, id);
            if (progressDialogControl == null) {
                break missingId;
            }

            id = R.id.recyclerContainer;
            RecyclerView recyclerContainer = ViewBindings.findChildViewById(rootView, id);
            if (recyclerContainer == null) {
                break missingId;
            }

            id = R.id.recyclerContainerFrameLayout;
            FrameLayout recyclerContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (recyclerContainerFrameLayout == null) {
                break missingId;
            }

            // Last lookup: if only title is missing, the four earlier views are found, id ends as
            // R.id.title, and the message names title.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DialogControlBottomsheetBinding((ConstraintLayout) rootView, closeBottomSheetDialog,
                    containerBottomSheet, progressDialogControl, recyclerContainer,
                    recyclerContainerFrameLayout, title);
        }
        // id holds the value set just before the failing lookup, so the name here is always the
        // first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
