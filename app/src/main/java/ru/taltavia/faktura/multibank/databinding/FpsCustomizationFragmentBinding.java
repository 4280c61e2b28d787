/*
 * Builds a typed holder for the views of the fps_customization_fragment layout so that other code
 * can reach them through final fields instead of repeated lookups. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated tree to bind, and both
 * paths end in bind. bind resolves every required view by ID in a fixed order and fails fast on
 * the first one it cannot find. The resulting object holds no state beyond these view references.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;

public final class FpsCustomizationFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which lets the ViewBinding interface report
     * the concrete CoordinatorLayout type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AccountsControl fpsCustomizationAccount;

    @NonNull
    public final AppCompatButton fpsCustomizationButton;

    @NonNull
    public final TextView fpsCustomizationDescription;

    @NonNull
    public final AppBarLayout fpsSettingsAppBar;

    @NonNull
    public final ImageView fpsSettingsAppBarIcon;

    @NonNull
    public final TextView fpsSettingsAppbarTitle;

    @NonNull
    public final ImageButton fpsSettingsBackButton;

    @NonNull
    public final ImageView fpsSettingsDecorator;

    @NonNull
    public final FrameLayout fpsSettingsIconFrame;

    @NonNull
    public final MotionLayout fpsSettingsMotionLayout;

    @NonNull
    public final TextView fpsSettingsSubTitle;

    private FpsCustomizationFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout content, @NonNull AccountsControl fpsCustomizationAccount,
            @NonNull AppCompatButton fpsCustomizationButton,
            @NonNull TextView fpsCustomizationDescription, @NonNull AppBarLayout fpsSettingsAppBar,
            @NonNull ImageView fpsSettingsAppBarIcon, @NonNull TextView fpsSettingsAppbarTitle,
            @NonNull ImageButton fpsSettingsBackButton, @NonNull ImageView fpsSettingsDecorator,
            @NonNull FrameLayout fpsSettingsIconFrame, @NonNull MotionLayout fpsSettingsMotionLayout,
            @NonNull TextView fpsSettingsSubTitle) {
        this.rootView = rootView;
        this.content = content;
        this.fpsCustomizationAccount = fpsCustomizationAccount;
        this.fpsCustomizationButton = fpsCustomizationButton;
        this.fpsCustomizationDescription = fpsCustomizationDescription;
        this.fpsSettingsAppBar = fpsSettingsAppBar;
        this.fpsSettingsAppBarIcon = fpsSettingsAppBarIcon;
        this.fpsSettingsAppbarTitle = fpsSettingsAppbarTitle;
        this.fpsSettingsBackButton = fpsSettingsBackButton;
        this.fpsSettingsDecorator = fpsSettingsDecorator;
        this.fpsSettingsIconFrame = fpsSettingsIconFrame;
        this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
        this.fpsSettingsSubTitle = fpsSettingsSubTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FpsCustomizationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent; without a parent the inflater has no container
        // from which to derive the root's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FpsCustomizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout parameters that suit it, but attaching is
        // always left as false here and done by hand below, so bind always receives the layout's
        // own root rather than the parent.
        View root = inflater.inflate(R.layout.fps_customization_fragment, parent, false);
        // When attachToParent is true the parent must be non-null, because it is dereferenced
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FpsCustomizationFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block used as a single failure exit: each null lookup jumps past the return to
        // the error path, and id still holds the ID that was being searched for at that moment.
        missingId: {
            // id is set before each lookup so that a break reports exactly the view that was
            // missing, and the order of these steps decides which missing view is reported first
            // when several are absent.
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The field type comes from the assignment target, so a view with this ID that is not
            // an AccountsControl fails with a ClassCastException rather than being treated as
            // missing.
            id = R.id.fpsCustomizationAccount;
            AccountsControl fpsCustomizationAccount = ViewBindings.findChildViewById(rootView, id);
            if (fpsCustomizationAccount == null) {
                break missingId;
            }

            id = R.id.fpsCustomizationButton;
            AppCompatButton fpsCustomizationButton = ViewBindings.findChildViewById(rootView, id);
            if (fpsCustomizationButton == null) {
                break missingId;
            }

            id = R.id.fpsCustomizationDescription;
            TextView fpsCustomizationDescription = ViewBindings.findChildViewById(rootView, id);
            if (fpsCustomizationDescription == null) {
                break missingId;
            }

            id = R.id.fpsSettingsAppBar;
            AppBarLayout fpsSettingsAppBar = ViewBindings.findChildViewById(rootView, id);
            if (fpsSettingsAppBar == null) {
                break missingId;
            }

            id = R.id.fpsSettingsAppBarIcon;
            ImageView fpsSettingsAppBarIcon = ViewBindings.findChildViewById(rootView, id);
            if (fpsSettingsAppBarIcon == null) {
                break missingId;
            }

            id = R.id.fpsSettingsAppbarTitle;
            TextView fpsSettingsAppbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (fpsSettingsAppbarTitle == null) {
                break missingId;
            }

            id = R.id.fpsSettingsBackButton;
            ImageButton fpsSettingsBackButton = ViewBindings.findChildViewById(rootView, id);
            if (fpsSettingsBackButton == null) {
                break missingId;
            }

            id = R.id.fpsSettingsDecorator;
            ImageView fpsSettingsDecorator = ViewBindings.findChildViewById(rootView, id);
            if (fpsSettingsDecorator == null) {
                break missingId;
            }

            id = R.id.fpsSettingsIconFrame;
            FrameLayout fpsSettingsIconFrame = ViewBindings.findChildViewById(rootView, id);
            if (fpsSettingsIconFrame == null) {
                break missingId;
            }

            id = R.id.fpsSettingsMotionLayout;
            MotionLayout fpsSettingsMotionLayout = ViewBindings.findChildViewById(rootView, id);
            if (fpsSettingsMotionLayout == null) {
                break missingId;
            }

            id = R.id.fpsSettingsSubTitle;
            TextView fpsSettingsSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (fpsSettingsSubTitle == null) {
                break missingId;
            }

            // The root itself is cast, not searched for, so a layout whose top view is not a
            // CoordinatorLayout fails here with a ClassCastException even when every child was
            // found.
            return new FpsCustomizationFragmentBinding((CoordinatorLayout) rootView, content,
                    fpsCustomizationAccount, fpsCustomizationButton, fpsCustomizationDescription,
                    fpsSettingsAppBar, fpsSettingsAppBarIcon, fpsSettingsAppbarTitle,
                    fpsSettingsBackButton, fpsSettingsDecorator, fpsSettingsIconFrame,
                    fpsSettingsMotionLayout, fpsSettingsSubTitle);
        }
        // Turns the numeric ID into its full resource name, of the form package:id/entry. For
        // example, if fpsCustomizationButton is absent, the message ends in
        // ":id/fpsCustomizationButton".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
