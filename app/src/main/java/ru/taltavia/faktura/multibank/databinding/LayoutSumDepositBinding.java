/*
 * Binds the deposit amount layout, whose LinearLayoutCompat root contains a TextboxControl for the
 * amount and a HideEmptyTextView title. Inflation delegates to bind, which looks up the amount
 * field first and the title second. The holder is built only when both are found; otherwise a
 * NullPointerException names the first missing ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class LayoutSumDepositBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextboxControl depositAmount;

    @NonNull
    public final HideEmptyTextView title;

    private LayoutSumDepositBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TextboxControl depositAmount, @NonNull HideEmptyTextView title) {
        this.rootView = rootView;
        this.depositAmount = depositAmount;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSumDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSumDepositBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params; the addView below attaches it, so a
        // true attachToParent with a null parent would fail there.
        View root = inflater.inflate(R.layout.layout_sum_deposit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSumDepositBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // Each lookup assigns id before searching, so breaking out reports the exact view not
        // found, deposit_amount before title.
        missingId: {
            id = R.id.deposit_amount;
            TextboxControl depositAmount = ViewBindings.findChildViewById(rootView, id);
            if (depositAmount == null) {
                break missingId;
            }

            id = R.id.title;
            HideEmptyTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Casting the root to LinearLayoutCompat assumes the layout's top element has that
            // type; otherwise ClassCastException is thrown.
            return new LayoutSumDepositBinding((LinearLayoutCompat) rootView, depositAmount, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
