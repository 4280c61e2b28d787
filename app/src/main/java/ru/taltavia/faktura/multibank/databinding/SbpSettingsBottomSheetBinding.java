/*
 * Holds typed references to the sbp_settings_bottom_sheet layout: a ConstraintLayout root whose
 * descendants include an icon, a title, two further container layouts, an items container, a
 * RelativeLayout named progress and a VipProgressBar. inflate creates the tree and defers to bind.
 * bind casts the root into containerBottomSheet, then resolves the seven other ids in a set order,
 * failing with the name of the first missing one. Callers then reach each view through a field
 * instead of repeated findViewById calls.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

/**
 * Нижняя шторка настроек СБП
 *
 * @see R.layout#sbp_settings_bottom_sheet
 */
@SuppressWarnings("UnusedDeclaration")
public final class SbpSettingsBottomSheetBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the root itself, so it and rootView are the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout containerBottomSheet;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout itemsContainer;

    @NonNull
    public final RelativeLayout progress;

    /**
     * Typed as the app's VipProgressBar, so the view under R.id.progress_bar must be that class or
     * a subclass. A view of another class there makes bind fail with ClassCastException rather
     * than the missing-id exception.
     */
    @NonNull
    public final VipProgressBar progressBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleBottomSheet;

    @NonNull
    public final FrameLayout viewBottomSheet;

    private SbpSettingsBottomSheetBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout containerBottomSheet,
            @NonNull ImageView icon,
            @NonNull LinearLayout itemsContainer,
            @NonNull RelativeLayout progress,
            @NonNull VipProgressBar progressBar,
            @NonNull TextView title,
            @NonNull ConstraintLayout titleBottomSheet,
            @NonNull FrameLayout viewBottomSheet
    ) {
        this.rootView = rootView;
        this.containerBottomSheet = containerBottomSheet;
        this.icon = icon;
        this.itemsContainer = itemsContainer;
        this.progress = progress;
        this.progressBar = progressBar;
        this.title = title;
        this.titleBottomSheet = titleBottomSheet;
        this.viewBottomSheet = viewBottomSheet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SbpSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams at inflation; whichever container adds it
        // later supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SbpSettingsBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is only consulted for LayoutParams here. addView below does the attaching,
        // and runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.sbp_settings_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SbpSettingsBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // The seven lookups run in the order icon, items_container, progress, progress_bar, title,
        // title_bottomSheet, view_bottomSheet, and the first null breaks out with id still set to
        // it. For instance, if icon exists but progress_bar does not, id is R.id.progress_bar and
        // title is never searched.
        missingId:
        {
            // Taken before any lookup; a root of another class fails here with ClassCastException
            // before any id is checked.
            ConstraintLayout containerBottomSheet = (ConstraintLayout) rootView;

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.items_container;
            LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemsContainer == null) {
                break missingId;
            }

            id = R.id.progress;
            RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            VipProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bottomSheet;
            ConstraintLayout titleBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (titleBottomSheet == null) {
                break missingId;
            }

            id = R.id.view_bottomSheet;
            FrameLayout viewBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomSheet == null) {
                break missingId;
            }

            return new SbpSettingsBottomSheetBinding(
                    (ConstraintLayout) rootView,
                    containerBottomSheet,
                    icon,
                    itemsContainer,
                    progress,
                    progressBar,
                    title,
                    titleBottomSheet,
                    viewBottomSheet
            );
        }
        // Only reached through a break, so id is one of the looked-up ids and getResourceName has
        // a resource to name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
