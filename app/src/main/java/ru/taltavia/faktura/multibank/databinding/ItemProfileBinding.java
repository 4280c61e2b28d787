/*
 * Gives typed access to the item_profile layout: a ConstraintLayout root with two divider images,
 * a logo, a notice-number text and a name text. inflate builds the tree and passes it to bind.
 * bind looks up the five children in a fixed order and returns a binding with every field set, or
 * throws a NullPointerException naming the first id it could not find.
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

public final class ItemProfileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageDivider;

    @NonNull
    public final ImageView imageEmptyDivider;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final TextView itemProfileNoticeNumber;

    @NonNull
    public final TextView textName;

    /**
     * Private; bind calls it only after all five lookups have returned views.
     */
    private ItemProfileBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageDivider, @NonNull ImageView imageEmptyDivider,
            @NonNull ImageView imageLogo, @NonNull TextView itemProfileNoticeNumber,
            @NonNull TextView textName) {
        this.rootView = rootView;
        this.imageDivider = imageDivider;
        this.imageEmptyDivider = imageEmptyDivider;
        this.imageLogo = imageLogo;
        this.itemProfileNoticeNumber = itemProfileNoticeNumber;
        this.textName = textName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout parameters; attaching is left to addView below. That
        // call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProfileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.image_divider;
            ImageView imageDivider = ViewBindings.findChildViewById(rootView, id);
            if (imageDivider == null) {
                break missingId;
            }

            id = R.id.image_empty_divider;
            ImageView imageEmptyDivider = ViewBindings.findChildViewById(rootView, id);
            if (imageEmptyDivider == null) {
                break missingId;
            }

            id = R.id.image_logo;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            // Ids mix underscore and camel case. Each lookup uses the id exactly as the R class
            // declares it, as with itemProfileNoticeNumber here.
            id = R.id.itemProfileNoticeNumber;
            TextView itemProfileNoticeNumber = ViewBindings.findChildViewById(rootView, id);
            if (itemProfileNoticeNumber == null) {
                break missingId;
            }

            id = R.id.text_name;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new ItemProfileBinding((ConstraintLayout) rootView, imageDivider,
                    imageEmptyDivider, imageLogo, itemProfileNoticeNumber, textName);
        }
        // Example: a layout with both dividers but no logo breaks at the third check. id is then
        // R.id.image_logo, which getResourceName turns into its package:id/image_logo name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
