/*
 * Wraps the checkbox group layout: a ConstraintLayout root holding a LinearLayoutCompat container
 * under the checkbox_group ID. Inflation and binding follow one path, inflate then bind, and bind
 * returns a holder only when the container is found; otherwise it throws with the resource name of
 * the ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class LayoutCheckboxGroupBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, while the child view is a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat checkboxGroup;

    private LayoutCheckboxGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat checkboxGroup) {
        this.rootView = rootView;
        this.checkboxGroup = checkboxGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCheckboxGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckboxGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive layout params here; the root is added to it afterwards
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_checkbox_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCheckboxGroupBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // The labeled block acts as a single exit for lookup failure: breaking leaves id holding
        // checkbox_group.
        missingId: {
            id = R.id.checkbox_group;
            LinearLayoutCompat checkboxGroup = ViewBindings.findChildViewById(rootView, id);
            if (checkboxGroup == null) {
                break missingId;
            }

            return new LayoutCheckboxGroupBinding((ConstraintLayout) rootView, checkboxGroup);
        }
        // getResourceName turns the integer ID into its package:type/entry name, so the message
        // reads like the layout's own ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
