/*
 * Holds typed references to the views of the fragment_subscription_list layout, rooted in a
 * CoordinatorLayout. inflate turns R.layout.fragment_subscription_list into a view tree and hands
 * its root to bind. bind looks up fourteen child ids in order and builds the binding through the
 * private constructor only when all of them are present. Fields are final and set once, and both
 * recyclerView and emptyListMessage are required, so the layout must contain both views.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentSubscriptionListBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; the root is never looked up by id, only cast in
     * bind.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView appBarIcon;

    @NonNull
    public final TextView appbarTitle;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ConstraintLayout emptyListMessage;

    @NonNull
    public final ImageView fpsSettingsDecorator;

    @NonNull
    public final FrameLayout iconFrame;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final ImageView noFpsSbpayAccountManagementImage;

    @NonNull
    public final TextView noFpsSbpayAccountManagementTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subTitle;

    /**
     * Checked last in bind, so its absence is reported only after the thirteen earlier lookups
     * succeed.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentSubscriptionListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ImageView appBarIcon, @NonNull TextView appbarTitle, @NonNull ImageButton backButton,
            @NonNull ConstraintLayout content, @NonNull ConstraintLayout emptyListMessage,
            @NonNull ImageView fpsSettingsDecorator, @NonNull FrameLayout iconFrame,
            @NonNull MotionLayout motionLayout, @NonNull ImageView noFpsSbpayAccountManagementImage,
            @NonNull TextView noFpsSbpayAccountManagementTitle, @NonNull RecyclerView recyclerView,
            @NonNull TextView subTitle, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarIcon = appBarIcon;
        this.appbarTitle = appbarTitle;
        this.backButton = backButton;
        this.content = content;
        this.emptyListMessage = emptyListMessage;
        this.fpsSettingsDecorator = fpsSettingsDecorator;
        this.iconFrame = iconFrame;
        this.motionLayout = motionLayout;
        this.noFpsSbpayAccountManagementImage = noFpsSbpayAccountManagementImage;
        this.noFpsSbpayAccountManagementTitle = noFpsSbpayAccountManagementTitle;
        this.recyclerView = recyclerView;
        this.subTitle = subTitle;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent supplies layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false returns the layout root and still lets the
        // inflater build layout params suited to parent. Attachment happens only through addView
        // below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_subscription_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentSubscriptionListBinding.bind(root);
    }

    @NonNull
    public static FragmentSubscriptionListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each check stores the target in id before searching, so the single handler after the
        // block reports exactly the lookup that failed.
        missingId: {
            id = R.id.appBar;
            // findChildViewById searches the root's descendants, and the hit is cast to
            // AppBarLayout here. A wrong-class view under this id throws ClassCastException, not
            // the missing-view error.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.appBarIcon;
            ImageView appBarIcon = ViewBindings.findChildViewById(rootView, id);
            if (appBarIcon == null) {
                break missingId;
            }

            id = R.id.appbarTitle;
            TextView appbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (appbarTitle == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.emptyListMessage;
            ConstraintLayout emptyListMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyListMessage == null) {
                break missingId;
            }

            id = R.id.fpsSettingsDecorator;
            ImageView fpsSettingsDecorator = ViewBindings.findChildViewById(rootView, id);
            if (fpsSettingsDecorator == null) {
                break missingId;
            }

            id = R.id.iconFrame;
            FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
            if (iconFrame == null) {
                break missingId;
            }

            id = R.id.motionLayout;
            MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            id = R.id.noFpsSbpayAccountManagementImage;
            ImageView noFpsSbpayAccountManagementImage = ViewBindings.findChildViewById(rootView, id);
            if (noFpsSbpayAccountManagementImage == null) {
                break missingId;
            }

            id = R.id.noFpsSbpayAccountManagementTitle;
            TextView noFpsSbpayAccountManagementTitle = ViewBindings.findChildViewById(rootView, id);
            if (noFpsSbpayAccountManagementTitle == null) {
                break missingId;
            }

            // Example: a layout without recyclerView passes the first eleven checks, leaves id as
            // R.id.recyclerView and breaks out. The message then ends with a name of the form
            // package:id/recyclerView, and subTitle and swipeRefresh are not looked up.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned views. The cast to CoordinatorLayout
            // happens last, so a wrong root type shows up as ClassCastException.
            return new FragmentSubscriptionListBinding((CoordinatorLayout) rootView, appBar, appBarIcon, appbarTitle,
                backButton, content, emptyListMessage, fpsSettingsDecorator, iconFrame, motionLayout,
                noFpsSbpayAccountManagementImage, noFpsSbpayAccountManagementTitle, recyclerView, subTitle,
                swipeRefresh);
        }
        // Runs only after a break from the block; the throw is NullPointerException with the
        // resource name appended to a fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
