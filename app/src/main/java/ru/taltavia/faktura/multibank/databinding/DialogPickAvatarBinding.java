/*
 * Finds the eight required child views of the dialog_pick_avatar layout and keeps them as typed,
 * non-null fields on a holder whose root is a RelativeLayout. inflate builds the tree and passes
 * it to bind. bind checks the views in declaration order and throws at the first one missing, so a
 * holder is never returned partly filled.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * The fields are final and set once by the private constructor, so a holder always reflects the
 * single tree passed to bind. Inflating the layout again needs a new holder.
 */
public final class DialogPickAvatarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout buttonsHolder;

    @NonNull
    public final LinearLayout camera;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout delete;

    @NonNull
    public final LinearLayout gallery;

    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final TextView title;

    private DialogPickAvatarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout buttonsHolder,
            @NonNull LinearLayout camera, @NonNull TextView cancel, @NonNull LinearLayout container,
            @NonNull LinearLayout delete, @NonNull LinearLayout gallery, @NonNull FrameLayout progress,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.buttonsHolder = buttonsHolder;
        this.camera = camera;
        this.cancel = cancel;
        this.container = container;
        this.delete = delete;
        this.gallery = gallery;
        this.progress = progress;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPickAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, this shortcut never reaches addView, and the root gets no
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPickAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always given false, because true would make it return the parent rather
        // than the inflated root that bind expects.
        View root = inflater.inflate(R.layout.dialog_pick_avatar, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPickAvatarBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order, so if both camera and delete are absent, the exception names
        // camera. Only the first gap is reported.
        missingId: {
            id = R.id.buttons_holder;
            // Only descendants of the root are searched, so the root RelativeLayout itself never
            // matches an id.
            RelativeLayout buttonsHolder = ViewBindings.findChildViewById(rootView, id);
            if (buttonsHolder == null) {
                break missingId;
            }

            id = R.id.camera;
            LinearLayout camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.delete;
            LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.gallery;
            LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }

            id = R.id.progress;
            FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.title;
            // R.id.title is also looked up by other layouts in the app. This search is confined to
            // this root's descendants, so those other views cannot be picked up here.
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast happens only after all eight lookups succeed, so a missing view is
            // reported before a wrong root type can raise ClassCastException.
            return new DialogPickAvatarBinding((RelativeLayout) rootView, buttonsHolder, camera, cancel, container,
                    delete, gallery, progress, title);
        }
        // getResourceName turns the int id left in id into its package-qualified name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
