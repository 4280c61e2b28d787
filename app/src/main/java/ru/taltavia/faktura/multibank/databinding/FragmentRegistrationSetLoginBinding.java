/*
 * Binds the eight required child views of the fragment_registration_set_login layout, whose root
 * is a RelativeLayout, to public final fields. Both inflate overloads inflate that layout and pass
 * the result to bind. bind checks the views one at a time, in the order written, and throws a
 * NullPointerException naming the first absent id. A returned binding therefore never holds a null
 * field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;

public final class FragmentRegistrationSetLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final FormLayout formLayout;

    @NonNull
    public final ExtendScrollView scroll;

    @NonNull
    public final LinearLayout setLoginToolbar;

    @NonNull
    public final TextView title;

    @NonNull
    public final Space topSpace;

    /**
     * Called only from bind, so each field is set once, from a lookup that has already been
     * checked.
     */
    private FragmentRegistrationSetLoginBinding(@NonNull RelativeLayout rootView,
                                                @NonNull ImageButton backButton, @NonNull AppCompatButton btn,
                                                @NonNull RelativeLayout content, @NonNull FormLayout formLayout,
                                                @NonNull ExtendScrollView scroll,
                                                @NonNull LinearLayout setLoginToolbar, @NonNull TextView title,
                                                @NonNull Space topSpace) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btn = btn;
        this.content = content;
        this.formLayout = formLayout;
        this.scroll = scroll;
        this.setLoginToolbar = setLoginToolbar;
        this.title = title;
        this.topSpace = topSpace;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static FragmentRegistrationSetLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegistrationSetLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater. The root is attached below with addView
        // instead, which requires a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.fragment_registration_set_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegistrationSetLoginBinding bind(@NonNull View rootView) {
        // Records which id is being searched, so the exception can report it.
        int id;
        id = R.id.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
        if (backButton != null) {
            id = R.id.btn;
            AppCompatButton btn = ViewBindings.findChildViewById(rootView, R.id.btn);
            if (btn != null) {
                id = R.id.content;
                RelativeLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
                if (content != null) {
                    // The field is named formLayout but the resource id is form_layout, so a
                    // failure here reports form_layout. The same holds for top_space below.
                    id = R.id.form_layout;
                    FormLayout formLayout = ViewBindings.findChildViewById(rootView, R.id.form_layout);
                    if (formLayout != null) {
                        id = R.id.scroll;
                        ExtendScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.scroll);
                        if (scroll != null) {
                            id = R.id.setLoginToolbar;
                            LinearLayout setLoginToolbar = ViewBindings.findChildViewById(rootView, R.id.setLoginToolbar);
                            if (setLoginToolbar != null) {
                                id = R.id.title;
                                TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                                if (title != null) {
                                    id = R.id.top_space;
                                    Space topSpace = ViewBindings.findChildViewById(rootView, R.id.top_space);
                                    if (topSpace != null) {
                                        // rootView itself is never looked up, only cast. The root
                                        // must be a RelativeLayout, or this line throws
                                        // ClassCastException even though every child was found.
                                        return new FragmentRegistrationSetLoginBinding((RelativeLayout) rootView, backButton, btn, content, formLayout, scroll, setLoginToolbar, title, topSpace);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout lacking the scroll view leaves id at R.id.scroll. setLoginToolbar,
        // title and topSpace are then never searched, and the message names scroll.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
