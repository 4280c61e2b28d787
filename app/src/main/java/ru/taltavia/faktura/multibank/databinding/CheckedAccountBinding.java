package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding object containing a reference to the root view and all named views of the layout.
 */
public final class CheckedAccountBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The view of the bottom text of a bank account layout.
     */
    @NonNull
    public final TextView leftBottom;

    /**
     * The view of the top text of a bank account layout.
     */
    @NonNull
    public final TextView leftTop;

    /**
     * The view of the radio button of a bank account layout.
     */
    @NonNull
    public final RadioButton radioBtn;

    /**
     * Constructor for views binding object.
     * @param rootView The root view of the layout.
     * @param leftBottom The view of the bottom text of a bank account layout.
     * @param leftTop The view of the top text of a bank account layout.
     * @param radioBtn The view of the radio button of a bank account layout.
     */
    private CheckedAccountBinding(@NonNull RelativeLayout rootView,
                                  @NonNull TextView leftBottom, @NonNull TextView leftTop,
                                  @NonNull RadioButton radioBtn) {
        this.rootView = rootView;
        this.leftBottom = leftBottom;
        this.leftTop = leftTop;
        this.radioBtn = radioBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Create a new instance of the view binding object associated with this layout.
     * The inflated layout is not attached to a parent view.
     * @param inflater The layout inflater used to inflate the layout.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static CheckedAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Create a new instance of the view binding object associated with this layout.
     * The inflated layout is optionally attached to a parent view.
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent The parent view that this new view will be added to.
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static CheckedAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false; attaching happens only below.
        View root = inflater.inflate(R.layout.checked_account, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Create a new instance of the view binding object associated with this layout with the root view.
     * @param rootView The view to bind.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static CheckedAccountBinding bind(@NonNull View rootView) {
        int id;
        // All three views are required; a null for any of them leaves id set to that view's ID and
        // jumps to the error below.
        missingId: {
            id = R.id.left_bottom;
            TextView leftBottom = ViewBindings.findChildViewById(rootView, id);
            if (leftBottom == null) {
                break missingId;
            }

            id = R.id.left_top;
            TextView leftTop = ViewBindings.findChildViewById(rootView, id);
            if (leftTop == null) {
                break missingId;
            }

            id = R.id.radio_btn;
            RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
            if (radioBtn == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
            return new CheckedAccountBinding((RelativeLayout) rootView, leftBottom, leftTop, radioBtn);
        }
        // Reached only through a break out of the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
