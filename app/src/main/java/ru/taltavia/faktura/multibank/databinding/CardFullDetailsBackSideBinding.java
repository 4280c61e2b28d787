package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding object containing a reference to the root view and all named views of the layout.
 */
public final class CardFullDetailsBackSideBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view of the card CVV container layout.
     */
    @NonNull
    public final LinearLayout cardCvvContainer;

    /**
     * The view of the card CVV number text view layout.
     */
    @NonNull
    public final TextView cardCvvNumber;

    /**
     * The view of the card full details shimmer layout.
     */
    @NonNull
    public final ShimmerLayout cardFullDetailsShimmer;

    /**
     * The view of the show PAN button layout.
     */
    @NonNull
    public final CardView showPanButton;

    /**
     * Constructor for views binding object.
     * @param rootView The root view of the layout.
     * @param cardCvvContainer The view of the card CVV container layout.
     * @param cardCvvNumber The view of the card CVV number text view layout.
     * @param cardFullDetailsShimmer The view of the card full details shimmer layout.
     * @param showPanButton The view of the show PAN button layout.
     */
    private CardFullDetailsBackSideBinding(@NonNull FrameLayout rootView,
                                           @NonNull LinearLayout cardCvvContainer, @NonNull TextView cardCvvNumber,
                                           @NonNull ShimmerLayout cardFullDetailsShimmer,
                                           @NonNull CardView showPanButton) {
        this.rootView = rootView;
        this.cardCvvContainer = cardCvvContainer;
        this.cardCvvNumber = cardCvvNumber;
        this.cardFullDetailsShimmer = cardFullDetailsShimmer;
        this.showPanButton = showPanButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Create a new instance of the view binding object associated with this layout.
     * The inflated layout is not attached to a parent view.
     * @param inflater The layout inflater used to inflate the layout.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static CardFullDetailsBackSideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Create a new instance of the view binding object associated with this layout.
     * The inflated layout is optionally attached to a parent view.
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent The parent view that this new view will be added to.
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static CardFullDetailsBackSideBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false so the inflater never attaches
        // it itself; when parent is null this still inflates, but layout params from the parent
        // are then not applied.
        View root = inflater.inflate(R.layout.card_full_details_back_side, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null or this
            // throws a NullPointerException.
            parent.addView(root);
        }
        // Binding runs after attaching, so a missing child view throws only after the root is
        // already in the parent.
        return bind(root);
    }

    /**
     * Create a new instance of the view binding object associated with this layout with the root view.
     * @param rootView The view to bind.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static CardFullDetailsBackSideBinding bind(@NonNull View rootView) {
        // Holds the ID of the view being looked up, so that on a failed lookup it names the first
        // view that was not found.
        int id;
        // Every lookup below jumps out of this labelled block on null; only a complete set of
        // views reaches the return inside it.
        missingId: {
            id = R.id.cardCvvContainer;
            // The search covers the whole subtree under rootView, so the view may be nested at any
            // depth.
            LinearLayout cardCvvContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardCvvContainer == null) {
                break missingId;
            }

            id = R.id.cardCvvNumber;
            TextView cardCvvNumber = ViewBindings.findChildViewById(rootView, id);
            if (cardCvvNumber == null) {
                break missingId;
            }

            id = R.id.cardFullDetailsShimmer;
            ShimmerLayout cardFullDetailsShimmer = ViewBindings.findChildViewById(rootView, id);
            if (cardFullDetailsShimmer == null) {
                break missingId;
            }

            id = R.id.showPanButton;
            CardView showPanButton = ViewBindings.findChildViewById(rootView, id);
            if (showPanButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the bound view is not a
            // FrameLayout.
            return new CardFullDetailsBackSideBinding((FrameLayout) rootView,
                    cardCvvContainer, cardCvvNumber, cardFullDetailsShimmer, showPanButton);
        }
        // Reached only after a break, with id set to the view that was not found; getResourceName
        // gives its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
