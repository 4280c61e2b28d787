/*
 * Wraps the recent_search_item layout, whose root is itself the only TextView, so the binding
 * holds one view under two names. Both inflate overloads inflate without attaching, optionally add
 * the view to a parent, then pass it to bind. bind only checks for null and casts.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Недавно искали
 *
 * @see R.layout#recent_search_item
 */
@SuppressWarnings("UnusedDeclaration")
public final class RecentSearchItemBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    /**
     * Refers to the same TextView instance as rootView.
     */
    @NonNull
    public final TextView recentSearchText;

    private RecentSearchItemBinding(@NonNull TextView rootView, @NonNull TextView recentSearchText) {
        this.rootView = rootView;
        this.recentSearchText = recentSearchText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecentSearchItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.recent_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecentSearchItemBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so this explicit check is what makes a null root fail here,
        // with the message rootView, instead of being stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is anything other than a TextView.
        TextView recentSearchText = (TextView) rootView;

        return new RecentSearchItemBinding(
                (TextView) rootView,
                recentSearchText
        );
    }
}
