/*
 * Binds the deposit chips layout, whose LinearLayoutCompat root holds a title text view, a
 * horizontal scroll view and a ChipGroup. Inflation always goes through bind, which checks the
 * three children in a fixed order and builds the holder only if all are present. The first missing
 * child stops the search and is reported by its resource name in a NullPointerException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class LayoutChipsDepositBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final HideEmptyTextView title;

    private LayoutChipsDepositBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView scrollView,
            @NonNull HideEmptyTextView title) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.scrollView = scrollView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChipsDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChipsDepositBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent; the
        // explicit addView below does the attaching and needs parent to be non-null.
        View root = inflater.inflate(R.layout.layout_chips_deposit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChipsDepositBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // Lookups run chip_group, scroll_view, then title; if chip_group is found but scroll_view
        // is not, the break leaves id at scroll_view and title is never looked up.
        missingId: {
            id = R.id.chip_group;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself.
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.title;
            HideEmptyTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat; a different root type throws
            // ClassCastException.
            return new LayoutChipsDepositBinding((LinearLayoutCompat) rootView, chipGroup,
                    scrollView, title);
        }
        // Here id holds whichever lookup failed first, so only one missing view is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
