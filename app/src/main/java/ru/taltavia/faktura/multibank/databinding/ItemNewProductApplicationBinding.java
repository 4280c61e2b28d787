/*
 * Gives typed access to the three child views of the item_new_product_application layout, which
 * sit under a CardView root. inflate builds the view tree and defers to bind. bind checks
 * constrain_item, icon_application and text_application in that order and throws on the first one
 * that is absent, so every returned binding has all three fields set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemNewProductApplicationBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout constrainItem;

    @NonNull
    public final ImageView iconApplication;

    @NonNull
    public final TextView textApplication;

    private ItemNewProductApplicationBinding(@NonNull CardView rootView,
                                             @NonNull ConstraintLayout constrainItem,
                                             @NonNull ImageView iconApplication,
                                             @NonNull TextView textApplication) {
        this.rootView = rootView;
        this.constrainItem = constrainItem;
        this.iconApplication = iconApplication;
        this.textApplication = textApplication;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewProductApplicationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewProductApplicationBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // The layout is inflated detached and then added manually only when attachToParent is
        // true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_new_product_application, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewProductApplicationBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup runs only if the one before it succeeded. With constrain_item present
            // and icon_application absent, id stops at icon_application and text_application is
            // never searched.
            id = R.id.constrain_item;
            ConstraintLayout constrainItem = ViewBindings.findChildViewById(rootView, id);
            if (constrainItem != null) {
                id = R.id.icon_application;
                ImageView iconApplication = ViewBindings.findChildViewById(rootView, id);
                if (iconApplication != null) {
                    id = R.id.text_application;
                    TextView textApplication = ViewBindings.findChildViewById(rootView, id);
                    if (textApplication != null) {
                        // The root is cast to CardView, so bind accepts only a CardView that holds
                        // these IDs.
                        return new ItemNewProductApplicationBinding((CardView) rootView, constrainItem,
                                iconApplication, textApplication);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of the
        // first absent ID.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
