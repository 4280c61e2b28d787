/*
 * Binds the fragment_revoke_reason layout, whose root is a ConstraintLayout. Six child views are
 * found by id and stored directly. Two more are found by id and wrapped in their own binding
 * classes, and the root is exposed a second time as revokeContent. Both inflate overloads delegate
 * to bind. bind checks each lookup in turn and throws a NullPointerException naming the first id
 * it cannot find, so a returned binding has every field set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentRevokeReasonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HideEmptyTextView infoBlock;

    @NonNull
    public final TextInputEditText reason;

    @NonNull
    public final AppCompatButton revokeButton;

    /**
     * The same object as rootView, so getRoot and this field return the identical
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout revokeContent;

    /**
     * Holds the result of EmptyViewStateBinding.bind on the view with id revoke_empty, not the
     * view itself; that view's contents are reached through this binding. revokeProgress is built
     * the same way with ProgressViewStateBinding.
     */
    @NonNull
    public final EmptyViewStateBinding revokeEmpty;

    @NonNull
    public final ProgressViewStateBinding revokeProgress;

    @NonNull
    public final ScrollView revokeReasonFragmentScroll;

    @NonNull
    public final TextInputLayout revokeReasonHint;

    @NonNull
    public final TextView revokeReasonSureText;

    /**
     * The parameter order must match the call in bind. The two ConstraintLayout parameters receive
     * the same root object.
     */
    private FragmentRevokeReasonBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull HideEmptyTextView infoBlock, @NonNull TextInputEditText reason,
                                        @NonNull AppCompatButton revokeButton,
                                        @NonNull ConstraintLayout revokeContent,
                                        @NonNull EmptyViewStateBinding revokeEmpty,
                                        @NonNull ProgressViewStateBinding revokeProgress,
                                        @NonNull ScrollView revokeReasonFragmentScroll,
                                        @NonNull TextInputLayout revokeReasonHint,
                                        @NonNull TextView revokeReasonSureText) {
        this.rootView = rootView;
        this.infoBlock = infoBlock;
        this.reason = reason;
        this.revokeButton = revokeButton;
        this.revokeContent = revokeContent;
        this.revokeEmpty = revokeEmpty;
        this.revokeProgress = revokeProgress;
        this.revokeReasonFragmentScroll = revokeReasonFragmentScroll;
        this.revokeReasonHint = revokeReasonHint;
        this.revokeReasonSureText = revokeReasonSureText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching the result.
     */
    @NonNull
    public static FragmentRevokeReasonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRevokeReasonBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachment off; a true attachToParent then calls addView on parent, which
        // must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_revoke_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRevokeReasonBinding bind(@NonNull View rootView) {
        // id records the lookup in progress, so the final exception names the view that was
        // missing.
        int id;
        id = R.id.infoBlock;
        HideEmptyTextView infoBlock = ViewBindings.findChildViewById(rootView, R.id.infoBlock);
        if (infoBlock != null) {
            id = R.id.reason;
            TextInputEditText reason = ViewBindings.findChildViewById(rootView, R.id.reason);
            if (reason != null) {
                id = R.id.revokeButton;
                AppCompatButton revokeButton = ViewBindings.findChildViewById(rootView, R.id.revokeButton);
                if (revokeButton != null) {
                    // Taken from the root itself rather than searched, since findChildViewById
                    // looks only below the root. This step cannot fail, so id is left unchanged.
                    ConstraintLayout revokeContent = (ConstraintLayout) rootView;
                    id = R.id.revoke_empty;
                    View revokeEmpty = ViewBindings.findChildViewById(rootView, R.id.revoke_empty);
                    if (revokeEmpty != null) {
                        // The included view is wrapped right after its null check, before the
                        // later lookups run. This local, named binding, is what the constructor
                        // receives as revokeEmpty.
                        EmptyViewStateBinding binding = EmptyViewStateBinding.bind(revokeEmpty);
                        id = R.id.revoke_progress;
                        View revokeProgress = ViewBindings.findChildViewById(rootView, R.id.revoke_progress);
                        if (revokeProgress != null) {
                            ProgressViewStateBinding revokeProgressBinding = ProgressViewStateBinding.bind(revokeProgress);
                            id = R.id.revokeReasonFragmentScroll;
                            ScrollView revokeReasonFragmentScroll = ViewBindings.findChildViewById(rootView, R.id.revokeReasonFragmentScroll);
                            if (revokeReasonFragmentScroll != null) {
                                id = R.id.revokeReasonHint;
                                TextInputLayout revokeReasonHint = ViewBindings.findChildViewById(rootView, R.id.revokeReasonHint);
                                if (revokeReasonHint != null) {
                                    id = R.id.revokeReasonSureText;
                                    TextView revokeReasonSureText = ViewBindings.findChildViewById(rootView, R.id.revokeReasonSureText);
                                    if (revokeReasonSureText != null) {
                                        // The root goes in twice: as rootView and, through
                                        // revokeContent, as the content field.
                                        return new FragmentRevokeReasonBinding((ConstraintLayout) rootView, infoBlock, reason, revokeButton, revokeContent, binding, revokeProgressBinding, revokeReasonFragmentScroll, revokeReasonHint, revokeReasonSureText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if revokeReasonHint is missing, id holds R.id.revokeReasonHint. Both
        // included bindings were already built and are discarded, and revokeReasonSureText is
        // never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
