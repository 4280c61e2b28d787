/*
 * Gives typed references to the eight child views of the fragment_subscriptions layout, whose root
 * is a FrameLayout. Either inflate overload builds the layout and passes its root to bind. bind
 * finds each id in turn and returns a binding only when all are present; otherwise it throws with
 * the name of the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * All view fields are public final and fixed at construction, so one binding serves one inflated
 * tree.
 */
public final class FragmentSubscriptionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * content is a SwipeRefreshLayout here, while other bindings in this package use the same id
     * name for ConstraintLayouts; the field type follows this layout only.
     */
    @NonNull
    public final SwipeRefreshLayout content;

    /**
     * Typed as plain View, so any view class under this id binds without a cast failure, unlike
     * the other fields.
     */
    @NonNull
    public final View dividerSunscriptions;

    @NonNull
    public final HideEmptyTextView lastUpdateTime;

    /**
     * The platform android.widget.Switch, so the layout must use that class or a subclass under
     * this id or the cast in bind fails.
     */
    @NonNull
    public final Switch receiveNotifications;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ImageButton subscriptionsBackButton;

    /**
     * The androidx appcompat Toolbar; a platform android.widget.Toolbar under this id would fail
     * the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    private FragmentSubscriptionsBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull SwipeRefreshLayout content, @NonNull View dividerSunscriptions,
            @NonNull HideEmptyTextView lastUpdateTime, @NonNull Switch receiveNotifications,
            @NonNull RecyclerView recycler, @NonNull ImageButton subscriptionsBackButton,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.dividerSunscriptions = dividerSunscriptions;
        this.lastUpdateTime = lastUpdateTime;
        this.receiveNotifications = receiveNotifications;
        this.recycler = recycler;
        this.subscriptionsBackButton = subscriptionsBackButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is always the layout root that bind expects;
        // parent only lends layout params and is joined by addView below.
        View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after the break, it names the view that could not be
        // found.
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
            if (appBar != null) {
                id = R.id.content;
                SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
                if (content != null) {
                    // Ids in snake case, such as divider_sunscriptions and last_update_time, map
                    // to the camelCase field names.
                    id = R.id.divider_sunscriptions;
                    View dividerSunscriptions = ViewBindings.findChildViewById(rootView, R.id.divider_sunscriptions);
                    if (dividerSunscriptions != null) {
                        id = R.id.last_update_time;
                        HideEmptyTextView lastUpdateTime = ViewBindings.findChildViewById(rootView, R.id.last_update_time);
                        if (lastUpdateTime != null) {
                            id = R.id.receive_notifications;
                            Switch receiveNotifications = ViewBindings.findChildViewById(rootView, R.id.receive_notifications);
                            if (receiveNotifications != null) {
                                id = R.id.recycler;
                                RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
                                if (recycler != null) {
                                    id = R.id.subscriptionsBackButton;
                                    ImageButton subscriptionsBackButton = ViewBindings.findChildViewById(rootView, R.id.subscriptionsBackButton);
                                    if (subscriptionsBackButton != null) {
                                        id = R.id.toolbar;
                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                        if (toolbar != null) {
                                            // Built only after all eight lookups succeeded;
                                            // rootView must be a FrameLayout or the cast throws
                                            // ClassCastException.
                                            return new FragmentSubscriptionsBinding((FrameLayout)rootView, appBar, content,
                                                    dividerSunscriptions, lastUpdateTime, receiveNotifications, recycler,
                                                    subscriptionsBackButton, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if recycler is absent, the chain stops with id set to R.id.recycler, and the
        // exception text ends with that id's package-qualified name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
