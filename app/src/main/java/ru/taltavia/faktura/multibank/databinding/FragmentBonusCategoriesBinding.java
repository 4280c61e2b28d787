/*
 * Binds the bonus-categories layout to typed fields, so callers reach its six child views without
 * repeated id lookups. Both inflate overloads end in bind. bind resolves the children in a fixed
 * order and either builds the holder or throws, naming the first id it could not find. Every field
 * is final, so a binding stays tied to the one view tree it was built from. getRoot hands back the
 * layout's top ConstraintLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

public final class FragmentBonusCategoriesBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, as the ViewBinding interface asks. The child views
     * are public final fields for direct access.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final TextView helperText;

    @NonNull
    public final RelativeLayout progress;

    /**
     * VipProgressBar is an app view type. bind finds it by the progress_bar id, which is separate
     * from the progress RelativeLayout found just before it.
     */
    @NonNull
    public final VipProgressBar progressBar;

    @NonNull
    public final RecyclerView recycler;

    private FragmentBonusCategoriesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton backButton, @NonNull NestedScrollView content,
            @NonNull TextView helperText, @NonNull RelativeLayout progress,
            @NonNull VipProgressBar progressBar, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.content = content;
        this.helperText = helperText;
        this.progress = progress;
        this.progressBar = progressBar;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBonusCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach. The returned root therefore gets no layout params
        // from a parent and stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBonusCategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only so it can build layout params that fit that
        // parent. Attaching is left to the explicit addView below, which keeps the inflated view,
        // not the parent, as the value passed to bind.
        View root = inflater.inflate(R.layout.fragment_bonus_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBonusCategoriesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Each lookup first stores its id in id, so a break leaves id naming the exact view
            // that failed. For example, if back_button is found but content is not, id still holds
            // R.id.content when the block is left.
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.content;
            NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.helper_text;
            TextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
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

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // The cast requires the top element to be a ConstraintLayout. A root of another type
            // fails here with ClassCastException instead of the missing-view message.
            return new FragmentBonusCategoriesBinding((ConstraintLayout) rootView, backButton,
                    content, helperText, progress, progressBar, recycler);
        }
        // Reached only through a break. getResourceName turns the stored id into its full
        // package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
