/*
 * Binds the dialog_choose_email layout, whose LinearLayout root holds two radio buttons and an
 * email text field inside its TextInputLayout. inflate builds the tree and passes it to bind. bind
 * casts the root, then finds the four children by id and throws, naming the first one absent. The
 * container field and getRoot refer to the same LinearLayout object, since both come from the one
 * root cast.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;

public final class DialogChooseEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RadioButton fakeRadioBtn;

    @NonNull
    public final TextInputEditText otherEmail;

    @NonNull
    public final TextInputLayout otherEmailContainer;

    @NonNull
    public final RadioButton ownEmail;

    private DialogChooseEmailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull RadioButton fakeRadioBtn, @NonNull TextInputEditText otherEmail, @NonNull TextInputLayout otherEmailContainer, @NonNull RadioButton ownEmail) {
        this.rootView = rootView;
        this.container = container;
        this.fakeRadioBtn = fakeRadioBtn;
        this.otherEmail = otherEmail;
        this.otherEmailContainer = otherEmailContainer;
        this.ownEmail = ownEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChooseEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChooseEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The inflater is told not to attach, so attaching stays under this method's control.
        // parent is still used for layout params, and addView below requires it to be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_choose_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChooseEmailBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        missingId:
        {
            // Runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any missing child is reported.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.fake_radio_btn;
            RadioButton fakeRadioBtn = ViewBindings.findChildViewById(rootView, id);
            if (fakeRadioBtn == null) {
                break missingId;
            }

            id = R.id.other_email;
            TextInputEditText otherEmail = ViewBindings.findChildViewById(rootView, id);
            if (otherEmail == null) {
                break missingId;
            }

            id = R.id.other_email_container;
            TextInputLayout otherEmailContainer = ViewBindings.findChildViewById(rootView, id);
            if (otherEmailContainer == null) {
                break missingId;
            }

            id = R.id.own_email;
            RadioButton ownEmail = ViewBindings.findChildViewById(rootView, id);
            if (ownEmail == null) {
                break missingId;
            }

            return new DialogChooseEmailBinding((LinearLayout) rootView, container, fakeRadioBtn,
                    otherEmail, otherEmailContainer, ownEmail);
        }
        // getResourceName gives the full package:type/entry form, for example ending in
        // id/other_email_container when that lookup was the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
