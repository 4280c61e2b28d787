/*
 * Binds the drawer layout differently from the other bindings in this package. The layout's views
 * are inflated straight into a parent the caller supplies, and that parent becomes the binding's
 * root. bind then resolves eleven required descendants in a fixed order and throws an exception
 * naming the first one absent: eight SwitchCompat toggles, a ConstraintLayout, an ImageView and a
 * RecyclerView. The root is kept as a plain View, so no cast can fail, and there is no inflate
 * overload that works without a parent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding for the layout named <code>drawer</code>.
 */
public final class DrawerBinding implements ViewBinding {
    /**
     * One of eight SwitchCompat fields. bind only locates them and leaves checked state and
     * listeners to callers.
     */
    public final SwitchCompat autonomousModeToggle;

    public final ConstraintLayout desiredActionButton;

    public final ImageView desiredActionIcon;

    public final SwitchCompat drawerEnableFrameCallPoint;

    public final SwitchCompat drawerEnableResizesStories;

    public final SwitchCompat drawerPickContactClearFocus;

    public final SwitchCompat drawerSetSelectedProductForFreeDocToggle;

    public final SwitchCompat drawerSetSelectedProductToggle;

    public final SwitchCompat interceptorToggle;

    /**
     * bind locates this list but sets neither an adapter nor a layout manager on it.
     */
    public final RecyclerView menuItems;

    public final SwitchCompat newConfirm3DsClients;

    /**
     * Holds the parent passed to inflate, or whatever view was passed to bind. It is typed as
     * View, so getRoot makes no assumption about the parent's layout class.
     */
    private final View rootView;

    private DrawerBinding(View rootView, SwitchCompat autonomousModeToggle,
            ConstraintLayout desiredActionButton, ImageView desiredActionIcon,
            SwitchCompat drawerEnableFrameCallPoint, SwitchCompat drawerEnableResizesStories,
            SwitchCompat drawerPickContactClearFocus, SwitchCompat drawerSetSelectedProductForFreeDocToggle,
            SwitchCompat drawerSetSelectedProductToggle, SwitchCompat interceptorToggle, RecyclerView menuItems,
            SwitchCompat newConfirm3DsClients) {
        this.rootView = rootView;
        this.autonomousModeToggle = autonomousModeToggle;
        this.desiredActionButton = desiredActionButton;
        this.desiredActionIcon = desiredActionIcon;
        this.drawerEnableFrameCallPoint = drawerEnableFrameCallPoint;
        this.drawerEnableResizesStories = drawerEnableResizesStories;
        this.drawerPickContactClearFocus = drawerPickContactClearFocus;
        this.drawerSetSelectedProductForFreeDocToggle = drawerSetSelectedProductForFreeDocToggle;
        this.drawerSetSelectedProductToggle = drawerSetSelectedProductToggle;
        this.interceptorToggle = interceptorToggle;
        this.menuItems = menuItems;
        this.newConfirm3DsClients = newConfirm3DsClients;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is mandatory because the layout's views are added into an existing container.
        // A null parent is rejected with an exception named parent before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated content to parent. Calling it again on
        // the same parent adds another full set of these views.
        inflater.inflate(R.layout.drawer, parent);
        // Binds the parent, not a single inflated view, so the lookups search everything inside
        // parent. A view already in parent that carries one of these IDs can also satisfy a
        // lookup.
        return bind(parent);
    }

    @NonNull
    public static DrawerBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // A break leaves id at the failing lookup. For example, if every view through
        // interceptorToggle is present but menuItems is not, nine lookups pass,
        // newConfirm3DsClients is never tried, and the message names menuItems.
        missingId: {
            id = R.id.autonomousModeToggle;
            SwitchCompat autonomousModeToggle = ViewBindings.findChildViewById(rootView, id);
            if (autonomousModeToggle == null) {
                break missingId;
            }

            id = R.id.desiredActionButton;
            ConstraintLayout desiredActionButton = ViewBindings.findChildViewById(rootView, id);
            if (desiredActionButton == null) {
                break missingId;
            }

            id = R.id.desiredActionIcon;
            ImageView desiredActionIcon = ViewBindings.findChildViewById(rootView, id);
            if (desiredActionIcon == null) {
                break missingId;
            }

            id = R.id.drawerEnableFrameCallPoint;
            SwitchCompat drawerEnableFrameCallPoint = ViewBindings.findChildViewById(rootView, id);
            if (drawerEnableFrameCallPoint == null) {
                break missingId;
            }

            id = R.id.drawerEnableResizesStories;
            SwitchCompat drawerEnableResizesStories = ViewBindings.findChildViewById(rootView, id);
            if (drawerEnableResizesStories == null) {
                break missingId;
            }

            id = R.id.drawerPickContactClearFocus;
            SwitchCompat drawerPickContactClearFocus = ViewBindings.findChildViewById(rootView, id);
            if (drawerPickContactClearFocus == null) {
                break missingId;
            }

            id = R.id.drawerSetSelectedProductForFreeDocToggle;
            SwitchCompat drawerSetSelectedProductForFreeDocToggle = ViewBindings.findChildViewById(rootView, id);
            if (drawerSetSelectedProductForFreeDocToggle == null) {
                break missingId;
            }

            id = R.id.drawerSetSelectedProductToggle;
            SwitchCompat drawerSetSelectedProductToggle = ViewBindings.findChildViewById(rootView, id);
            if (drawerSetSelectedProductToggle == null) {
                break missingId;
            }

            id = R.id.interceptorToggle;
            SwitchCompat interceptorToggle = ViewBindings.findChildViewById(rootView, id);
            if (interceptorToggle == null) {
                break missingId;
            }

            id = R.id.menuItems;
            RecyclerView menuItems = ViewBindings.findChildViewById(rootView, id);
            if (menuItems == null) {
                break missingId;
            }

            id = R.id.newConfirm3DsClients;
            SwitchCompat newConfirm3DsClients = ViewBindings.findChildViewById(rootView, id);
            if (newConfirm3DsClients == null) {
                break missingId;
            }

            // rootView is passed through without a cast, so once all eleven lookups succeed,
            // construction cannot fail on the root's type.
            return new DrawerBinding(rootView, autonomousModeToggle, desiredActionButton, desiredActionIcon,
                    drawerEnableFrameCallPoint, drawerEnableResizesStories, drawerPickContactClearFocus,
                    drawerSetSelectedProductForFreeDocToggle, drawerSetSelectedProductToggle, interceptorToggle,
                    menuItems, newConfirm3DsClients);
        }
        // Reached only by a break, after id was set to the lookup that returned null. The numeric
        // ID is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
