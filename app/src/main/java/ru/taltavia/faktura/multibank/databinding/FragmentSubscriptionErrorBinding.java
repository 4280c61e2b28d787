/*
 * Holds typed references to the views of the fragment_subscription_error layout, whose root is a
 * CoordinatorLayout. inflate builds the tree from R.layout.fragment_subscription_error and passes
 * the root to bind. bind resolves seventeen child ids one after another and calls the private
 * constructor only when all of them were found, and the resulting fields are final and never
 * reassigned. A missing id ends bind with a NullPointerException whose message carries that id's
 * resource name, so every listed view must exist in the inflated layout.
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
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentSubscriptionErrorBinding implements ViewBinding {
    /**
     * Private, with getRoot as its only accessor; bind never looks the root up by id and only
     * casts it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatButton changeSubscription;

    @NonNull
    public final ConstraintLayout constraint1;

    @NonNull
    public final ConstraintLayout content;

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

    /**
     * Like message, purpose and tradeName, this field is typed HideEmptyTextView, so the
     * assignment in bind requires the layout to declare that class or a subclass under this id. A
     * plain TextView there would fail with ClassCastException.
     */
    @NonNull
    public final HideEmptyTextView legalName;

    @NonNull
    public final HideEmptyTextView message;

    @NonNull
    public final AppCompatButton okButton;

    @NonNull
    public final ImageView okIcon;

    @NonNull
    public final HideEmptyTextView purpose;

    @NonNull
    public final HideEmptyTextView tradeName;

    /**
     * Private, so the only way to obtain an instance is bind, after every argument has been
     * checked non-null.
     */
    private FragmentSubscriptionErrorBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatButton changeSubscription, @NonNull ConstraintLayout constraint1,
            @NonNull ConstraintLayout content, @NonNull AppBarLayout fpsSettingsAppBar,
            @NonNull ImageView fpsSettingsAppBarIcon, @NonNull TextView fpsSettingsAppbarTitle,
            @NonNull ImageButton fpsSettingsBackButton, @NonNull ImageView fpsSettingsDecorator,
            @NonNull FrameLayout fpsSettingsIconFrame, @NonNull MotionLayout fpsSettingsMotionLayout,
            @NonNull TextView fpsSettingsSubTitle, @NonNull HideEmptyTextView legalName,
            @NonNull HideEmptyTextView message, @NonNull AppCompatButton okButton, @NonNull ImageView okIcon,
            @NonNull HideEmptyTextView purpose, @NonNull HideEmptyTextView tradeName) {
        this.rootView = rootView;
        this.changeSubscription = changeSubscription;
        this.constraint1 = constraint1;
        this.content = content;
        this.fpsSettingsAppBar = fpsSettingsAppBar;
        this.fpsSettingsAppBarIcon = fpsSettingsAppBarIcon;
        this.fpsSettingsAppbarTitle = fpsSettingsAppbarTitle;
        this.fpsSettingsBackButton = fpsSettingsBackButton;
        this.fpsSettingsDecorator = fpsSettingsDecorator;
        this.fpsSettingsIconFrame = fpsSettingsIconFrame;
        this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
        this.fpsSettingsSubTitle = fpsSettingsSubTitle;
        this.legalName = legalName;
        this.message = message;
        this.okButton = okButton;
        this.okIcon = okIcon;
        this.purpose = purpose;
        this.tradeName = tradeName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubscriptionErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for the three-argument form with no parent and no attach, so the returned root
        // has no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout root itself.
        // addView then attaches it, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_subscription_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentSubscriptionErrorBinding.bind(root);
    }

    @NonNull
    public static FragmentSubscriptionErrorBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets each failed check skip the constructor call with one break, while
        // id keeps the resource that was being looked up.
        missingId: {
            id = R.id.changeSubscription;
            // Each lookup is cast to the local's type, so a view of another class under this id
            // throws ClassCastException instead of reaching the null check.
            AppCompatButton changeSubscription = ViewBindings.findChildViewById(rootView, id);
            if (changeSubscription == null) {
                break missingId;
            }

            id = R.id.constraint1;
            ConstraintLayout constraint1 = ViewBindings.findChildViewById(rootView, id);
            if (constraint1 == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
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

            id = R.id.legalName;
            HideEmptyTextView legalName = ViewBindings.findChildViewById(rootView, id);
            if (legalName == null) {
                break missingId;
            }

            id = R.id.message;
            HideEmptyTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // Example: if only okButton is missing, changeSubscription through message are found,
            // id becomes R.id.okButton, the null check breaks, and the exception names okButton.
            // okIcon, purpose and tradeName are never looked up.
            id = R.id.okButton;
            AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.okIcon;
            ImageView okIcon = ViewBindings.findChildViewById(rootView, id);
            if (okIcon == null) {
                break missingId;
            }

            id = R.id.purpose;
            HideEmptyTextView purpose = ViewBindings.findChildViewById(rootView, id);
            if (purpose == null) {
                break missingId;
            }

            id = R.id.tradeName;
            HideEmptyTextView tradeName = ViewBindings.findChildViewById(rootView, id);
            if (tradeName == null) {
                break missingId;
            }

            // The root is cast only here, after all seventeen lookups succeed, so a root that is
            // not a CoordinatorLayout surfaces as ClassCastException rather than a missing-view
            // error.
            return new FragmentSubscriptionErrorBinding((CoordinatorLayout) rootView, changeSubscription, constraint1,
                content, fpsSettingsAppBar, fpsSettingsAppBarIcon, fpsSettingsAppbarTitle, fpsSettingsBackButton,
                fpsSettingsDecorator, fpsSettingsIconFrame, fpsSettingsMotionLayout, fpsSettingsSubTitle, legalName,
                message, okButton, okIcon, purpose, tradeName);
        }
        // getResourceName turns the numeric value held in id into a readable package:id/entry
        // name, so the message identifies the view by its layout name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
