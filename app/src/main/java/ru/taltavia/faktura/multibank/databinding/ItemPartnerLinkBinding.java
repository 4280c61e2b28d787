/*
 * Wraps the item_partner_link layout, a CardView root holding a description text and an icon, in a
 * binding with one field per child. inflate creates the tree and passes it to bind. bind either
 * finds both children by id or throws a NullPointerException naming the one that is missing.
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

public final class ItemPartnerLinkBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView partnerLinkDescribe;

    @NonNull
    public final ImageView partnerLinkIcon;

    /**
     * Private, so every instance has passed both lookups in bind.
     */
    private ItemPartnerLinkBinding(@NonNull CardView rootView,
            @NonNull TextView partnerLinkDescribe, @NonNull ImageView partnerLinkIcon) {
        this.rootView = rootView;
        this.partnerLinkDescribe = partnerLinkDescribe;
        this.partnerLinkIcon = partnerLinkIcon;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPartnerLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPartnerLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attachment is done afterwards by
        // addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_partner_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPartnerLinkBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.partnerLinkDescribe;
            TextView partnerLinkDescribe = ViewBindings.findChildViewById(rootView, id);
            if (partnerLinkDescribe == null) {
                break missingId;
            }

            id = R.id.partnerLinkIcon;
            ImageView partnerLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (partnerLinkIcon == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a CardView; another root type throws
            // ClassCastException.
            return new ItemPartnerLinkBinding((CardView) rootView, partnerLinkDescribe,
                    partnerLinkIcon);
        }
        // Example: with the description present but the icon absent, the break happens at the
        // second check, so id is R.id.partnerLinkIcon and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
