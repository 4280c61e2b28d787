/*
 * Binds the item_cards layout, whose root is a CardView with a logo and a card-type image below
 * it. Unlike the other children, the root is also exposed as a field: bind takes it by casting
 * rather than by lookup. The two image children are then found by id, and a NullPointerException
 * names the first one that is missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;

public final class ItemCardsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * The same object as the root, so iconProductCard and getRoot() return one instance.
     */
    @NonNull
    public final CardView iconProductCard;

    @NonNull
    public final HideEmptyImageView logo;

    @NonNull
    public final ImageView logoCardType;

    private ItemCardsBinding(@NonNull CardView rootView, @NonNull CardView iconProductCard,
                             @NonNull HideEmptyImageView logo, @NonNull ImageView logoCardType) {
        this.rootView = rootView;
        this.iconProductCard = iconProductCard;
        this.logo = logo;
        this.logoCardType = logoCardType;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets parent supply layout params while
        // the returned view stays the CardView root that bind casts.
        View root = inflater.inflate(R.layout.item_cards, parent, false);
        // parent must be non-null when this is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardsBinding bind(@NonNull View rootView) {
        // Taken by cast because findChildViewById only searches below the root. This cast runs
        // before any lookup, so a root that is not a CardView throws ClassCastException before a
        // missing child could be reported.
        CardView iconProductCard = (CardView) rootView;

        int id;
        missingId:
        {
            // logo is checked before logo_card_type, so if both are missing, only logo is named.
            id = R.id.logo;
            HideEmptyImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.logo_card_type;
            ImageView logoCardType = ViewBindings.findChildViewById(rootView, id);
            if (logoCardType == null) {
                break missingId;
            }

            return new ItemCardsBinding((CardView) rootView, iconProductCard, logo, logoCardType);
        }
        // id holds whichever of the two child ids failed; the root never reaches here, since it is
        // not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
