/*
 * Holds typed references to the image and text of the item_poi_contact layout, whose root must be
 * a ConstraintLayout. inflate builds the tree and hands it to bind. bind finds both children by id
 * and returns a complete binding, or throws a NullPointerException naming the first id it could
 * not find.
 */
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

public final class ItemPoiContactBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemPoiContactImage;

    @NonNull
    public final TextView itemPoiContactText;

    /**
     * Private; only bind creates instances, once both children are found.
     */
    private ItemPoiContactBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView itemPoiContactImage, @NonNull TextView itemPoiContactText) {
        this.rootView = rootView;
        this.itemPoiContactImage = itemPoiContactImage;
        this.itemPoiContactText = itemPoiContactText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPoiContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPoiContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters without attaching. Attachment happens through
        // addView below, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_poi_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPoiContactBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.itemPoiContactImage;
            ImageView itemPoiContactImage = ViewBindings.findChildViewById(rootView, id);
            if (itemPoiContactImage == null) {
                break missingId;
            }

            id = R.id.itemPoiContactText;
            TextView itemPoiContactText = ViewBindings.findChildViewById(rootView, id);
            if (itemPoiContactText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other type throws
            // ClassCastException.
            return new ItemPoiContactBinding((ConstraintLayout) rootView, itemPoiContactImage,
                    itemPoiContactText);
        }
        // Example: with the image present but no text view, id holds R.id.itemPoiContactText when
        // the block is left, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
