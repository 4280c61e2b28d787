/*
 * Binds the dialog_route layout: a divider and four TextView fields under a LinearLayout root.
 * Each is looked up once in bind and exposed as a non-null public field. inflate creates the tree
 * and calls bind, which throws on the first required view not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class DialogRouteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a plain View, so a view of any class under R.id.divider passes the lookup; only
     * its absence makes bind fail.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView googleMaps;

    @NonNull
    public final TextView myApp;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView yandexMaps;

    private DialogRouteBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull TextView googleMaps,
            @NonNull TextView myApp, @NonNull TextView title, @NonNull TextView yandexMaps) {
        this.rootView = rootView;
        this.divider = divider;
        this.googleMaps = googleMaps;
        this.myApp = myApp;
        this.title = title;
        this.yandexMaps = yandexMaps;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflated root as the return value. A true flag is handled by addView and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_route, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRouteBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order divider, google_maps, my_app, title, yandex_maps. The first null
        // breaks out with id still set to that view's id.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.google_maps;
            TextView googleMaps = ViewBindings.findChildViewById(rootView, id);
            if (googleMaps == null) {
                break missingId;
            }

            id = R.id.my_app;
            TextView myApp = ViewBindings.findChildViewById(rootView, id);
            if (myApp == null) {
                break missingId;
            }

            // R.id.title is shared with other layouts, but the search is confined to this root's
            // descendants, so only this dialog's title can match.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.yandex_maps;
            TextView yandexMaps = ViewBindings.findChildViewById(rootView, id);
            if (yandexMaps == null) {
                break missingId;
            }

            // All five children are confirmed non-null before the root is cast. A root that is not
            // a LinearLayout throws ClassCastException here.
            return new DialogRouteBinding((LinearLayout) rootView, divider, googleMaps, myApp, title, yandexMaps);
        }
        // The int left in id is turned into its qualified resource name, so the message names the
        // exact view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
