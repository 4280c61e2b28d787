/*
 * Wraps the dialog_qr_error layout: a LinearLayout root holding one required TextView under
 * R.id.message, fetched once in bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class DialogQrErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView message;

    private DialogQrErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQrErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQrErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the root still gets layout parameters from a non-null
        // parent. Attaching is left to the flag below, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_qr_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQrErrorBinding bind(@NonNull View rootView) {
        // With a single view there is no labeled block; the missing-view check and the exception
        // sit inline, and the message carries the resource name of R.id.message.
        int id = R.id.message;
        TextView message = ViewBindings.findChildViewById(rootView, id);
        if (message == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Returned only after the message view is found. The cast throws ClassCastException if the
        // layout root is not a LinearLayout.
        return new DialogQrErrorBinding((LinearLayout) rootView, message);
    }
}
