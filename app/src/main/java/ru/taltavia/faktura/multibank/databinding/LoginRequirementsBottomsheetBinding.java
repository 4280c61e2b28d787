/*
 * Wraps the login requirements bottom sheet layout, which exposes only its LinearLayout root and
 * no child views. Inflation passes straight to bind, which checks the view for null and casts it,
 * so no child lookup can fail.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class LoginRequirementsBottomsheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LoginRequirementsBottomsheetBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginRequirementsBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginRequirementsBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent gives layout params only; attaching is done explicitly below, and parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.login_requirements_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginRequirementsBottomsheetBinding bind(@NonNull View rootView) {
        // With no children to look up, this null check is the only failure path besides the cast;
        // it throws with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException at this cast.
        return new LoginRequirementsBottomsheetBinding((LinearLayout) rootView);
    }
}
