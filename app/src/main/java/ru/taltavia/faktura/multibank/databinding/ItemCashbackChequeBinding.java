/*
 * Gives typed access to the seven child views of the item_cashback_cheque layout under a
 * RelativeLayout root: two SumTextViews for amounts, top and bottom texts, an icon, a divider and
 * a LinearLayout container. Both inflate overloads create the tree and then call bind. bind finds
 * each child by id in a fixed order and builds the binding only when all seven are present. If any
 * is missing, it throws a NullPointerException whose message carries that id's resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemCashbackChequeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * One of two SumTextView fields; amount and extraAmount are told apart only by their ids.
     */
    @NonNull
    public final SumTextView amount;

    @NonNull
    public final RobotoTextView bottom;

    @NonNull
    public final View divider;

    @NonNull
    public final SumTextView extraAmount;

    @NonNull
    public final PfmImageView icon;

    /**
     * A LinearLayout container; bind checks only that it exists and does not look into its
     * children.
     */
    @NonNull
    public final LinearLayout right;

    @NonNull
    public final HideEmptyTextView top;

    /**
     * Private, so each instance comes from bind after all seven children have been checked for
     * null.
     */
    private ItemCashbackChequeBinding(@NonNull RelativeLayout rootView,
                                      @NonNull SumTextView amount, @NonNull RobotoTextView bottom,
                                      @NonNull View divider, @NonNull SumTextView extraAmount,
                                      @NonNull PfmImageView icon, @NonNull LinearLayout right,
                                      @NonNull HideEmptyTextView top) {
        this.rootView = rootView;
        this.amount = amount;
        this.bottom = bottom;
        this.divider = divider;
        this.extraAmount = extraAmount;
        this.icon = icon;
        this.right = right;
        this.top = top;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCashbackChequeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToParent false, so the
        // root's layout_ attributes get no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCashbackChequeBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params for the root. Attach is false, so the
        // inflater returns the item root rather than parent, and attaching is done explicitly
        // below.
        View root = inflater.inflate(R.layout.item_cashback_cheque, parent, false);
        // If true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCashbackChequeBinding bind(@NonNull View rootView) {
        // id is set before each of the seven lookups, so after a break it names the view that was
        // not found. Only the first missing view in order is reported: if both divider and top are
        // absent, the message names divider, and top is never looked up.
        int id;
        missingId:
        {
            id = R.id.amount;
            SumTextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.bottom;
            RobotoTextView bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.extra_amount;
            SumTextView extraAmount = ViewBindings.findChildViewById(rootView, id);
            if (extraAmount == null) {
                break missingId;
            }

            // icon, right and top are checked only after both SumTextViews and the divider have
            // been found.
            id = R.id.icon;
            PfmImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.right;
            LinearLayout right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            id = R.id.top;
            HideEmptyTextView top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root of the given tree is not a
            // RelativeLayout.
            return new ItemCashbackChequeBinding((RelativeLayout) rootView, amount, bottom, divider,
                    extraAmount, icon, right, top);
        }
        // Reached only by a break, so id is one of the seven child ids, never the root's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
