/*
 * Holds typed references to the views of the fragment_story layout. Both inflate overloads build
 * the tree from R.layout.fragment_story and pass its root to bind. bind looks up each required
 * child by id and calls the private constructor only after all of them are found, so a binding
 * never exists with a view missing. Every field is final and set once. Callers read the views
 * through the public fields and the root through getRoot; if any required id is absent, bind
 * throws NullPointerException naming that id instead of returning.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentStoryBinding implements ViewBinding {
    /**
     * Same object as storyScreen, because bind passes the root view into both constructor slots;
     * getRoot and storyScreen return one ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ImageView image;

    @NonNull
    public final HideEmptyTextView link;

    /**
     * Typed as plain View, so any View subclass in the layout satisfies the lookup, and only View
     * methods are reachable without a further cast; the same holds for skip.
     */
    @NonNull
    public final View reverse;

    @NonNull
    public final View skip;

    @NonNull
    public final StoriesProgressView stories;

    @NonNull
    public final ImageView storyGradient;

    @NonNull
    public final ConstraintLayout storyScreen;

    @NonNull
    public final HideEmptyTextView text;

    @NonNull
    public final HideEmptyTextView title;

    private FragmentStoryBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
            @NonNull ImageButton closeButton, @NonNull LinearLayout content, @NonNull ImageView image,
            @NonNull HideEmptyTextView link, @NonNull View reverse, @NonNull View skip,
            @NonNull StoriesProgressView stories, @NonNull ImageView storyGradient,
            @NonNull ConstraintLayout storyScreen, @NonNull HideEmptyTextView text, @NonNull HideEmptyTextView title) {
        this.rootView = rootView;
        this.button = button;
        this.closeButton = closeButton;
        this.content = content;
        this.image = image;
        this.link = link;
        this.reverse = reverse;
        this.skip = skip;
        this.stories = stories;
        this.storyGradient = storyGradient;
        this.storyScreen = storyScreen;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout root rather than parent,
        // while a given parent still lets the inflater create layout params that fit it. Attaching
        // is done separately below, so with attachToParent true the parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_story, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentStoryBinding.bind(root);
    }

    @NonNull
    public static FragmentStoryBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup, so a null result breaks out with id still naming the
        // failing view; lookups run in field order and stop at the first gap, leaving later views
        // unchecked.
        missingId: {
            id = R.id.button;
            // findChildViewById searches below the root, not the root itself, and the match is
            // cast to the assigned type; a view under this id of an incompatible class fails with
            // ClassCastException, not null.
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.link;
            HideEmptyTextView link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            id = R.id.reverse;
            View reverse = ViewBindings.findChildViewById(rootView, id);
            if (reverse == null) {
                break missingId;
            }

            id = R.id.skip;
            View skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.stories;
            StoriesProgressView stories = ViewBindings.findChildViewById(rootView, id);
            if (stories == null) {
                break missingId;
            }

            id = R.id.storyGradient;
            ImageView storyGradient = ViewBindings.findChildViewById(rootView, id);
            if (storyGradient == null) {
                break missingId;
            }

            // No lookup here: the child search never returns the root, so the root itself fills
            // storyScreen, and a root that is not a ConstraintLayout throws ClassCastException.
            ConstraintLayout storyScreen = (ConstraintLayout) rootView;

            id = R.id.text;
            HideEmptyTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.title;
            HideEmptyTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new FragmentStoryBinding((ConstraintLayout) rootView, button, closeButton, content, image, link,
                reverse, skip, stories, storyGradient, storyScreen, text, title);
        }
        // Example: if the layout has no R.id.image view, button through content are found and id
        // is left as R.id.image. getResourceName then gives a name of the form package:id/image,
        // which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
