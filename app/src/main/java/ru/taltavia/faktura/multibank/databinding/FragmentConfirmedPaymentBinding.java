/*
 * Binds the confirmed-payment screen layout to typed view references. Both inflate methods inflate
 * R.layout.fragment_confirmed_payment, attach it to a parent if asked, and hand the root to bind.
 * bind looks up 27 child views by id in a fixed order and stops at the first one it cannot find.
 * Only when every lookup succeeds does bind call the private constructor, so a returned binding
 * has a non-null view in each public field and a FrameLayout root. A missing view ends in a
 * NullPointerException naming that id's resource, and the caller gets no binding at all.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from; a new tree needs a new bind call.
 */
public final class FragmentConfirmedPaymentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object that was passed to
     * bind, cast to FrameLayout after all child lookups have passed.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FlexboxLayout confirmedPaymentFragmentActions;

    @NonNull
    public final TextView confirmedPaymentFragmentCheckAgreement;

    @NonNull
    public final RelativeLayout confirmedPaymentFragmentClearRateFlagButton;

    @NonNull
    public final ImageView confirmedPaymentFragmentClearRateFlagImage;

    @NonNull
    public final SumTextView confirmedPaymentFragmentCompletedOperationAmount;

    @NonNull
    public final SumTextView confirmedPaymentFragmentCompletedOperationCommission;

    @NonNull
    public final HideEmptyTextView confirmedPaymentFragmentCompletedOperationDetail;

    @NonNull
    public final HideEmptyTextView confirmedPaymentFragmentCompletedOperationText;

    @NonNull
    public final ImageView confirmedPaymentFragmentCrossLine;

    @NonNull
    public final RelativeLayout confirmedPaymentFragmentFavoriteButton;

    @NonNull
    public final ImageView confirmedPaymentFragmentFavoriteImage;

    @NonNull
    public final TextView confirmedPaymentFragmentFavoriteText;

    @NonNull
    public final ImageView confirmedPaymentFragmentFpsIcon;

    @NonNull
    public final HideEmptyTextView confirmedPaymentFragmentGroupAmount;

    @NonNull
    public final HideEmptyTextView confirmedPaymentFragmentGroupCommission;

    @NonNull
    public final RelativeLayout confirmedPaymentFragmentMakeRegularButton;

    @NonNull
    public final ImageView confirmedPaymentFragmentMakeRegularImage;

    @NonNull
    public final PfmImageView confirmedPaymentFragmentPfmImage;

    @NonNull
    public final RelativeLayout confirmedPaymentFragmentSendButton;

    @NonNull
    public final ImageView confirmedPaymentFragmentSendImage;

    @NonNull
    public final ImageView confirmedPaymentFragmentStatusIcon;

    @NonNull
    public final AppCompatButton confirmedPaymentFragmentSuccessButton;

    @NonNull
    public final HideEmptyTextView confirmedPaymentFragmentTemplateName;

    /**
     * The view type is set per layout: here the view under R.id.content must be a
     * ConstraintLayout, while FragmentCoursesBinding expects a SwipeRefreshLayout under the same
     * id.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final RecyclerView crossServicesList;

    @NonNull
    public final HideEmptyTextView period;

    @NonNull
    public final HideEmptyTextView subscriptionStatus;

    private FragmentConfirmedPaymentBinding(@NonNull FrameLayout rootView,
            @NonNull FlexboxLayout confirmedPaymentFragmentActions,
            @NonNull TextView confirmedPaymentFragmentCheckAgreement,
            @NonNull RelativeLayout confirmedPaymentFragmentClearRateFlagButton,
            @NonNull ImageView confirmedPaymentFragmentClearRateFlagImage,
            @NonNull SumTextView confirmedPaymentFragmentCompletedOperationAmount,
            @NonNull SumTextView confirmedPaymentFragmentCompletedOperationCommission,
            @NonNull HideEmptyTextView confirmedPaymentFragmentCompletedOperationDetail,
            @NonNull HideEmptyTextView confirmedPaymentFragmentCompletedOperationText,
            @NonNull ImageView confirmedPaymentFragmentCrossLine,
            @NonNull RelativeLayout confirmedPaymentFragmentFavoriteButton,
            @NonNull ImageView confirmedPaymentFragmentFavoriteImage,
            @NonNull TextView confirmedPaymentFragmentFavoriteText,
            @NonNull ImageView confirmedPaymentFragmentFpsIcon,
            @NonNull HideEmptyTextView confirmedPaymentFragmentGroupAmount,
            @NonNull HideEmptyTextView confirmedPaymentFragmentGroupCommission,
            @NonNull RelativeLayout confirmedPaymentFragmentMakeRegularButton,
            @NonNull ImageView confirmedPaymentFragmentMakeRegularImage,
            @NonNull PfmImageView confirmedPaymentFragmentPfmImage,
            @NonNull RelativeLayout confirmedPaymentFragmentSendButton,
            @NonNull ImageView confirmedPaymentFragmentSendImage,
            @NonNull ImageView confirmedPaymentFragmentStatusIcon,
            @NonNull AppCompatButton confirmedPaymentFragmentSuccessButton,
            @NonNull HideEmptyTextView confirmedPaymentFragmentTemplateName,
            @NonNull ConstraintLayout content, @NonNull RecyclerView crossServicesList,
            @NonNull HideEmptyTextView period, @NonNull HideEmptyTextView subscriptionStatus) {
        this.rootView = rootView;
        this.confirmedPaymentFragmentActions = confirmedPaymentFragmentActions;
        this.confirmedPaymentFragmentCheckAgreement = confirmedPaymentFragmentCheckAgreement;
        this.confirmedPaymentFragmentClearRateFlagButton = confirmedPaymentFragmentClearRateFlagButton;
        this.confirmedPaymentFragmentClearRateFlagImage = confirmedPaymentFragmentClearRateFlagImage;
        this.confirmedPaymentFragmentCompletedOperationAmount = confirmedPaymentFragmentCompletedOperationAmount;
        this.confirmedPaymentFragmentCompletedOperationCommission = confirmedPaymentFragmentCompletedOperationCommission;
        this.confirmedPaymentFragmentCompletedOperationDetail = confirmedPaymentFragmentCompletedOperationDetail;
        this.confirmedPaymentFragmentCompletedOperationText = confirmedPaymentFragmentCompletedOperationText;
        this.confirmedPaymentFragmentCrossLine = confirmedPaymentFragmentCrossLine;
        this.confirmedPaymentFragmentFavoriteButton = confirmedPaymentFragmentFavoriteButton;
        this.confirmedPaymentFragmentFavoriteImage = confirmedPaymentFragmentFavoriteImage;
        this.confirmedPaymentFragmentFavoriteText = confirmedPaymentFragmentFavoriteText;
        this.confirmedPaymentFragmentFpsIcon = confirmedPaymentFragmentFpsIcon;
        this.confirmedPaymentFragmentGroupAmount = confirmedPaymentFragmentGroupAmount;
        this.confirmedPaymentFragmentGroupCommission = confirmedPaymentFragmentGroupCommission;
        this.confirmedPaymentFragmentMakeRegularButton = confirmedPaymentFragmentMakeRegularButton;
        this.confirmedPaymentFragmentMakeRegularImage = confirmedPaymentFragmentMakeRegularImage;
        this.confirmedPaymentFragmentPfmImage = confirmedPaymentFragmentPfmImage;
        this.confirmedPaymentFragmentSendButton = confirmedPaymentFragmentSendButton;
        this.confirmedPaymentFragmentSendImage = confirmedPaymentFragmentSendImage;
        this.confirmedPaymentFragmentStatusIcon = confirmedPaymentFragmentStatusIcon;
        this.confirmedPaymentFragmentSuccessButton = confirmedPaymentFragmentSuccessButton;
        this.confirmedPaymentFragmentTemplateName = confirmedPaymentFragmentTemplateName;
        this.content = content;
        this.crossServicesList = crossServicesList;
        this.period = period;
        this.subscriptionStatus = subscriptionStatus;
    }

    /**
     * Overrides ViewBinding's getRoot with the narrower FrameLayout return type, so callers need
     * no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater has no parent to build layout params from, and the
     * layout's layout_ attributes on the root are not turned into params.
     */
    @NonNull
    public static FragmentConfirmedPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the attach branch in the
        // three-argument overload never runs from here.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentConfirmedPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the inflater uses parent only to build the root's layout params
        // and returns the inflated root itself rather than parent; bind needs that root.
        View root = inflater.inflate(R.layout.fragment_confirmed_payment, parent, false);
        // If attachToParent is true, the root is added as the last child of parent, keeping the
        // layout params built from parent above.
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run whether or not the view was attached; if a view is missing, bind throws
        // even though the root may already be a child of parent.
        return bind(root);
    }

    /**
     * Works on any view inflated from this layout. Each step writes the next id into id before its
     * lookup, which is how the code after the block knows which view to report.
     */
    @NonNull
    public static FragmentConfirmedPaymentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.confirmedPaymentFragmentActions;
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment; a view with this id but of another class fails here with a
            // ClassCastException and never reaches the null check.
            FlexboxLayout confirmedPaymentFragmentActions = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentActions == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentCheckAgreement;
            TextView confirmedPaymentFragmentCheckAgreement = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentCheckAgreement == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentClearRateFlagButton;
            RelativeLayout confirmedPaymentFragmentClearRateFlagButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentClearRateFlagButton == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentClearRateFlagImage;
            ImageView confirmedPaymentFragmentClearRateFlagImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentClearRateFlagImage == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentCompletedOperationAmount;
            SumTextView confirmedPaymentFragmentCompletedOperationAmount = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentCompletedOperationAmount == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentCompletedOperationCommission;
            SumTextView confirmedPaymentFragmentCompletedOperationCommission = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentCompletedOperationCommission == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentCompletedOperationDetail;
            HideEmptyTextView confirmedPaymentFragmentCompletedOperationDetail = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentCompletedOperationDetail == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentCompletedOperationText;
            HideEmptyTextView confirmedPaymentFragmentCompletedOperationText = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentCompletedOperationText == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentCrossLine;
            ImageView confirmedPaymentFragmentCrossLine = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentCrossLine == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentFavoriteButton;
            RelativeLayout confirmedPaymentFragmentFavoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentFavoriteButton == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentFavoriteImage;
            ImageView confirmedPaymentFragmentFavoriteImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentFavoriteImage == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentFavoriteText;
            TextView confirmedPaymentFragmentFavoriteText = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentFavoriteText == null) {
                break missingId;
            }

            // Example: if the layout had no view with this id, the twelve lookups above would
            // pass, the block would be left with id set to R.id.confirmedPaymentFragmentFpsIcon,
            // and the fourteen later lookups would not run.
            id = R.id.confirmedPaymentFragmentFpsIcon;
            ImageView confirmedPaymentFragmentFpsIcon = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentFpsIcon == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentGroupAmount;
            HideEmptyTextView confirmedPaymentFragmentGroupAmount = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentGroupAmount == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentGroupCommission;
            HideEmptyTextView confirmedPaymentFragmentGroupCommission = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentGroupCommission == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentMakeRegularButton;
            RelativeLayout confirmedPaymentFragmentMakeRegularButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentMakeRegularButton == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentMakeRegularImage;
            ImageView confirmedPaymentFragmentMakeRegularImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentMakeRegularImage == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentPfmImage;
            PfmImageView confirmedPaymentFragmentPfmImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentPfmImage == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentSendButton;
            RelativeLayout confirmedPaymentFragmentSendButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentSendButton == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentSendImage;
            ImageView confirmedPaymentFragmentSendImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentSendImage == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentStatusIcon;
            ImageView confirmedPaymentFragmentStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentStatusIcon == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentSuccessButton;
            AppCompatButton confirmedPaymentFragmentSuccessButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentSuccessButton == null) {
                break missingId;
            }

            id = R.id.confirmedPaymentFragmentTemplateName;
            HideEmptyTextView confirmedPaymentFragmentTemplateName = ViewBindings.findChildViewById(rootView, id);
            if (confirmedPaymentFragmentTemplateName == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.crossServicesList;
            RecyclerView crossServicesList = ViewBindings.findChildViewById(rootView, id);
            if (crossServicesList == null) {
                break missingId;
            }

            id = R.id.period;
            HideEmptyTextView period = ViewBindings.findChildViewById(rootView, id);
            if (period == null) {
                break missingId;
            }

            // This is the last check; passing it means all 27 local views are non-null and the
            // constructor can be called.
            id = R.id.subscriptionStatus;
            HideEmptyTextView subscriptionStatus = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionStatus == null) {
                break missingId;
            }

            // The root is cast only now, after every child lookup, so a root that is not a
            // FrameLayout throws a ClassCastException instead of the missing-view error below.
            // Arguments must stay in the constructor's parameter order; many share a type, such as
            // ImageView or HideEmptyTextView, so a swap would still compile.
            return new FragmentConfirmedPaymentBinding((FrameLayout) rootView, confirmedPaymentFragmentActions,
                    confirmedPaymentFragmentCheckAgreement, confirmedPaymentFragmentClearRateFlagButton,
                    confirmedPaymentFragmentClearRateFlagImage,
                    confirmedPaymentFragmentCompletedOperationAmount,
                    confirmedPaymentFragmentCompletedOperationCommission,
                    confirmedPaymentFragmentCompletedOperationDetail,
                    confirmedPaymentFragmentCompletedOperationText, confirmedPaymentFragmentCrossLine,
                    confirmedPaymentFragmentFavoriteButton, confirmedPaymentFragmentFavoriteImage,
                    confirmedPaymentFragmentFavoriteText, confirmedPaymentFragmentFpsIcon,
                    confirmedPaymentFragmentGroupAmount, confirmedPaymentFragmentGroupCommission,
                    confirmedPaymentFragmentMakeRegularButton, confirmedPaymentFragmentMakeRegularImage,
                    confirmedPaymentFragmentPfmImage, confirmedPaymentFragmentSendButton,
                    confirmedPaymentFragmentSendImage, confirmedPaymentFragmentStatusIcon,
                    confirmedPaymentFragmentSuccessButton, confirmedPaymentFragmentTemplateName, content,
                    crossServicesList, period, subscriptionStatus);
        }
        // Reached only through a break, with id holding the first missing view. getResourceName
        // gives the full name in package:type/entry form, so the message shows the layout id's
        // name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception also reaches callers of inflate, so neither inflate nor bind ever returns
        // a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
