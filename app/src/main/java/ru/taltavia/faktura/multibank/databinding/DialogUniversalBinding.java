/*
 * Binds the dialog_universal layout, whose only required child is the logo ImageView inside a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind either returns
 * a holder for both views or throws an exception naming the absent logo ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding for the layout named <code>dialog_universal</code>.
 */
public final class DialogUniversalBinding implements ViewBinding {
    public final ImageView dialogUniversalLogo;

    private final ConstraintLayout rootView;

    private DialogUniversalBinding(ConstraintLayout rootView, ImageView dialogUniversalLogo) {
        this.rootView = rootView;
        this.dialogUniversalLogo = dialogUniversalLogo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUniversalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUniversalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so bind receives the layout's own root. When attachToParent
        // is true, a non-null parent must be supplied for the addView call.
        View root = inflater.inflate(R.layout.dialog_universal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUniversalBinding bind(@NonNull View rootView) {
        // Looks up the required child; if it is missing, it is reported by its resource name.
        int id;
        // Breaking out skips the return. The single lookup has already set id, so the message
        // always names dialogUniversalLogo.
        missingId: {
            id = R.id.dialogUniversalLogo;
            ImageView dialogUniversalLogo = ViewBindings.findChildViewById(rootView, id);
            if (dialogUniversalLogo == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other type fails
            // with ClassCastException.
            return new DialogUniversalBinding((ConstraintLayout) rootView, dialogUniversalLogo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
