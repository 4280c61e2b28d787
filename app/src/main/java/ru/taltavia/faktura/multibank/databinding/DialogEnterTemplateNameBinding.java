/*
 * Binds the dialog_enter_template_name layout: a LinearLayout root, also exposed as container,
 * holding one TextboxControl from the app's model.forms package. inflate builds the tree and calls
 * bind. bind casts the root and finds created_template_name by id, throwing a NullPointerException
 * with that id's name if it is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class DialogEnterTemplateNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    /**
     * Typed as TextboxControl, so the generic result of findChildViewById is cast to that class on
     * assignment. A view of another type under this id fails with ClassCastException.
     */
    @NonNull
    public final TextboxControl createdTemplateName;

    private DialogEnterTemplateNameBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextboxControl createdTemplateName) {
        this.rootView = rootView;
        this.container = container;
        this.createdTemplateName = createdTemplateName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEnterTemplateNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnterTemplateNameBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout params here. addView attaches the root and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_enter_template_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterTemplateNameBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        missingId:
        {
            // Cast before the lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even if the child exists.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.created_template_name;
            TextboxControl createdTemplateName = ViewBindings.findChildViewById(rootView, id);
            if (createdTemplateName == null) {
                break missingId;
            }

            return new DialogEnterTemplateNameBinding((LinearLayout) rootView, container, createdTemplateName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
