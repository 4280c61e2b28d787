/*
 * Binds the select_deivce layout, a RelativeLayout root with a radio button, device-type and
 * delete images, a divider, a container and three text views beneath it, two of them
 * HideEmptyTextView. bind resolves eight children by id and casts the root into tagDevice between
 * the fifth and sixth lookups. It throws an exception naming the first id it cannot find. Both
 * inflate overloads end in bind, so they share these checks.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * выбор устройства
 *
 * @see R.layout#select_deivce
 */
@SuppressWarnings("UnusedDeclaration")
public final class SelectDeivceBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RadioButton check;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView deleteBtn;

    @NonNull
    public final ImageView deviceType;

    /**
     * Typed as plain View, so any view class may carry R.id.divider without breaking bind.
     */
    @NonNull
    public final View divider;

    /**
     * Not looked up: bind assigns the root to it, so tagDevice and rootView are one
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout tagDevice;

    @NonNull
    public final TextView text1;

    /**
     * text2 and text3 use the app's HideEmptyTextView, so the views under those ids must be that
     * class. A plain TextView there fails bind with ClassCastException.
     */
    @NonNull
    public final HideEmptyTextView text2;

    @NonNull
    public final HideEmptyTextView text3;

    private SelectDeivceBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RadioButton check,
            @NonNull RelativeLayout container,
            @NonNull ImageView deleteBtn,
            @NonNull ImageView deviceType,
            @NonNull View divider,
            @NonNull RelativeLayout tagDevice,
            @NonNull TextView text1,
            @NonNull HideEmptyTextView text2,
            @NonNull HideEmptyTextView text3
    ) {
        this.rootView = rootView;
        this.check = check;
        this.container = container;
        this.deleteBtn = deleteBtn;
        this.deviceType = deviceType;
        this.divider = divider;
        this.tagDevice = tagDevice;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectDeivceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the binding of the inflated root whether or not it was attached to parent.
     */
    @NonNull
    public static SelectDeivceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.select_deivce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectDeivceBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go check, container, delete_btn, device_type, divider, text1, text2, text3, and
        // id is set before each, so the first missing one is reported. For example, if text1 and
        // text2 are both absent, id is R.id.text1 at the break and text2 is never searched.
        missingId:
        {
            id = R.id.check;
            RadioButton check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.delete_btn;
            ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.device_type;
            ImageView deviceType = ViewBindings.findChildViewById(rootView, id);
            if (deviceType == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Placed between lookups, this cast runs only after the first five children were
            // found, so a root of the wrong class is reported only when those exist.
            RelativeLayout tagDevice = (RelativeLayout) rootView;

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            HideEmptyTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            HideEmptyTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            return new SelectDeivceBinding(
                    (RelativeLayout) rootView,
                    check,
                    container,
                    deleteBtn,
                    deviceType,
                    divider,
                    tagDevice,
                    text1,
                    text2,
                    text3
            );
        }
        // Builds the message from the resource name of the id that broke the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
