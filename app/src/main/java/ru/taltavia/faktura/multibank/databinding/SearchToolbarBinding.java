/*
 * Binds the search_toolbar layout: a ConstraintLayout root with a search EditText, four
 * ImageButtons (clear, mic, profile-or-back, settings) and a Lottie animation view called
 * notification beneath it. The inflate overloads produce the view tree and both pass it to bind.
 * bind checks six ids in order and either returns a binding holding all of them or throws an
 * exception naming the first one absent. The root has no field of its own beyond rootView, which
 * getRoot returns.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.taltavia.faktura.multibank.R;

/**
 * Тулбар с поиском
 *
 * @see R.layout#search_toolbar
 */
@SuppressWarnings("UnusedDeclaration")
public final class SearchToolbarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final ImageButton micButton;

    /**
     * A LottieAnimationView rather than an ImageView; a view of another class under
     * R.id.notification would fail the cast in bind with ClassCastException.
     */
    @NonNull
    public final LottieAnimationView notification;

    @NonNull
    public final ImageButton profileOrBackButton;

    @NonNull
    public final EditText search;

    @NonNull
    public final ImageButton settingsButton;

    private SearchToolbarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton clearButton,
            @NonNull ImageButton micButton,
            @NonNull LottieAnimationView notification,
            @NonNull ImageButton profileOrBackButton,
            @NonNull EditText search,
            @NonNull ImageButton settingsButton
    ) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.micButton = micButton;
        this.notification = notification;
        this.profileOrBackButton = profileOrBackButton;
        this.search = search;
        this.settingsButton = settingsButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a toolbar that is not added to any container yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Supplying parent with attach false gives the root LayoutParams that match the parent's
        // type. Attaching happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.search_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order clear_button, mic_button, notification, profileOrBackButton,
        // search, settingsButton, and id holds the current one. If clear_button and mic_button
        // exist but notification is missing, the exception names notification and the rest are not
        // looked up.
        missingId:
        {
            id = R.id.clear_button;
            ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.mic_button;
            ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
            if (micButton == null) {
                break missingId;
            }

            id = R.id.notification;
            LottieAnimationView notification = ViewBindings.findChildViewById(rootView, id);
            if (notification == null) {
                break missingId;
            }

            id = R.id.profileOrBackButton;
            ImageButton profileOrBackButton = ViewBindings.findChildViewById(rootView, id);
            if (profileOrBackButton == null) {
                break missingId;
            }

            id = R.id.search;
            EditText search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.settingsButton;
            ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            // The root is cast only here, after all six lookups succeed, so a wrongly typed root
            // surfaces as ClassCastException at this point.
            return new SearchToolbarBinding(
                    (ConstraintLayout) rootView,
                    clearButton,
                    micButton,
                    notification,
                    profileOrBackButton,
                    search,
                    settingsButton
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
