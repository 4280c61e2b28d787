/*
 * Gives typed, ready-made references to every view of the fragment_subscription_ok layout, so
 * calling code can reach them without repeated id lookups. Both inflate overloads create the
 * layout and pass its root to bind. bind can also be called on a root that was inflated elsewhere.
 * bind looks up eleven child ids one after another and constructs the binding only when all of
 * them are found; otherwise it throws, naming the first id that was missing. getRoot hands back
 * the top FrameLayout for the caller to display.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * Each field is final and assigned once by the private constructor, so a binding is tied to one
 * inflated view tree; a freshly inflated layout needs a new binding.
 */
public final class FragmentSubscriptionOkBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a FrameLayout so callers need
     * no cast.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Field names copy the layout ids exactly, this capitalised one included, because bind pairs
     * R.id.FpsIcon with this field.
     */
    @NonNull
    public final ImageView FpsIcon;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final ImageButton closeBtn;

    @NonNull
    public final ConstraintLayout constraint1;

    @NonNull
    public final ConstraintLayout content;

    /**
     * Typed as the project's HideEmptyTextView, like message, purpose and tradeName, so bind
     * throws ClassCastException if the layout puts another view class under this id.
     */
    @NonNull
    public final HideEmptyTextView legalName;

    @NonNull
    public final HideEmptyTextView message;

    @NonNull
    public final AppCompatButton okButton;

    @NonNull
    public final ImageView okIcon;

    @NonNull
    public final HideEmptyTextView purpose;

    @NonNull
    public final HideEmptyTextView tradeName;

    private FragmentSubscriptionOkBinding(@NonNull FrameLayout rootView, @NonNull ImageView FpsIcon,
            @NonNull AppCompatButton actionButton, @NonNull ImageButton closeBtn,
            @NonNull ConstraintLayout constraint1, @NonNull ConstraintLayout content,
            @NonNull HideEmptyTextView legalName, @NonNull HideEmptyTextView message,
            @NonNull AppCompatButton okButton, @NonNull ImageView okIcon, @NonNull HideEmptyTextView purpose,
            @NonNull HideEmptyTextView tradeName) {
        this.rootView = rootView;
        this.FpsIcon = FpsIcon;
        this.actionButton = actionButton;
        this.closeBtn = closeBtn;
        this.constraint1 = constraint1;
        this.content = content;
        this.legalName = legalName;
        this.message = message;
        this.okButton = okButton;
        this.okIcon = okIcon;
        this.purpose = purpose;
        this.tradeName = tradeName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubscriptionOkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionOkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root rather than parent;
        // parent, if given, only supplies layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_subscription_ok, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubscriptionOkBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so when a check fails it still names the
        // view that was not found.
        int id;
        // A failed null check anywhere in the nesting falls out to the break below and on to the
        // error path; only the innermost branch returns.
        missingId: {
            id = R.id.FpsIcon;
            ImageView FpsIcon = ViewBindings.findChildViewById(rootView, R.id.FpsIcon);
            if (FpsIcon != null) {
                id = R.id.actionButton;
                AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
                if (actionButton != null) {
                    id = R.id.closeBtn;
                    ImageButton closeBtn = ViewBindings.findChildViewById(rootView, R.id.closeBtn);
                    if (closeBtn != null) {
                        id = R.id.constraint1;
                        ConstraintLayout constraint1 = ViewBindings.findChildViewById(rootView, R.id.constraint1);
                        if (constraint1 != null) {
                            id = R.id.content;
                            ConstraintLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
                            if (content != null) {
                                id = R.id.legalName;
                                HideEmptyTextView legalName = ViewBindings.findChildViewById(rootView, R.id.legalName);
                                if (legalName != null) {
                                    id = R.id.message;
                                    HideEmptyTextView message = ViewBindings.findChildViewById(rootView, R.id.message);
                                    if (message != null) {
                                        id = R.id.okButton;
                                        AppCompatButton okButton = ViewBindings.findChildViewById(rootView, R.id.okButton);
                                        if (okButton != null) {
                                            id = R.id.okIcon;
                                            ImageView okIcon = ViewBindings.findChildViewById(rootView, R.id.okIcon);
                                            if (okIcon != null) {
                                                id = R.id.purpose;
                                                HideEmptyTextView purpose = ViewBindings.findChildViewById(rootView, R.id.purpose);
                                                if (purpose != null) {
                                                    id = R.id.tradeName;
                                                    HideEmptyTextView tradeName = ViewBindings.findChildViewById(rootView, R.id.tradeName);
                                                    if (tradeName != null) {
                                                        // Assumes the layout root is a FrameLayout; a root
                                                        // of any other class throws ClassCastException here
                                                        // instead of the missing-view error.
                                                        return new FragmentSubscriptionOkBinding((FrameLayout)rootView,
                                                                FpsIcon, actionButton, closeBtn, constraint1, content,
                                                                legalName, message, okButton, okIcon, purpose,
                                                                tradeName);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if okIcon and purpose are both absent, the search stops at okIcon with id set
        // to R.id.okIcon, so the message ends with that id's package-qualified name and purpose is
        // never checked.
        String resourceName = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers of bind and inflate can rely on the
        // @NonNull result.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
