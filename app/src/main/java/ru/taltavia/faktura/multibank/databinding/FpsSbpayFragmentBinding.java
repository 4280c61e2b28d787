/*
 * Holds direct typed references to the views of the fps_sbpay_fragment layout, so callers reach
 * each view through a field instead of searching the tree again. Both inflate overloads build the
 * layout and pass its root to bind. bind looks up seventeen child views by ID in a fixed order and
 * hands them, with the root cast to CoordinatorLayout, to the private constructor. Every field is
 * final and set once, so a binding always belongs to the one view tree it was built from; a fresh
 * inflation needs a fresh binding. If any ID is absent, bind throws instead of returning a partial
 * binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * Implementing ViewBinding lets generic host code reach the root through getRoot without knowing
 * this concrete class.
 */
public final class FpsSbpayFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; typed CoordinatorLayout because bind casts
     * the root to that class, so a layout with another root class fails there with
     * ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView fpsSbpayNoAccountTitle;

    @NonNull
    public final TextView fpsSettingsSubTitle;

    @NonNull
    public final ConstraintLayout noFpsSbpayAccountBlock;

    @NonNull
    public final ImageView noFpsSbpayAccountImage;

    /**
     * The project's own view class is found by the same ID lookup as platform views; if the layout
     * puts a view of another class under this ID, the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final AccountsControl sbpayFragmentAccount;

    @NonNull
    public final AppBarLayout sbpayFragmentAppBar;

    @NonNull
    public final ImageView sbpayFragmentAppBarIcon;

    @NonNull
    public final TextView sbpayFragmentAppbarTitle;

    @NonNull
    public final ImageButton sbpayFragmentBackButton;

    @NonNull
    public final HideEmptyTextView sbpayFragmentBottomInfoBlock;

    @NonNull
    public final AppCompatButton sbpayFragmentButton;

    @NonNull
    public final TextView sbpayFragmentCloseButton;

    @NonNull
    public final ImageView sbpayFragmentDecorator;

    @NonNull
    public final FrameLayout sbpayFragmentIconFrame;

    @NonNull
    public final AppCompatButton sbpayFragmentNoAccountsCloseButton;

    @NonNull
    public final ConstraintLayout sbpayInstallAccountBlock;

    private FpsSbpayFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout content,
                                    @NonNull TextView fpsSbpayNoAccountTitle,
                                    @NonNull TextView fpsSettingsSubTitle,
                                    @NonNull ConstraintLayout noFpsSbpayAccountBlock,
                                    @NonNull ImageView noFpsSbpayAccountImage,
                                    @NonNull AccountsControl sbpayFragmentAccount,
                                    @NonNull AppBarLayout sbpayFragmentAppBar,
                                    @NonNull ImageView sbpayFragmentAppBarIcon,
                                    @NonNull TextView sbpayFragmentAppbarTitle,
                                    @NonNull ImageButton sbpayFragmentBackButton,
                                    @NonNull HideEmptyTextView sbpayFragmentBottomInfoBlock,
                                    @NonNull AppCompatButton sbpayFragmentButton,
                                    @NonNull TextView sbpayFragmentCloseButton,
                                    @NonNull ImageView sbpayFragmentDecorator,
                                    @NonNull FrameLayout sbpayFragmentIconFrame,
                                    @NonNull AppCompatButton sbpayFragmentNoAccountsCloseButton,
                                    @NonNull ConstraintLayout sbpayInstallAccountBlock) {
        this.rootView = rootView;
        this.content = content;
        this.fpsSbpayNoAccountTitle = fpsSbpayNoAccountTitle;
        this.fpsSettingsSubTitle = fpsSettingsSubTitle;
        this.noFpsSbpayAccountBlock = noFpsSbpayAccountBlock;
        this.noFpsSbpayAccountImage = noFpsSbpayAccountImage;
        this.sbpayFragmentAccount = sbpayFragmentAccount;
        this.sbpayFragmentAppBar = sbpayFragmentAppBar;
        this.sbpayFragmentAppBarIcon = sbpayFragmentAppBarIcon;
        this.sbpayFragmentAppbarTitle = sbpayFragmentAppbarTitle;
        this.sbpayFragmentBackButton = sbpayFragmentBackButton;
        this.sbpayFragmentBottomInfoBlock = sbpayFragmentBottomInfoBlock;
        this.sbpayFragmentButton = sbpayFragmentButton;
        this.sbpayFragmentCloseButton = sbpayFragmentCloseButton;
        this.sbpayFragmentDecorator = sbpayFragmentDecorator;
        this.sbpayFragmentIconFrame = sbpayFragmentIconFrame;
        this.sbpayFragmentNoAccountsCloseButton = sbpayFragmentNoAccountsCloseButton;
        this.sbpayInstallAccountBlock = sbpayInstallAccountBlock;
    }

    /**
     * Returns the same instance on every call, narrowed to CoordinatorLayout so callers need no
     * cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout parameters are not resolved against any container, and
     * the view is not attached; the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FpsSbpayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
     * NullPointerException after the layout is already inflated.
     */
    @NonNull
    public static FpsSbpayFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new root rather than the parent, which bind
        // needs; passing parent still lets the inflater build matching layout parameters for the
        // root.
        View view = inflater.inflate(R.layout.fps_sbpay_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The addView above runs before bind, so a missing ID throws after the view is already
        // attached to parent.
        return bind(view);
    }

    @NonNull
    public static FpsSbpayFragmentBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the ID whose
        // lookup failed.
        int id;
        // Each break leaves this block and skips the constructor call, jumping straight to the
        // error path below; only falling through every check reaches the return.
        missingId:
        {
            // Lookups run in this fixed order and stop at the first null, so only the earliest
            // missing ID is reported even when several are absent.
            id = R.id.content;
            // The generic result is cast to the local's type on assignment, so a view of the wrong
            // class under this ID throws ClassCastException rather than taking the null branch.
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.fpsSbpayNoAccountTitle;
            TextView fpsSbpayNoAccountTitle = ViewBindings.findChildViewById(rootView, id);
            if (fpsSbpayNoAccountTitle == null) {
                break missingId;
            }

            id = R.id.fpsSettingsSubTitle;
            TextView fpsSettingsSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (fpsSettingsSubTitle == null) {
                break missingId;
            }

            id = R.id.noFpsSbpayAccountBlock;
            ConstraintLayout noFpsSbpayAccountBlock = ViewBindings.findChildViewById(rootView, id);
            if (noFpsSbpayAccountBlock == null) {
                break missingId;
            }

            id = R.id.noFpsSbpayAccountImage;
            ImageView noFpsSbpayAccountImage = ViewBindings.findChildViewById(rootView, id);
            if (noFpsSbpayAccountImage == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentAccount;
            AccountsControl sbpayFragmentAccount = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentAccount == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentAppBar;
            AppBarLayout sbpayFragmentAppBar = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentAppBar == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentAppBarIcon;
            ImageView sbpayFragmentAppBarIcon = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentAppBarIcon == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentAppbarTitle;
            TextView sbpayFragmentAppbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentAppbarTitle == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentBackButton;
            ImageButton sbpayFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentBackButton == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentBottomInfoBlock;
            HideEmptyTextView sbpayFragmentBottomInfoBlock = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentBottomInfoBlock == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentButton;
            AppCompatButton sbpayFragmentButton = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentButton == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentCloseButton;
            TextView sbpayFragmentCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentCloseButton == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentDecorator;
            ImageView sbpayFragmentDecorator = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentDecorator == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentIconFrame;
            FrameLayout sbpayFragmentIconFrame = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentIconFrame == null) {
                break missingId;
            }

            id = R.id.sbpayFragmentNoAccountsCloseButton;
            AppCompatButton sbpayFragmentNoAccountsCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (sbpayFragmentNoAccountsCloseButton == null) {
                break missingId;
            }

            id = R.id.sbpayInstallAccountBlock;
            ConstraintLayout sbpayInstallAccountBlock = ViewBindings.findChildViewById(rootView, id);
            if (sbpayInstallAccountBlock == null) {
                break missingId;
            }

            // The root cast runs only after all seventeen lookups succeed, so a root class
            // mismatch surfaces after any missing-ID error would have.
            return new FpsSbpayFragmentBinding((CoordinatorLayout) rootView, content, fpsSbpayNoAccountTitle,
                    fpsSettingsSubTitle, noFpsSbpayAccountBlock, noFpsSbpayAccountImage, sbpayFragmentAccount,
                    sbpayFragmentAppBar, sbpayFragmentAppBarIcon, sbpayFragmentAppbarTitle, sbpayFragmentBackButton,
                    sbpayFragmentBottomInfoBlock, sbpayFragmentButton, sbpayFragmentCloseButton, sbpayFragmentDecorator,
                    sbpayFragmentIconFrame, sbpayFragmentNoAccountsCloseButton, sbpayInstallAccountBlock);
        }
        // getResourceName gives the full package:type/entry name; for example, if the account view
        // is absent, id still holds R.id.sbpayFragmentAccount and the message ends with
        // id/sbpayFragmentAccount.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException matches the null lookup that caused it; callers get no binding and
        // no partial state.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
