/*
 * Gives typed access to the item_card_info layout: a ConstraintLayout root with a SumTextView for
 * a sum and two TextViews, one for a name and one for a title. inflate creates the tree and always
 * finishes through bind. bind looks up the three children by id, in field order, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemCardInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as SumTextView; bind reads the view under R.id.cardInfoSum as that class.
     */
    @NonNull
    public final SumTextView cardInfoSum;

    @NonNull
    public final TextView cardInfoTextName;

    @NonNull
    public final TextView textTitle;

    private ItemCardInfoBinding(@NonNull ConstraintLayout rootView,
                                @NonNull SumTextView cardInfoSum, @NonNull TextView cardInfoTextName,
                                @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.cardInfoSum = cardInfoSum;
        this.cardInfoTextName = cardInfoTextName;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes are not turned into layout params
        // and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardInfoBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. Attach is false, so the inflater returns the item
        // root, which bind casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.item_card_info, parent, false);
        // When true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardInfoBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a break leaves id naming the view that was not found. For
        // example, with cardInfoSum and cardInfoTextName present but text_title absent, the
        // message names text_title.
        int id;
        missingId:
        {
            id = R.id.cardInfoSum;
            SumTextView cardInfoSum = ViewBindings.findChildViewById(rootView, id);
            if (cardInfoSum == null) {
                break missingId;
            }

            id = R.id.cardInfoTextName;
            TextView cardInfoTextName = ViewBindings.findChildViewById(rootView, id);
            if (cardInfoTextName == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is given a tree whose root is not a
            // ConstraintLayout.
            return new ItemCardInfoBinding((ConstraintLayout) rootView, cardInfoSum, cardInfoTextName,
                    textTitle);
        }
        // The message uses getResourceName, so it shows the package:type/entry name rather than
        // the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
