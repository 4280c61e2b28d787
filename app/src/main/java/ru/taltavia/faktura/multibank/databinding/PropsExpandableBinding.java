/*
 * Binds the props_expandable layout: a ConstraintLayout root with a Guideline, a LinearLayout for
 * item rows, a title TextView and an ImageView. inflate builds the tree and delegates to bind.
 * bind looks up the four children in turn, wraps them with the root, and fails on the first one
 * that is missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * Expandable окно отображения свойств продукта
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class PropsExpandableBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind requires this layout guide to be present just as it does the visible views, so removing
     * it from the layout makes bind throw.
     */
    @NonNull
    public final Guideline guidelinePropsExpend;

    /**
     * The binding only exposes this container and adds no children to it itself.
     */
    @NonNull
    public final LinearLayout propsExpendItems;

    @NonNull
    public final TextView propsExpendTitle;

    @NonNull
    public final ImageView prorsExpendImage;

    /**
     * Stores the root and the four children exactly as bind passes them; it makes no checks of its
     * own.
     */
    private PropsExpandableBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull Guideline guidelinePropsExpend,
                                   @NonNull LinearLayout propsExpendItems,
                                   @NonNull TextView propsExpendTitle,
                                   @NonNull ImageView prorsExpendImage) {
        this.rootView = rootView;
        this.guidelinePropsExpend = guidelinePropsExpend;
        this.propsExpendItems = propsExpendItems;
        this.propsExpendTitle = propsExpendTitle;
        this.prorsExpendImage = prorsExpendImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PropsExpandableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and then adds the view itself, so attachToParent true needs
     * a non-null parent.
     */
    @NonNull
    public static PropsExpandableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.props_expandable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is guideline, items, title, image, and that order decides which id is reported
     * when more than one view is absent.
     */
    @NonNull
    public static PropsExpandableBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // id is set before each lookup so that a break leaves it pointing at the failed view.
            id = R.id.guideline_props_expend;
            Guideline guidelinePropsExpend = ViewBindings.findChildViewById(rootView, id);
            if (guidelinePropsExpend == null) {
                break missingId;
            }

            id = R.id.props_expend_items;
            LinearLayout propsExpendItems = ViewBindings.findChildViewById(rootView, id);
            if (propsExpendItems == null) {
                break missingId;
            }

            id = R.id.props_expend_title;
            TextView propsExpendTitle = ViewBindings.findChildViewById(rootView, id);
            if (propsExpendTitle == null) {
                break missingId;
            }

            // The last lookup; if it succeeds, all four children exist and the cast below is the
            // only check left.
            id = R.id.prors_expend_image;
            ImageView prorsExpendImage = ViewBindings.findChildViewById(rootView, id);
            if (prorsExpendImage == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; a different root type throws
            // ClassCastException here.
            return new PropsExpandableBinding((ConstraintLayout) rootView, guidelinePropsExpend,
                    propsExpendItems, propsExpendTitle, prorsExpendImage);
        }
        // For example, if only the title is missing, the first two lookups pass, id is then set to
        // props_expend_title, and that resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
