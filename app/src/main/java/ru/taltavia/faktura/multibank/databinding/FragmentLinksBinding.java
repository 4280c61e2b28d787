/*
 * Binds the views of the fragment_links layout to typed fields for the code that shows that
 * screen. The inflate overloads produce the tree, and bind fills the fields from it. bind collects
 * ten children by ID. bottomSheetLayout is not looked up: it is the root itself, so it and getRoot
 * return the same ConstraintLayout. As in the other bindings, any missing child makes bind throw
 * before construction, and fields are final, so the references never change after creation.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentLinksBinding implements ViewBinding {
    /**
     * Same object as bottomSheetLayout, because bind passes the root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the layout root rather than a separate child; changes made through it apply to the
     * whole screen.
     */
    @NonNull
    public final ConstraintLayout bottomSheetLayout;

    @NonNull
    public final CardView ebsButton;

    @NonNull
    public final TextView linkDescribe;

    @NonNull
    public final ImageView linkIcon;

    @NonNull
    public final ImageView linkIconFon;

    @NonNull
    public final FrameLayout linkIconFrame;

    @NonNull
    public final ImageView linksArrow;

    @NonNull
    public final TextView linksFragmentText;

    @NonNull
    public final RecyclerView linksList;

    @NonNull
    public final ConstraintLayout peekContainer;

    @NonNull
    public final TextView title;

    /**
     * Twelve view arguments arrive here already checked, so the constructor only stores them.
     */
    private FragmentLinksBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomSheetLayout,
        @NonNull CardView ebsButton, @NonNull TextView linkDescribe, @NonNull ImageView linkIcon,
        @NonNull ImageView linkIconFon, @NonNull FrameLayout linkIconFrame, @NonNull ImageView linksArrow,
        @NonNull TextView linksFragmentText, @NonNull RecyclerView linksList,
        @NonNull ConstraintLayout peekContainer, @NonNull TextView title) {
        this.rootView = rootView;
        this.bottomSheetLayout = bottomSheetLayout;
        this.ebsButton = ebsButton;
        this.linkDescribe = linkDescribe;
        this.linkIcon = linkIcon;
        this.linkIconFon = linkIconFon;
        this.linkIconFrame = linkIconFrame;
        this.linksArrow = linksArrow;
        this.linksFragmentText = linksFragmentText;
        this.linksList = linksList;
        this.peekContainer = peekContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the new root detached; the caller must add it to a container or return it as a
     * fragment view.
     */
    @NonNull
    public static FragmentLinksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflater; attaching happens through addView when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static FragmentLinksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLinksBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing breaks out to report its ID.
        int id;
        // Each failed lookup breaks out with id set to the view that was not found; if several are
        // missing, only the first in this order, ebsButton through title, is named.
        missingId: {
            // Cast before any lookup, so a root of another type throws ClassCastException at once,
            // ahead of any missing-view error. The result is reused below as bottomSheetLayout.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.ebsButton;
            CardView ebsButton = ViewBindings.findChildViewById(rootView, id);
            if (ebsButton == null) {
                break missingId;
            }

            id = R.id.link_describe;
            TextView linkDescribe = ViewBindings.findChildViewById(rootView, id);
            if (linkDescribe == null) {
                break missingId;
            }

            id = R.id.link_icon;
            ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
            if (linkIcon == null) {
                break missingId;
            }

            id = R.id.link_icon_fon;
            ImageView linkIconFon = ViewBindings.findChildViewById(rootView, id);
            if (linkIconFon == null) {
                break missingId;
            }

            id = R.id.link_icon_frame;
            FrameLayout linkIconFrame = ViewBindings.findChildViewById(rootView, id);
            if (linkIconFrame == null) {
                break missingId;
            }

            id = R.id.linksArrow;
            ImageView linksArrow = ViewBindings.findChildViewById(rootView, id);
            if (linksArrow == null) {
                break missingId;
            }

            id = R.id.linksFragmentText;
            TextView linksFragmentText = ViewBindings.findChildViewById(rootView, id);
            if (linksFragmentText == null) {
                break missingId;
            }

            id = R.id.linksList;
            RecyclerView linksList = ViewBindings.findChildViewById(rootView, id);
            if (linksList == null) {
                break missingId;
            }

            id = R.id.peekContainer;
            ConstraintLayout peekContainer = ViewBindings.findChildViewById(rootView, id);
            if (peekContainer == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView is cast again for the root field; it and root refer to the same view, so
            // both references hold one object.
            return new FragmentLinksBinding((ConstraintLayout) rootView, root, ebsButton, linkDescribe, linkIcon,
                linkIconFon, linkIconFrame, linksArrow, linksFragmentText, linksList, peekContainer, title);
        }
        // For example, if linksList is absent the first eight lookups succeed, id stays at
        // R.id.linksList, and the exception message ends with that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
