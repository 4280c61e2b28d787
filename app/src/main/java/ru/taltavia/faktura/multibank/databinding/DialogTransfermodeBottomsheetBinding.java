/*
 * Binds the dialog_transfermode_bottomsheet layout. inflate builds the view tree, and bind
 * resolves six required descendants by ID plus the root itself; the private constructor then
 * stores them in final fields for callers to read. The lookups run in a fixed order and stop at
 * the first absent view, whose resource name becomes the exception message. The root must be a
 * ConstraintLayout, and it is held twice: as rootView and as containerBottomSheet.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding for the layout named <code>dialog_transfermode_bottomsheet</code>.
 */
public final class DialogTransfermodeBottomsheetBinding implements ViewBinding {
    public final ImageView backIconTransferModeBottomSheet;

    /**
     * This is not a separate child. bind fills it with the root view cast to ConstraintLayout, so
     * this field and getRoot refer to the same object.
     */
    public final ConstraintLayout containerBottomSheet;

    public final LinearLayout containerStepOneBottomSheet;

    public final LinearLayout containerStepTwoBottomSheet;

    public final TextView titleTextViewTransferModeBottomSheet;

    public final ConstraintLayout titleTransferModeBottomSheet;

    public final FrameLayout viewTransferModeBottomSheet;

    /**
     * Backs getRoot. Its type is ConstraintLayout, so callers get the concrete layout without
     * casting.
     */
    private final ConstraintLayout rootView;

    private DialogTransfermodeBottomsheetBinding(ConstraintLayout rootView,
            ImageView backIconTransferModeBottomSheet, ConstraintLayout containerBottomSheet,
            LinearLayout containerStepOneBottomSheet, LinearLayout containerStepTwoBottomSheet,
            TextView titleTextViewTransferModeBottomSheet, ConstraintLayout titleTransferModeBottomSheet,
            FrameLayout viewTransferModeBottomSheet) {
        this.rootView = rootView;
        this.backIconTransferModeBottomSheet = backIconTransferModeBottomSheet;
        this.containerBottomSheet = containerBottomSheet;
        this.containerStepOneBottomSheet = containerStepOneBottomSheet;
        this.containerStepTwoBottomSheet = containerStepTwoBottomSheet;
        this.titleTextViewTransferModeBottomSheet = titleTextViewTransferModeBottomSheet;
        this.titleTransferModeBottomSheet = titleTransferModeBottomSheet;
        this.viewTransferModeBottomSheet = viewTransferModeBottomSheet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTransfermodeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. As a result, the root's layout attributes are
        // not turned into layout parameters until some container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTransfermodeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached; a given parent only supplies layout parameters.
        // Attaching happens through addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_transfermode_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTransfermodeBottomsheetBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this block with id left at the failing ID. For example, if
        // only titleTextView_transferMode_bottomSheet is absent, the three lookups before it pass,
        // the two after it never run, and the thrown message names that ID.
        missingId: {
            id = R.id.back_icon_transferModeBottomSheet;
            ImageView backIconTransferModeBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (backIconTransferModeBottomSheet == null) {
                break missingId;
            }

            // This view comes from the root by cast, not by lookup, so it cannot take the
            // missing-view path. If the root is another type, ClassCastException is thrown here,
            // before the remaining lookups run.
            ConstraintLayout containerBottomSheet = (ConstraintLayout) rootView;

            id = R.id.container_step_one_bottomSheet;
            LinearLayout containerStepOneBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (containerStepOneBottomSheet == null) {
                break missingId;
            }

            id = R.id.container_step_two_bottomSheet;
            LinearLayout containerStepTwoBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (containerStepTwoBottomSheet == null) {
                break missingId;
            }

            id = R.id.titleTextView_transferMode_bottomSheet;
            TextView titleTextViewTransferModeBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (titleTextViewTransferModeBottomSheet == null) {
                break missingId;
            }

            id = R.id.title_transferMode_bottomSheet;
            ConstraintLayout titleTransferModeBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (titleTransferModeBottomSheet == null) {
                break missingId;
            }

            id = R.id.view_transferMode_bottomSheet;
            FrameLayout viewTransferModeBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (viewTransferModeBottomSheet == null) {
                break missingId;
            }

            return new DialogTransfermodeBottomsheetBinding((ConstraintLayout) rootView,
                    backIconTransferModeBottomSheet, containerBottomSheet, containerStepOneBottomSheet,
                    containerStepTwoBottomSheet, titleTextViewTransferModeBottomSheet, titleTransferModeBottomSheet,
                    viewTransferModeBottomSheet);
        }
        // Converts the numeric ID into its resource name for the message. Control reaches this
        // line only through a break, and every break follows an assignment to id, so id names the
        // lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
