/*
 * Binds the list screen layout: a ConstraintLayout root holding a RecyclerView inside a
 * SwipeRefreshLayout plus a progress bar, and an empty-list message block made of an image, a
 * title and a text. Every entry point ends in bind, which looks up seven views in a fixed order.
 * It builds the holder only if every one is present; the first one missing aborts binding with a
 * NullPointerException naming its ID. All fields are final, so a holder keeps pointing at the
 * views it was bound to.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class ListFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Container for the empty-list state; image, informTitle and informText are looked up
     * separately, as descendants of the root.
     */
    @NonNull
    public final ConstraintLayout emptyListMessage;

    @NonNull
    public final ImageView image;

    @NonNull
    public final HideEmptyTextView informText;

    @NonNull
    public final HideEmptyTextView informTitle;

    @NonNull
    public final VipProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The pull-to-refresh wrapper; it is bound as its own field alongside recyclerView.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshView;

    private ListFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout emptyListMessage, @NonNull ImageView image,
            @NonNull HideEmptyTextView informText, @NonNull HideEmptyTextView informTitle,
            @NonNull VipProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshView) {
        this.rootView = rootView;
        this.emptyListMessage = emptyListMessage;
        this.image = image;
        this.informText = informText;
        this.informTitle = informTitle;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshView = swipeRefreshView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the root parent-specific layout params without
        // attaching it; attaching is done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.list_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListFragmentLayoutBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // Lookups run empty_list_message, image, inform_text, inform_title, progress_bar,
        // recycler_view, swipe_refresh_view; if for example inform_text is absent, id stays at
        // inform_text and the remaining four are never searched.
        missingId: {
            id = R.id.empty_list_message;
            // findChildViewById searches the root's descendants, so nested views such as the ones
            // inside the empty-list block are still found.
            ConstraintLayout emptyListMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyListMessage == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.inform_text;
            HideEmptyTextView informText = ViewBindings.findChildViewById(rootView, id);
            if (informText == null) {
                break missingId;
            }

            id = R.id.inform_title;
            HideEmptyTextView informTitle = ViewBindings.findChildViewById(rootView, id);
            if (informTitle == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            VipProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_view;
            SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshView == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the root cast requires a
            // ConstraintLayout top element.
            return new ListFragmentLayoutBinding((ConstraintLayout) rootView, emptyListMessage,
                    image, informText, informTitle, progressBar, recyclerView, swipeRefreshView);
        }
        // getResourceName converts the failing ID to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
