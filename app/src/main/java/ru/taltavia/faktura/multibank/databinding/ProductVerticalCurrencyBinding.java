/*
 * Holds typed references to the views of the product_vertical_currency layout: a card, a
 * SumTextView for the amount, and two text views for the currency abbreviation and name, all under
 * a ConstraintLayout root. Callers get an instance from inflate, which builds the view tree and
 * passes it to bind, or they call bind directly on a tree inflated elsewhere. The constructor is
 * private and is only called from bind, so every instance comes through bind's lookups.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Represents currency products in a vertical orientation view.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ProductVerticalCurrencyBinding implements ViewBinding {

    /**
     * Root of the bound tree; it is private, so callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView productVerticalCardCurrency;

    @NonNull
    public final SumTextView productVerticalCurrency;

    @NonNull
    public final TextView productVerticalCurrencyAbbreviation;

    @NonNull
    public final TextView productVerticalCurrencyName;

    /**
     * Stores the views that bind found without checking them again, so these references are
     * non-null only because bind rejects any missing view before it gets here.
     */
    private ProductVerticalCurrencyBinding(
                                           @NonNull ConstraintLayout rootView,
                                           @NonNull CardView productVerticalCardCurrency,
                                           @NonNull SumTextView productVerticalCurrency,
                                           @NonNull TextView productVerticalCurrencyAbbreviation,
                                           @NonNull TextView productVerticalCurrencyName) {
        this.rootView = rootView;
        this.productVerticalCardCurrency = productVerticalCardCurrency;
        this.productVerticalCurrency = productVerticalCurrency;
        this.productVerticalCurrencyAbbreviation = productVerticalCurrencyAbbreviation;
        this.productVerticalCurrencyName = productVerticalCurrencyName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no layout parameters from a
     * container until someone adds it to one.
     */
    @NonNull
    public static ProductVerticalCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand, so the parent only supplies
     * layout parameters here; when attachToParent is true, parent must be non-null because addView
     * is called on it.
     */
    @NonNull
    public static ProductVerticalCurrencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_vertical_currency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the four required children by id in a fixed order and returns a binding only when
     * all of them are found; the first missing child ends the search, and that child is the one
     * reported.
     */
    @NonNull
    public static ProductVerticalCurrencyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // id is assigned before each lookup so that after a break it still holds the id of the
            // view that was not found.
            id = R.id.productVerticalCardCurrency;
            CardView productVerticalCardCurrency = ViewBindings.findChildViewById(rootView, id);
            if (productVerticalCardCurrency == null) {
                break missingId;
            }

            id = R.id.productVerticalCurrency;
            SumTextView productVerticalCurrency = ViewBindings.findChildViewById(rootView, id);
            if (productVerticalCurrency == null) {
                break missingId;
            }

            id = R.id.productVerticalCurrencyAbbreviation;
            TextView productVerticalCurrencyAbbreviation = ViewBindings.findChildViewById(rootView, id);
            if (productVerticalCurrencyAbbreviation == null) {
                break missingId;
            }

            id = R.id.productVerticalCurrencyName;
            TextView productVerticalCurrencyName = ViewBindings.findChildViewById(rootView, id);
            if (productVerticalCurrencyName == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type fails
            // here with a ClassCastException rather than the missing-view error.
            return new ProductVerticalCurrencyBinding((ConstraintLayout) rootView, productVerticalCardCurrency,
                    productVerticalCurrency, productVerticalCurrencyAbbreviation, productVerticalCurrencyName);
        }
        // This is reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, so a missing productVerticalCurrencyName is reported by its
        // resource entry name rather than by a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
