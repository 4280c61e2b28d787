/*
 * Binds the views of the me2me_set_default_account_fragment layout, whose root is a
 * CoordinatorLayout, into one object of typed references. A caller either inflates the layout
 * through one of the inflate overloads or passes an already inflated root to bind. Both paths end
 * in bind, which looks up twenty-one child views by resource ID in a fixed order and hands them to
 * the private constructor. If any lookup fails, no binding is built and a NullPointerException
 * names the first missing ID, so a returned binding never holds a null view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * Instances hold no state beyond the view references set once in the constructor; every field is
 * final, so a binding stays tied to the one view tree it was built from.
 */
public final class Me2meSetDefaultAccountFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as CoordinatorLayout
     * rather than as a plain View.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final FrameLayout bankListFrameLayout;
    @NonNull
    public final NestedScrollView content;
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
    @NonNull
    public final TextView me2MeSetDefAccountFragmentAccountError;
    @NonNull
    public final TextView me2MeSetDefAccountFragmentBanksError;
    @NonNull
    public final RecyclerView me2MeSetDefAccountFragmentBanksList;
    @NonNull
    public final TextView me2MeSetDefAccountFragmentBanksTitle;
    @NonNull
    public final HideEmptyTextView me2MeSetDefAccountFragmentBottomInfoBlock;
    @NonNull
    public final AppCompatButton me2MeSetDefAccountFragmentButton;
    @NonNull
    public final ImageView me2MeSetDefAccountFragmentEdit;
    @NonNull
    public final AccountsControl me2MeSetDefAccountFragmentFragmentAccount;
    @NonNull
    public final ImageView me2MeSetDefAccountFragmentFragmentPlus;
    @NonNull
    public final HideEmptyTextView me2MeSetDefAccountFragmentTopInfoBlock;
    @NonNull
    public final ConstraintLayout me2meSetDefAccountFragmentBanksConstraintLayout;

    /**
     * Private so that bind is the only way to build an instance; bind calls it only after every
     * lookup has returned a non-null view, which is what makes the NonNull annotations on the
     * public fields hold.
     */
    private Me2meSetDefaultAccountFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout bankListFrameLayout, @NonNull NestedScrollView content,
            @NonNull AppBarLayout fpsSettingsAppBar, @NonNull ImageView fpsSettingsAppBarIcon,
            @NonNull TextView fpsSettingsAppbarTitle, @NonNull ImageButton fpsSettingsBackButton,
            @NonNull ImageView fpsSettingsDecorator, @NonNull FrameLayout fpsSettingsIconFrame,
            @NonNull MotionLayout fpsSettingsMotionLayout, @NonNull TextView fpsSettingsSubTitle,
            @NonNull TextView me2MeSetDefAccountFragmentAccountError,
            @NonNull TextView me2MeSetDefAccountFragmentBanksError,
            @NonNull RecyclerView me2MeSetDefAccountFragmentBanksList,
            @NonNull TextView me2MeSetDefAccountFragmentBanksTitle,
            @NonNull HideEmptyTextView me2MeSetDefAccountFragmentBottomInfoBlock,
            @NonNull AppCompatButton me2MeSetDefAccountFragmentButton,
            @NonNull ImageView me2MeSetDefAccountFragmentEdit,
            @NonNull AccountsControl me2MeSetDefAccountFragmentFragmentAccount,
            @NonNull ImageView me2MeSetDefAccountFragmentFragmentPlus,
            @NonNull HideEmptyTextView me2MeSetDefAccountFragmentTopInfoBlock,
            @NonNull ConstraintLayout me2meSetDefAccountFragmentBanksConstraintLayout
    ) {
        // The constructor stores references without checking them, so the checks in bind are the
        // only guard against nulls.
        this.rootView = rootView;
        this.bankListFrameLayout = bankListFrameLayout;
        this.content = content;
        this.fpsSettingsAppBar = fpsSettingsAppBar;
        this.fpsSettingsAppBarIcon = fpsSettingsAppBarIcon;
        this.fpsSettingsAppbarTitle = fpsSettingsAppbarTitle;
        this.fpsSettingsBackButton = fpsSettingsBackButton;
        this.fpsSettingsDecorator = fpsSettingsDecorator;
        this.fpsSettingsIconFrame = fpsSettingsIconFrame;
        this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
        this.fpsSettingsSubTitle = fpsSettingsSubTitle;
        this.me2MeSetDefAccountFragmentAccountError = me2MeSetDefAccountFragmentAccountError;
        this.me2MeSetDefAccountFragmentBanksError = me2MeSetDefAccountFragmentBanksError;
        this.me2MeSetDefAccountFragmentBanksList = me2MeSetDefAccountFragmentBanksList;
        this.me2MeSetDefAccountFragmentBanksTitle = me2MeSetDefAccountFragmentBanksTitle;
        this.me2MeSetDefAccountFragmentBottomInfoBlock = me2MeSetDefAccountFragmentBottomInfoBlock;
        this.me2MeSetDefAccountFragmentButton = me2MeSetDefAccountFragmentButton;
        this.me2MeSetDefAccountFragmentEdit = me2MeSetDefAccountFragmentEdit;
        this.me2MeSetDefAccountFragmentFragmentAccount = me2MeSetDefAccountFragmentFragmentAccount;
        this.me2MeSetDefAccountFragmentFragmentPlus = me2MeSetDefAccountFragmentFragmentPlus;
        this.me2MeSetDefAccountFragmentTopInfoBlock = me2MeSetDefAccountFragmentTopInfoBlock;
        this.me2meSetDefAccountFragmentBanksConstraintLayout = me2meSetDefAccountFragmentBanksConstraintLayout;
    }

    /**
     * The covariant return type lets callers use CoordinatorLayout methods on the root without a
     * cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for when no container is known: it passes a null parent and false, so the root is
     * neither attached nor given layout params from a container.
     */
    @NonNull
    public static Me2meSetDefaultAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater still receives the parent so the root gets LayoutParams suited to it, but
     * attachToRoot is always false here; with true the inflater would return the parent instead of
     * the inflated layout, and bind would then receive the wrong root.
     */
    @NonNull
    public static Me2meSetDefaultAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.me2me_set_default_account_fragment, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly; inflate(inflater, null, true) fails here before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path goes through bind, so a layout missing a required child fails the
        // same way whether it was inflated here or elsewhere.
        return bind(root);
    }

    /**
     * The root must be a CoordinatorLayout; otherwise the cast in the final return throws
     * ClassCastException, and that happens only after all lookups have succeeded.
     */
    @NonNull
    public static Me2meSetDefaultAccountFragmentBinding bind(@NonNull View rootView) {
        // id is set just before each lookup, so after a break it still holds the ID of the view
        // that was not found.
        int id;
        // The labeled block works as a forward jump: any failed lookup breaks out to the error
        // path below. The block can only be left by a break, because it ends in a return.
        missingId:
        {
            // Lookups run in this order and stop at the first failure; if bankList_frameLayout and
            // content were both absent, only bankList_frameLayout would appear in the message.
            id = R.id.bankList_frameLayout;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the ID. The declared variable type fixes the expected class, so a view with this
            // ID but an unrelated class throws ClassCastException at the assignment.
            FrameLayout bankListFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (bankListFrameLayout == null) {
                break missingId;
            }

            id = R.id.content;
            NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.me2MeSetDefAccountFragmentAccountError;
            TextView me2MeSetDefAccountFragmentAccountError = ViewBindings.findChildViewById(rootView, id);
            if (me2MeSetDefAccountFragmentAccountError == null) {
                break missingId;
            }

            id = R.id.me2MeSetDefAccountFragmentBanksError;
            TextView me2MeSetDefAccountFragmentBanksError = ViewBindings.findChildViewById(rootView, id);
            if (me2MeSetDefAccountFragmentBanksError == null) {
                break missingId;
            }

            id = R.id.me2MeSetDefAccountFragmentBanksList;
            RecyclerView me2MeSetDefAccountFragmentBanksList = ViewBindings.findChildViewById(rootView, id);
            if (me2MeSetDefAccountFragmentBanksList == null) {
                break missingId;
            }

            id = R.id.me2MeSetDefAccountFragmentBanksTitle;
            TextView me2MeSetDefAccountFragmentBanksTitle = ViewBindings.findChildViewById(rootView, id);
            if (me2MeSetDefAccountFragmentBanksTitle == null) {
                break missingId;
            }

            // HideEmptyTextView and AccountsControl are project view classes; their lookups follow
            // the same rule, and the layout must use these classes or subclasses for the IDs.
            id = R.id.me2MeSetDefAccountFragmentBottomInfoBlock;
            HideEmptyTextView me2MeSetDefAccountFragmentBottomInfoBlock = ViewBindings.findChildViewById(rootView, id);
            if (me2MeSetDefAccountFragmentBottomInfoBlock == null) {
                break missingId;
            }

            id = R.id.me2MeSetDefAccountFragmentButton;
            AppCompatButton me2MeSetDefAccountFragmentButton = ViewBindings.findChildViewById(rootView, id);
            if (me2MeSetDefAccountFragmentButton == null) {
                break missingId;
            }

            id = R.id.me2MeSetDefAccountFragmentEdit;
            ImageView me2MeSetDefAccountFragmentEdit = ViewBindings.findChildViewById(rootView, id);
            if (me2MeSetDefAccountFragmentEdit == null) {
                break missingId;
            }

            id = R.id.me2MeSetDefAccountFragmentFragmentAccount;
            AccountsControl me2MeSetDefAccountFragmentFragmentAccount = ViewBindings.findChildViewById(rootView, id);
            if (me2MeSetDefAccountFragmentFragmentAccount == null) {
                break missingId;
            }

            id = R.id.me2MeSetDefAccountFragmentFragmentPlus;
            ImageView me2MeSetDefAccountFragmentFragmentPlus = ViewBindings.findChildViewById(rootView, id);
            if (me2MeSetDefAccountFragmentFragmentPlus == null) {
                break missingId;
            }

            id = R.id.me2MeSetDefAccountFragmentTopInfoBlock;
            HideEmptyTextView me2MeSetDefAccountFragmentTopInfoBlock = ViewBindings.findChildViewById(rootView, id);
            if (me2MeSetDefAccountFragmentTopInfoBlock == null) {
                break missingId;
            }

            id = R.id.me2meSetDefAccountFragmentBanksConstraintLayout;
            ConstraintLayout me2meSetDefAccountFragmentBanksConstraintLayout = ViewBindings.findChildViewById(rootView,
                    id);
            if (me2meSetDefAccountFragmentBanksConstraintLayout == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeeded. The arguments must follow the
            // constructor's parameter order; several parameters share a type (five TextViews, four
            // ImageViews), so a swap would still compile.
            return new Me2meSetDefaultAccountFragmentBinding((CoordinatorLayout) rootView, bankListFrameLayout,
                    content, fpsSettingsAppBar, fpsSettingsAppBarIcon, fpsSettingsAppbarTitle, fpsSettingsBackButton,
                    fpsSettingsDecorator, fpsSettingsIconFrame, fpsSettingsMotionLayout, fpsSettingsSubTitle,
                    me2MeSetDefAccountFragmentAccountError, me2MeSetDefAccountFragmentBanksError,
                    me2MeSetDefAccountFragmentBanksList, me2MeSetDefAccountFragmentBanksTitle,
                    me2MeSetDefAccountFragmentBottomInfoBlock, me2MeSetDefAccountFragmentButton,
                    me2MeSetDefAccountFragmentEdit, me2MeSetDefAccountFragmentFragmentAccount,
                    me2MeSetDefAccountFragmentFragmentPlus, me2MeSetDefAccountFragmentTopInfoBlock,
                    me2meSetDefAccountFragmentBanksConstraintLayout);
        }
        // Turns the numeric ID into its full resource name for a readable message. The local
        // variable shares its name with the block label, which Java allows because labels and
        // variables live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Every binding with child lookups reports a missing view with this exception and message
        // prefix, followed by the resource name of the ID that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
