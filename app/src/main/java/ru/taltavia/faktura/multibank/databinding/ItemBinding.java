/*
 * Gives typed access to the item layout: a RelativeLayout root holding a divider view and a text
 * view. bind checks the divider first and then the text view. It builds the binding only when both
 * are found, and otherwise throws a NullPointerException carrying the resource name of the missing
 * id.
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

public final class ItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Held as a plain View, since bind checks only that a view with this id exists, not its type.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView text1;

    private ItemBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
                        @NonNull TextView text1) {
        this.rootView = rootView;
        this.divider = divider;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; attaching is left to the check below, so
        // parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // This id comes from the platform's android.R, not the app's R. A missing text1 is
            // therefore reported with the android package in its resource name, for example
            // android:id/text1.
            id = android.R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the given tree is not a RelativeLayout.
            return new ItemBinding((RelativeLayout) rootView, divider, text1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
