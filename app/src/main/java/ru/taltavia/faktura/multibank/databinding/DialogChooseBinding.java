/*
 * Holds typed references to the views of the dialog_choose layout: a RelativeLayout root with two
 * images, a title and a RecyclerView list. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up each child by id in a fixed order and constructs the binding only when
 * all four are found. Callers read the public fields directly, and getRoot returns the root to put
 * on screen.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class DialogChooseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView chooseDialogBackArrow;

    @NonNull
    public final RecyclerView chooseDialogList;

    @NonNull
    public final TextView chooseDialogTitle;

    @NonNull
    public final ImageView fpsIcon;

    private DialogChooseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chooseDialogBackArrow, @NonNull RecyclerView chooseDialogList, @NonNull TextView chooseDialogTitle, @NonNull ImageView fpsIcon) {
        this.rootView = rootView;
        this.chooseDialogBackArrow = chooseDialogBackArrow;
        this.chooseDialogList = chooseDialogList;
        this.chooseDialogTitle = chooseDialogTitle;
        this.fpsIcon = fpsIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached; the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // false is passed here even when attaching, so the inflater only uses parent to build
        // layout params. The addView call below does the attaching, and it needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChooseBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        // For example, if chooseDialogBackArrow and chooseDialogList are found but
        // chooseDialogTitle is not, id still holds R.id.chooseDialogTitle when the break fires, so
        // that name goes into the message.
        missingId:
        {
            id = R.id.chooseDialogBackArrow;
            ImageView chooseDialogBackArrow = ViewBindings.findChildViewById(rootView, id);
            if (chooseDialogBackArrow == null) {
                break missingId;
            }

            id = R.id.chooseDialogList;
            RecyclerView chooseDialogList = ViewBindings.findChildViewById(rootView, id);
            if (chooseDialogList == null) {
                break missingId;
            }

            id = R.id.chooseDialogTitle;
            TextView chooseDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (chooseDialogTitle == null) {
                break missingId;
            }

            id = R.id.fpsIcon;
            ImageView fpsIcon = ViewBindings.findChildViewById(rootView, id);
            if (fpsIcon == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; any other root type fails
            // here with ClassCastException, and only after all four lookups succeed.
            return new DialogChooseBinding((RelativeLayout) rootView, chooseDialogBackArrow,
                    chooseDialogList, chooseDialogTitle, fpsIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
