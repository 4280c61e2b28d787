/*
 * Gives typed access to the item_no_finance layout: a CardView root holding a description text, an
 * icon and three plain views exposed as noFinanceFirstCard, noFinanceSecondCard and
 * noFinanceThirdCard. bind searches the five child IDs in order and returns a binding only when
 * all five are present; inflate creates the view tree and hands it to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemNoFinanceBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView noFinanceDescription;

    /**
     * Typed as plain View, so any view class under this ID is accepted; the same holds for the
     * second and third card fields.
     */
    @NonNull
    public final View noFinanceFirstCard;

    @NonNull
    public final ImageView noFinanceIcon;

    @NonNull
    public final View noFinanceSecondCard;

    @NonNull
    public final View noFinanceThirdCard;

    private ItemNoFinanceBinding(@NonNull CardView rootView,
                                 @NonNull TextView noFinanceDescription,
                                 @NonNull View noFinanceFirstCard,
                                 @NonNull ImageView noFinanceIcon,
                                 @NonNull View noFinanceSecondCard,
                                 @NonNull View noFinanceThirdCard) {
        this.rootView = rootView;
        this.noFinanceDescription = noFinanceDescription;
        this.noFinanceFirstCard = noFinanceFirstCard;
        this.noFinanceIcon = noFinanceIcon;
        this.noFinanceSecondCard = noFinanceSecondCard;
        this.noFinanceThirdCard = noFinanceThirdCard;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNoFinanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNoFinanceBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflated detached; addView below attaches the root only when attachToParent is true, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.item_no_finance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNoFinanceBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup skips the constructor call and drops to the code after this block, which
        // reports the ID held in id.
        missingId:
        {
            id = R.id.no_finance_description;
            TextView noFinanceDescription = ViewBindings.findChildViewById(rootView, id);
            if (noFinanceDescription != null) {
                // For example, with no_finance_description present and no_finance_first_card
                // absent, id keeps R.id.no_finance_first_card and the three later IDs are never
                // searched.
                id = R.id.no_finance_first_card;
                View noFinanceFirstCard = ViewBindings.findChildViewById(rootView, id);
                if (noFinanceFirstCard != null) {
                    id = R.id.no_finance_icon;
                    ImageView noFinanceIcon = ViewBindings.findChildViewById(rootView, id);
                    if (noFinanceIcon != null) {
                        id = R.id.no_finance_second_card;
                        View noFinanceSecondCard = ViewBindings.findChildViewById(rootView, id);
                        if (noFinanceSecondCard != null) {
                            id = R.id.no_finance_third_card;
                            View noFinanceThirdCard = ViewBindings.findChildViewById(rootView, id);
                            if (noFinanceThirdCard != null) {
                                // The root is cast to CardView to match getRoot; binding a view of
                                // another type throws ClassCastException here.
                                return new ItemNoFinanceBinding((CardView) rootView, noFinanceDescription,
                                        noFinanceFirstCard, noFinanceIcon, noFinanceSecondCard, noFinanceThirdCard);
                            }
                        }
                    }
                }
            }
        }
        // Throws NullPointerException carrying the resource name, so the failure points to the
        // layout ID instead of showing up later as a null dereference.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
