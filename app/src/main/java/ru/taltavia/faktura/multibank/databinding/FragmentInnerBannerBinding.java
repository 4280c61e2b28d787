/*
 * Holds typed references to the views of the fragment_inner_banner layout, so callers reach them
 * without repeated ID lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind can also be called directly on a tree inflated elsewhere. It finds each child by ID
 * and builds the instance through the private constructor. The root must be a CoordinatorLayout
 * and all eight children must exist, otherwise bind throws before an instance is created, so a
 * constructed binding never holds a null view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CirclePageIndicator;

public final class FragmentInnerBannerBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns this same object.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageButton bannerBackButton;

    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final WebView docContent;

    @NonNull
    public final View fakeToolbar;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CirclePageIndicator indicator;

    @NonNull
    public final MotionLayout motionLayout;

    /**
     * Private so instances come only from bind, after every reference has been checked for null.
     */
    private FragmentInnerBannerBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
        @NonNull ImageButton bannerBackButton, @NonNull NestedScrollView content, @NonNull WebView docContent,
        @NonNull View fakeToolbar, @NonNull ImageView image, @NonNull CirclePageIndicator indicator,
        @NonNull MotionLayout motionLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bannerBackButton = bannerBackButton;
        this.content = content;
        this.docContent = docContent;
        this.fakeToolbar = fakeToolbar;
        this.image = image;
        this.indicator = indicator;
        this.motionLayout = motionLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static FragmentInnerBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater and attaches by hand afterward, while parent is still
     * used to build the root's layout params. When attachToParent is true, parent must be non-null
     * or addView throws NullPointerException.
     */
    @NonNull
    public static FragmentInnerBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_inner_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInnerBannerBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing breaks out to report its ID.
        int id;
        // Each break leaves id holding the ID that failed, which the code after the block turns
        // into a message. If several views are missing, only the first in this order is reported:
        // appBar is checked before motion_layout.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.bannerBackButton;
            ImageButton bannerBackButton = ViewBindings.findChildViewById(rootView, id);
            if (bannerBackButton == null) {
                break missingId;
            }

            id = R.id.content;
            NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.doc_content;
            WebView docContent = ViewBindings.findChildViewById(rootView, id);
            if (docContent == null) {
                break missingId;
            }

            id = R.id.fake_toolbar;
            View fakeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (fakeToolbar == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.indicator;
            CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.motion_layout;
            MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout,
            // even when all eight children were found.
            return new FragmentInnerBannerBinding((CoordinatorLayout) rootView, appBar, bannerBackButton, content,
                docContent, fakeToolbar, image, indicator, motionLayout);
        }
        // Reached only through a break, so id always names a missing view. For example, a missing
        // doc_content gives a message ending in its full resource name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
