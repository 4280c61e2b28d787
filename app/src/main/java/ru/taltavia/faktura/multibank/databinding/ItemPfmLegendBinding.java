/*
 * Binds the item_pfm_legend layout to typed public fields. The layout has a RelativeLayout root
 * with a divider, an icon, a name, a percentage and a sum view. inflate builds the tree and passes
 * it to bind. bind finds the five children in a fixed order and throws a NullPointerException
 * naming the first id not found; otherwise it returns a binding whose fields never change.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemPfmLegendBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so any view class under R.id.divider is accepted without a cast
     * failure.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final PfmImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final RobotoTextView percent;

    @NonNull
    public final SumTextView sum;

    private ItemPfmLegendBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
            @NonNull PfmImageView icon, @NonNull TextView name, @NonNull RobotoTextView percent,
            @NonNull SumTextView sum) {
        this.rootView = rootView;
        this.divider = divider;
        this.icon = icon;
        this.name = name;
        this.percent = percent;
        this.sum = sum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPfmLegendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPfmLegendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build matching layout parameters without
        // attaching. A true attachToParent then relies on parent being non-null for addView.
        View root = inflater.inflate(R.layout.item_pfm_legend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPfmLegendBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.icon;
            PfmImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.percent;
            // The generic lookup casts at this assignment, so the view under R.id.percent must be
            // a RobotoTextView or a ClassCastException is thrown.
            RobotoTextView percent = ViewBindings.findChildViewById(rootView, id);
            if (percent == null) {
                break missingId;
            }

            id = R.id.sum;
            SumTextView sum = ViewBindings.findChildViewById(rootView, id);
            if (sum == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout.
            return new ItemPfmLegendBinding((RelativeLayout) rootView, divider, icon, name, percent,
                    sum);
        }
        // Example: if both name and sum are absent, the name check breaks first, so id is
        // R.id.name and only that id appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
