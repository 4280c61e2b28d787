package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding object containing a reference to the root view and all named views of the layout.
 */
public final class ChoosePropsItemBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view of the object's property image layout.
     */
    @NonNull
    public final ImageView propImage;

    /**
     * The view of choose props item layout.
     */
    @NonNull
    public final ConstraintLayout propItem;

    /**
     * The view of the object's property text layout.
     */
    @NonNull
    public final TextView propText;

    /**
     * Constructor for views binding object.
     * @param rootView The root view of the layout.
     * @param propImage The view of the object's property image layout.
     * @param propItem The view of choose props item layout.
     * @param propText The view of the object's property text layout.
     */
    private ChoosePropsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView propImage,
                                   @NonNull ConstraintLayout propItem, @NonNull TextView propText) {
        this.rootView = rootView;
        this.propImage = propImage;
        this.propItem = propItem;
        this.propText = propText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Create a new instance of the view binding object associated with this layout.
     * The inflated layout is not attached to a parent view.
     * @param inflater The layout inflater used to inflate the layout.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static ChoosePropsItemBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ChoosePropsItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false; attaching is done below only on request.
        View root = inflater.inflate(R.layout.choose_props_item, parent, false);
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
    public static ChoosePropsItemBinding bind(@NonNull View rootView) {
        int id;
        // The three views are looked up in field order; the first null ends the block with id set
        // to the missing view.
        missingId: {
            id = R.id.propImage;
            ImageView propImage = ViewBindings.findChildViewById(rootView, id);
            if (propImage == null) {
                break missingId;
            }

            id = R.id.propItem;
            // propItem is a separate ConstraintLayout child found by ID, apart from the root, and
            // must be present.
            ConstraintLayout propItem = ViewBindings.findChildViewById(rootView, id);
            if (propItem == null) {
                break missingId;
            }

            id = R.id.propText;
            TextView propText = ViewBindings.findChildViewById(rootView, id);
            if (propText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
            return new ChoosePropsItemBinding((ConstraintLayout) rootView, propImage, propItem, propText);
        }
        // Reached only after a failed lookup; the resource name of id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
