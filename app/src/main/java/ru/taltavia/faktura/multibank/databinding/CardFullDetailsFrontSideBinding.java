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
public final class CardFullDetailsFrontSideBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view of the card expiration date container layout.
     */
    @NonNull
    public final LinearLayout cardExpirationContainer;

    /**
     * The view of the card expiration date text view layout.
     */
    @NonNull
    public final TextView cardExpirationDate;

    /**
     * The view of the card full details shimmer layout.
     */
    @NonNull
    public final ShimmerLayout cardFullDetailsShimmer;

    /**
     * The view of the full card number text view layout.
     */
    @NonNull
    public final TextView cardFullPanNumber;

    /**
     * The view of the card number container layout.
     */
    @NonNull
    public final LinearLayout cardNumberContainer;

    /**
     * The view of the show cvv button layout.
     */
    @NonNull
    public final CardView showCvvButton;

    /**
     * Constructor for views binding object.
     * @param rootView The root view of the layout.
     * @param cardExpirationContainer The view of the card expiration date container layout.
     * @param cardExpirationDate The view of the card expiration date text view layout.
     * @param cardFullDetailsShimmer The view of the card full details shimmer layout.
     * @param cardFullPanNumber The view of the full card number text view layout.
     * @param cardNumberContainer The view of the card number container layout.
     * @param showCvvButton The view of the show cvv button layout.
     */
    private CardFullDetailsFrontSideBinding(@NonNull FrameLayout rootView,
                                            @NonNull LinearLayout cardExpirationContainer,
                                            @NonNull TextView cardExpirationDate,
                                            @NonNull ShimmerLayout cardFullDetailsShimmer,
                                            @NonNull TextView cardFullPanNumber,
                                            @NonNull LinearLayout cardNumberContainer,
                                            @NonNull CardView showCvvButton) {
        this.rootView = rootView;
        this.cardExpirationContainer = cardExpirationContainer;
        this.cardExpirationDate = cardExpirationDate;
        this.cardFullDetailsShimmer = cardFullDetailsShimmer;
        this.cardFullPanNumber = cardFullPanNumber;
        this.cardNumberContainer = cardNumberContainer;
        this.showCvvButton = showCvvButton;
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
    public static CardFullDetailsFrontSideBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static CardFullDetailsFrontSideBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated without attaching; a non-null parent only supplies layout
        // params, and attaching is done below.
        View root = inflater.inflate(R.layout.card_full_details_front_side, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must not be null here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Create a new instance of the view binding object associated with this layout with the root view.
     * @param rootView The view to bind.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static CardFullDetailsFrontSideBinding bind(@NonNull View rootView) {
        int id;
        // The six required views are looked up in the same order as the fields; the first one not
        // found ends the block with id still set to its ID.
        missingId: {
            id = R.id.cardExpirationContainer;
            LinearLayout cardExpirationContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardExpirationContainer == null) {
                break missingId;
            }

            id = R.id.cardExpirationDate;
            TextView cardExpirationDate = ViewBindings.findChildViewById(rootView, id);
            if (cardExpirationDate == null) {
                break missingId;
            }

            // This ID has the same name as the shimmer in the back side layout, but it is looked
            // up only within this root.
            id = R.id.cardFullDetailsShimmer;
            ShimmerLayout cardFullDetailsShimmer = ViewBindings.findChildViewById(rootView, id);
            if (cardFullDetailsShimmer == null) {
                break missingId;
            }

            id = R.id.cardFullPanNumber;
            TextView cardFullPanNumber = ViewBindings.findChildViewById(rootView, id);
            if (cardFullPanNumber == null) {
                break missingId;
            }

            id = R.id.cardNumberContainer;
            LinearLayout cardNumberContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberContainer == null) {
                break missingId;
            }

            id = R.id.showCvvButton;
            CardView showCvvButton = ViewBindings.findChildViewById(rootView, id);
            if (showCvvButton == null) {
                break missingId;
            }

            // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
            return new CardFullDetailsFrontSideBinding((FrameLayout) rootView,
                    cardExpirationContainer, cardExpirationDate, cardFullDetailsShimmer, cardFullPanNumber,
                    cardNumberContainer, showCvvButton);
        }
        // Reached only through a break; the name of the first missing ID is put into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
