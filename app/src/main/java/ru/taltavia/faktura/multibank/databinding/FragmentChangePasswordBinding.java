/*
 * Wraps the view tree of layout fragment_change_password: a RelativeLayout root and seventeen
 * required descendants. They include three TextboxControl fields, a ListPasswordRequirements view,
 * two RelativeLayouts, two ImageViews, five TextViews, an AppCompatButton and an ImageButton. The
 * inflate overloads build the tree and hand it to bind. bind resolves each id in turn, in
 * alphabetical order of field name, and either passes every view to the private constructor or
 * throws for the first id missing. The fields are final, so a binding always refers to the views
 * of the tree it was bound to.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.ListPasswordRequirements;

public final class FragmentChangePasswordBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the given view to RelativeLayout after all
     * seventeen lookups succeed, so a root of another class fails at that cast with
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton changePasswordBackButton;

    @NonNull
    public final AppCompatButton changePasswordButton;

    @NonNull
    public final TextView changePasswordDescription;

    /**
     * Resolved independently of changePasswordNegativeResultIcon and
     * changePasswordNegativeResultText. bind checks only that each id exists somewhere under the
     * root, not how the three views are nested.
     */
    @NonNull
    public final RelativeLayout changePasswordNegativeResult;

    @NonNull
    public final ImageView changePasswordNegativeResultIcon;

    @NonNull
    public final TextView changePasswordNegativeResultText;

    /**
     * Unlike the negative block, the positive block has an icon field but no text field. Both
     * result layouts still have to be present for bind to succeed.
     */
    @NonNull
    public final RelativeLayout changePasswordPositiveResult;

    @NonNull
    public final ImageView changePasswordPositiveResultIcon;

    @NonNull
    public final TextView changePasswordRecommendations;

    @NonNull
    public final ListPasswordRequirements changePasswordTipsList;

    @NonNull
    public final TextView changePasswordTitle;

    /**
     * Held as a LinearLayout, not a Toolbar widget, so callers get only LinearLayout methods
     * through this field.
     */
    @NonNull
    public final LinearLayout changePasswordToolbar;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView descriptionForChangePassword;

    /**
     * newPassword, oldPassword and reEnterNewPassword share the TextboxControl type. Which of them
     * a caller reads depends only on the id each was found under.
     */
    @NonNull
    public final TextboxControl newPassword;

    @NonNull
    public final TextboxControl oldPassword;

    @NonNull
    public final TextboxControl reEnterNewPassword;

    /**
     * Parameters follow the field order and the lookup order in bind. The three TextboxControls
     * sit next to each other, and five arguments are TextViews, so swapping two same-typed
     * arguments would compile without error. Keep the orders matched when a view is added.
     */
    private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton changePasswordBackButton, @NonNull AppCompatButton changePasswordButton, @NonNull TextView changePasswordDescription, @NonNull RelativeLayout changePasswordNegativeResult, @NonNull ImageView changePasswordNegativeResultIcon, @NonNull TextView changePasswordNegativeResultText, @NonNull RelativeLayout changePasswordPositiveResult, @NonNull ImageView changePasswordPositiveResultIcon, @NonNull TextView changePasswordRecommendations, @NonNull ListPasswordRequirements changePasswordTipsList, @NonNull TextView changePasswordTitle, @NonNull LinearLayout changePasswordToolbar, @NonNull ConstraintLayout content, @NonNull TextView descriptionForChangePassword, @NonNull TextboxControl newPassword, @NonNull TextboxControl oldPassword, @NonNull TextboxControl reEnterNewPassword) {
        this.rootView = rootView;
        this.changePasswordBackButton = changePasswordBackButton;
        this.changePasswordButton = changePasswordButton;
        this.changePasswordDescription = changePasswordDescription;
        this.changePasswordNegativeResult = changePasswordNegativeResult;
        this.changePasswordNegativeResultIcon = changePasswordNegativeResultIcon;
        this.changePasswordNegativeResultText = changePasswordNegativeResultText;
        this.changePasswordPositiveResult = changePasswordPositiveResult;
        this.changePasswordPositiveResultIcon = changePasswordPositiveResultIcon;
        this.changePasswordRecommendations = changePasswordRecommendations;
        this.changePasswordTipsList = changePasswordTipsList;
        this.changePasswordTitle = changePasswordTitle;
        this.changePasswordToolbar = changePasswordToolbar;
        this.content = content;
        this.descriptionForChangePassword = descriptionForChangePassword;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.reEnterNewPassword = reEnterNewPassword;
    }

    /**
     * Returns the same root passed to the constructor, typed as RelativeLayout rather than the
     * View that ViewBinding declares.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent container, so the returned root is unattached and carries no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with attachToRoot false lets the inflater size layout params for parent
        // without attaching. Attaching is done by hand below so that bind always receives the
        // inflated root itself.
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            // Called only when attachToParent is true, and then parent has to be non-null for
            // addView to run on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
        // Before each lookup, id receives the id being searched, so at the first null result it
        // names the missing view. id2 lifts that value out of the nesting to the single throw.
        int id;
        int id2;
        id = R.id.changePasswordBackButton;
        // findChildViewById returns null when no descendant has the id, which leads to the else
        // branch for this step. A view of another class under the id instead fails at the cast
        // with ClassCastException.
        ImageButton changePasswordBackButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (changePasswordBackButton != null) {
            id = R.id.changePasswordButton;
            AppCompatButton changePasswordButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (changePasswordButton != null) {
                id = R.id.changePasswordDescription;
                TextView changePasswordDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (changePasswordDescription != null) {
                    id = R.id.changePasswordNegativeResult;
                    RelativeLayout changePasswordNegativeResult = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (changePasswordNegativeResult != null) {
                        id = R.id.changePasswordNegativeResultIcon;
                        ImageView changePasswordNegativeResultIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (changePasswordNegativeResultIcon != null) {
                            id = R.id.changePasswordNegativeResultText;
                            TextView changePasswordNegativeResultText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (changePasswordNegativeResultText != null) {
                                id = R.id.changePasswordPositiveResult;
                                RelativeLayout changePasswordPositiveResult = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (changePasswordPositiveResult != null) {
                                    id = R.id.changePasswordPositiveResultIcon;
                                    ImageView changePasswordPositiveResultIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (changePasswordPositiveResultIcon != null) {
                                        id = R.id.changePasswordRecommendations;
                                        TextView changePasswordRecommendations = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (changePasswordRecommendations != null) {
                                            id = R.id.changePasswordTipsList;
                                            // The cast requires the view under this id to be a
                                            // ListPasswordRequirements or a subclass of it. A
                                            // plain view with the id gives ClassCastException, not
                                            // the missing-view message.
                                            ListPasswordRequirements changePasswordTipsList = (ListPasswordRequirements) ViewBindings.findChildViewById(rootView, id);
                                            if (changePasswordTipsList != null) {
                                                id = R.id.changePasswordTitle;
                                                TextView changePasswordTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (changePasswordTitle != null) {
                                                    id = R.id.changePasswordToolbar;
                                                    LinearLayout changePasswordToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (changePasswordToolbar != null) {
                                                        id = R.id.content;
                                                        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (content != null) {
                                                            id = R.id.descriptionForChangePassword;
                                                            TextView descriptionForChangePassword = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (descriptionForChangePassword != null) {
                                                                // newPassword is checked before oldPassword, so if
                                                                // both are missing, the message names newPassword.
                                                                id = R.id.newPassword;
                                                                TextboxControl newPassword = (TextboxControl) ViewBindings.findChildViewById(rootView, id);
                                                                if (newPassword != null) {
                                                                    id = R.id.oldPassword;
                                                                    TextboxControl oldPassword = (TextboxControl) ViewBindings.findChildViewById(rootView, id);
                                                                    if (oldPassword != null) {
                                                                        id = R.id.reEnterNewPassword;
                                                                        TextboxControl reEnterNewPassword = (TextboxControl) ViewBindings.findChildViewById(rootView, id);
                                                                        if (reEnterNewPassword != null) {
                                                                            // Reached only when all seventeen lookups return a
                                                                            // view. The root cast here is the last step that can
                                                                            // fail.
                                                                            return new FragmentChangePasswordBinding((RelativeLayout) rootView, changePasswordBackButton, changePasswordButton, changePasswordDescription, changePasswordNegativeResult, changePasswordNegativeResultIcon, changePasswordNegativeResultText, changePasswordPositiveResult, changePasswordPositiveResultIcon, changePasswordRecommendations, changePasswordTipsList, changePasswordTitle, changePasswordToolbar, content, descriptionForChangePassword, newPassword, oldPassword, reEnterNewPassword);
                                                                        }
                                                                        // Every failing branch copies the current id in the
                                                                        // same way. The branch itself makes no difference to
                                                                        // the message; only the id last assigned does.
                                                                        id2=id;
                                                                    }else{
                                                                        id2=id;
                                                                    }
                                                                }else{
                                                                    id2=id;
                                                                }
                                                            }else{
                                                                id2=id;
                                                            }
                                                        }else{
                                                            id2=id;
                                                        }
                                                    }else{
                                                        id2=id;
                                                    }
                                                }else{
                                                    id2=id;
                                                }
                                            }else{
                                                id2=id;
                                            }
                                        }else{
                                            id2=id;
                                        }
                                    }else{
                                        id2=id;
                                    }
                                }else{
                                    id2=id;
                                }
                            }else{
                                id2=id;
                            }
                        }else{
                            id2=id;
                        }
                    }else{
                        id2=id;
                    }
                }else{
                    id2=id;
                }
            }else{
                id2=id;
            }
        }else{
            id2=id;
        }
        // getResourceName expands the numeric id into its package:type/entry name. For example, a
        // missing reEnterNewPassword gives a message ending in id/reEnterNewPassword.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }
}
