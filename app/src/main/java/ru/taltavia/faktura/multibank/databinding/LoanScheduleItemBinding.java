/*
 * Binds one loan schedule row: a RelativeLayout root with a center view, a check ImageView, a
 * divider, a TextView on the left and a SumTextView on the right. It shares the center_view,
 * divider, left and right IDs with the header row. Here left is a plain TextView and right a
 * SumTextView, and a check image is added. bind resolves the five children in order and either
 * returns the full holder or throws naming the first missing ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class LoanScheduleItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View centerView;

    @NonNull
    public final ImageView check;

    @NonNull
    public final View divider;

    /**
     * A plain TextView here, whereas the header row binds the same ID as a RobotoTextView.
     */
    @NonNull
    public final TextView left;

    /**
     * A SumTextView here, whereas the header row binds the same ID as a RobotoTextView.
     */
    @NonNull
    public final SumTextView right;

    private LoanScheduleItemBinding(@NonNull RelativeLayout rootView, @NonNull View centerView,
            @NonNull ImageView check, @NonNull View divider, @NonNull TextView left,
            @NonNull SumTextView right) {
        this.rootView = rootView;
        this.centerView = centerView;
        this.check = check;
        this.divider = divider;
        this.left = left;
        this.right = right;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoanScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoanScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params during inflation; the root is attached by the
        // explicit addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.loan_schedule_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoanScheduleItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // Lookups go center_view, check, divider, left, right; each sets id first, so a row
        // missing only check fails with check named and skips the last three.
        missingId: {
            id = R.id.center_view;
            View centerView = ViewBindings.findChildViewById(rootView, id);
            if (centerView == null) {
                break missingId;
            }

            id = R.id.check;
            ImageView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.left;
            TextView left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.right;
            // The lookup result is assigned straight to SumTextView, so the layout must declare
            // that class under the right ID.
            SumTextView right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the root must be a RelativeLayout for
            // the cast.
            return new LoanScheduleItemBinding((RelativeLayout) rootView, centerView, check,
                    divider, left, right);
        }
        // Uses the root's resources to turn the failing integer ID into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
