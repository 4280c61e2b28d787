/*
 * Holds typed references to the views of the rate_plan_item layout, whose root must be a CardView
 * with a description, price, title and switch beneath it. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already-inflated root
 * to bind directly. bind resolves every child by id once, so later code reads the public fields
 * instead of repeating lookups. If any child is absent, bind fails with the name of the first id
 * it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.taltavia.faktura.multibank.R;

/**
 * Тарифный план
 *
 * @see R.layout#rate_plan_item
 */
@SuppressWarnings("UnusedDeclaration")
public final class RatePlanItemBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView ratePlanDescription;

    @NonNull
    public final TextView ratePlanPrice;

    @NonNull
    public final SwitchMaterial ratePlanSwitch;

    @NonNull
    public final TextView ratePlanTitle;

    /**
     * Same object as rootView: bind casts the root card into this field rather than searching for
     * it.
     */
    @NonNull
    public final CardView smsRatePlanCardView;

    private RatePlanItemBinding(
            @NonNull CardView rootView,
            @NonNull TextView ratePlanDescription,
            @NonNull TextView ratePlanPrice,
            @NonNull SwitchMaterial ratePlanSwitch,
            @NonNull TextView ratePlanTitle,
            @NonNull CardView smsRatePlanCardView
    ) {
        this.rootView = rootView;
        this.ratePlanDescription = ratePlanDescription;
        this.ratePlanPrice = ratePlanPrice;
        this.ratePlanSwitch = ratePlanSwitch;
        this.ratePlanTitle = ratePlanTitle;
        this.smsRatePlanCardView = smsRatePlanCardView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RatePlanItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes get no LayoutParams until the
        // view is added to some container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatePlanItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent while attaching is false lets the inflater build LayoutParams for the
        // root from the parent's type. Attaching is done by hand on the next lines, and a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.rate_plan_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatePlanItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this block leaves id
        // holding the first one not found. For example, if the description exists but
        // ratePlanPrice is absent, the block stops before the switch and the message names
        // ratePlanPrice.
        missingId:
        {
            id = R.id.ratePlanDescription;
            TextView ratePlanDescription = ViewBindings.findChildViewById(rootView, id);
            if (ratePlanDescription == null) {
                break missingId;
            }

            id = R.id.ratePlanPrice;
            TextView ratePlanPrice = ViewBindings.findChildViewById(rootView, id);
            if (ratePlanPrice == null) {
                break missingId;
            }

            id = R.id.ratePlanSwitch;
            SwitchMaterial ratePlanSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ratePlanSwitch == null) {
                break missingId;
            }

            id = R.id.ratePlanTitle;
            TextView ratePlanTitle = ViewBindings.findChildViewById(rootView, id);
            if (ratePlanTitle == null) {
                break missingId;
            }

            CardView smsRatePlanCardView = (CardView) rootView;

            return new RatePlanItemBinding(
                    (CardView) rootView,
                    ratePlanDescription,
                    ratePlanPrice,
                    ratePlanSwitch,
                    ratePlanTitle,
                    smsRatePlanCardView
            );
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
