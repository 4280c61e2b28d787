/*
 * Binds the bonus-operations layout, whose top element is a LinearLayout, to typed fields for a
 * SwipeRefreshLayout, a RecyclerView and an included block. bind checks the three ids in order and
 * throws, naming the first id it cannot find. The included block is not stored as a plain view. It
 * is wrapped in its own ItemLoyaltyActionBinding, so its inner views are reachable through that
 * nested holder.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentBonusOperationsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeRefreshLayout content;

    /**
     * A nested binding rather than a raw view. bind builds it from the view it finds under the
     * itemLoyaltyActionContainer id.
     */
    @NonNull
    public final ItemLoyaltyActionBinding itemLoyaltyActionContainer;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentBonusOperationsBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeRefreshLayout content, @NonNull ItemLoyaltyActionBinding itemLoyaltyActionContainer,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.content = content;
        this.itemLoyaltyActionContainer = itemLoyaltyActionContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBonusOperationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBonusOperationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater size the root for that parent
        // while still returning the inflated view itself. Attachment happens only in the addView
        // branch.
        View root = inflater.inflate(R.layout.fragment_bonus_operations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBonusOperationsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.content;
            SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.itemLoyaltyActionContainer;
            // Looked up as a plain View, because the included layout's own binding class does the
            // typed lookup of its children in the next step.
            View itemLoyaltyActionContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemLoyaltyActionContainer == null) {
                break missingId;
            }
            // Called only after the null check above, so it always receives a found view. Anything
            // it throws passes out of this bind uncaught, without the missing-view message below.
            ItemLoyaltyActionBinding binditemLoyaltyActionContainer = ItemLoyaltyActionBinding.bind(itemLoyaltyActionContainer);

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast demands a LinearLayout root. The nested binding, not the raw container
            // view, is what gets stored.
            return new FragmentBonusOperationsBinding((LinearLayout) rootView, content,
                    binditemLoyaltyActionContainer, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
