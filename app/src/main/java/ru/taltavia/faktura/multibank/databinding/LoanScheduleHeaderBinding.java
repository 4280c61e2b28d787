/*
 * Binds the loan schedule header row: a RelativeLayout root containing a center view, a divider
 * view and two RobotoTextView labels, left and right. Inflation always continues into bind, which
 * resolves the four children in order. It either returns a holder with all of them or throws
 * naming the first one not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class LoanScheduleHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as a plain View because only its presence and position are needed, not any text API.
     */
    @NonNull
    public final View centerView;

    @NonNull
    public final View divider;

    @NonNull
    public final RobotoTextView left;

    @NonNull
    public final RobotoTextView right;

    private LoanScheduleHeaderBinding(@NonNull RelativeLayout rootView, @NonNull View centerView,
            @NonNull View divider, @NonNull RobotoTextView left, @NonNull RobotoTextView right) {
        this.rootView = rootView;
        this.centerView = centerView;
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
    public static LoanScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoanScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can create matching layout params; attaching
        // happens separately below and requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.loan_schedule_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoanScheduleHeaderBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // Order is center_view, divider, left, right; the break exits with id at the first lookup
        // that returned null, so a layout lacking both divider and right reports divider.
        missingId: {
            id = R.id.center_view;
            View centerView = ViewBindings.findChildViewById(rootView, id);
            if (centerView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.left;
            // The left and right labels are bound as RobotoTextView, so the layout must declare
            // that view class for these IDs.
            RobotoTextView left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.right;
            RobotoTextView right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout; any other root type throws ClassCastException
            // here.
            return new LoanScheduleHeaderBinding((RelativeLayout) rootView, centerView, divider,
                    left, right);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
