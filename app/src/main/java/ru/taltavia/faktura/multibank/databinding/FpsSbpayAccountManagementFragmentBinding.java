/*
 * Builds a typed holder for the views of the fps_sbpay_account_management_fragment layout: the
 * same fpsSettings header views that the customization binding uses, plus a list block and a
 * no-accounts block. inflate either creates the tree itself or adds it to a parent, and then hands
 * it to bind. bind looks up each required ID in turn, returns an instance only when every view
 * exists, and otherwise throws naming the first missing ID. Once built, the object only holds view
 * references, and showing or hiding the blocks is left to the code that uses it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FpsSbpayAccountManagementFragmentBinding implements ViewBinding {
    /**
     * Private so that callers go through getRoot, which returns the CoordinatorLayout type
     * required by the ViewBinding contract.
     */
    @NonNull
    private final CoordinatorLayout rootView;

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
     * Both this block and sbpayAccountManagementBlock are required fields, and bind does not
     * choose between them, so both must exist in the layout whichever one is shown at run time.
     */
    @NonNull
    public final ConstraintLayout noFpsSbpayAccountManagementBlock;

    @NonNull
    public final ImageView noFpsSbpayAccountManagementImage;

    @NonNull
    public final TextView noFpsSbpayAccountManagementTitle;

    @NonNull
    public final ConstraintLayout sbpayAccountManagementBlock;

    /**
     * Only the view reference is captured; nothing here sets an adapter or a layout manager, so
     * the code using the binding has to attach them before the list can display rows.
     */
    @NonNull
    public final RecyclerView sbpayAccountsList;

    @NonNull
    public final AppCompatButton sbpayManagementFragmentNoAccountsCloseButton;

    /**
     * Private and reached only from bind after all sixteen lookups have succeeded, so no field is
     * ever null.
     */
    private FpsSbpayAccountManagementFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout content, @NonNull AppBarLayout fpsSettingsAppBar,
            @NonNull ImageView fpsSettingsAppBarIcon, @NonNull TextView fpsSettingsAppbarTitle,
            @NonNull ImageButton fpsSettingsBackButton, @NonNull ImageView fpsSettingsDecorator,
            @NonNull FrameLayout fpsSettingsIconFrame, @NonNull MotionLayout fpsSettingsMotionLayout,
            @NonNull TextView fpsSettingsSubTitle,
            @NonNull ConstraintLayout noFpsSbpayAccountManagementBlock,
            @NonNull ImageView noFpsSbpayAccountManagementImage,
            @NonNull TextView noFpsSbpayAccountManagementTitle,
            @NonNull ConstraintLayout sbpayAccountManagementBlock,
            @NonNull RecyclerView sbpayAccountsList,
            @NonNull AppCompatButton sbpayManagementFragmentNoAccountsCloseButton) {
        this.rootView = rootView;
        this.content = content;
        this.fpsSettingsAppBar = fpsSettingsAppBar;
        this.fpsSettingsAppBarIcon = fpsSettingsAppBarIcon;
        this.fpsSettingsAppbarTitle = fpsSettingsAppbarTitle;
        this.fpsSettingsBackButton = fpsSettingsBackButton;
        this.fpsSettingsDecorator = fpsSettingsDecorator;
        this.fpsSettingsIconFrame = fpsSettingsIconFrame;
        this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
        this.fpsSettingsSubTitle = fpsSettingsSubTitle;
        this.noFpsSbpayAccountManagementBlock = noFpsSbpayAccountManagementBlock;
        this.noFpsSbpayAccountManagementImage = noFpsSbpayAccountManagementImage;
        this.noFpsSbpayAccountManagementTitle = noFpsSbpayAccountManagementTitle;
        this.sbpayAccountManagementBlock = sbpayAccountManagementBlock;
        this.sbpayAccountsList = sbpayAccountsList;
        this.sbpayManagementFragmentNoAccountsCloseButton = sbpayManagementFragmentNoAccountsCloseButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FpsSbpayAccountManagementFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root is inflated without layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FpsSbpayAccountManagementFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed to the inflater as false so that the inflater returns
        // the inflated root rather than the parent, and bind must get the CoordinatorLayout
        // itself.
        View root = inflater.inflate(R.layout.fps_sbpay_account_management_fragment, parent, false);
        // Attaching is done manually; a true flag with a null parent fails at this call, so
        // callers that attach must supply the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FpsSbpayAccountManagementFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block acting as one shared failure path, so every lookup needs only a break and
        // not its own throw.
        missingId: {
            // id is updated before each lookup, so at a break it identifies the view that was not
            // found; the fixed order means the earliest missing ID in this sequence is the one
            // reported.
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

            // The lookup searches the views under rootView for this ID, so the block may sit at
            // any depth in the layout, but a view that is not a ConstraintLayout fails with a cast
            // error instead of reaching the null check.
            id = R.id.noFpsSbpayAccountManagementBlock;
            ConstraintLayout noFpsSbpayAccountManagementBlock = ViewBindings.findChildViewById(
                    rootView, id);
            if (noFpsSbpayAccountManagementBlock == null) {
                break missingId;
            }

            id = R.id.noFpsSbpayAccountManagementImage;
            ImageView noFpsSbpayAccountManagementImage = ViewBindings.findChildViewById(
                    rootView, id);
            if (noFpsSbpayAccountManagementImage == null) {
                break missingId;
            }

            id = R.id.noFpsSbpayAccountManagementTitle;
            TextView noFpsSbpayAccountManagementTitle = ViewBindings.findChildViewById(
                    rootView, id);
            if (noFpsSbpayAccountManagementTitle == null) {
                break missingId;
            }

            id = R.id.sbpayAccountManagementBlock;
            ConstraintLayout sbpayAccountManagementBlock = ViewBindings.findChildViewById(
                    rootView, id);
            if (sbpayAccountManagementBlock == null) {
                break missingId;
            }

            id = R.id.sbpayAccountsList;
            RecyclerView sbpayAccountsList = ViewBindings.findChildViewById(rootView, id);
            if (sbpayAccountsList == null) {
                break missingId;
            }

            // Last required view; if it alone is missing, the report names this ID, because every
            // earlier lookup has already passed.
            id = R.id.sbpayManagementFragmentNoAccountsCloseButton;
            AppCompatButton sbpayManagementFragmentNoAccountsCloseButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (sbpayManagementFragmentNoAccountsCloseButton == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so the top view of the layout must be a
            // CoordinatorLayout even when every child was found.
            return new FpsSbpayAccountManagementFragmentBinding((CoordinatorLayout) rootView,
                    content, fpsSettingsAppBar, fpsSettingsAppBarIcon, fpsSettingsAppbarTitle,
                    fpsSettingsBackButton, fpsSettingsDecorator, fpsSettingsIconFrame,
                    fpsSettingsMotionLayout, fpsSettingsSubTitle,
                    noFpsSbpayAccountManagementBlock, noFpsSbpayAccountManagementImage,
                    noFpsSbpayAccountManagementTitle, sbpayAccountManagementBlock,
                    sbpayAccountsList, sbpayManagementFragmentNoAccountsCloseButton);
        }
        // Reached only through a break, so id is always a searched ID and getResourceName yields
        // its package:id/entry name for the message. For example, a layout without
        // sbpayAccountsList produces a message ending in ":id/sbpayAccountsList".
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
