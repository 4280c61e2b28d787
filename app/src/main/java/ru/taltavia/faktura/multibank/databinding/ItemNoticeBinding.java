/*
 * Holds typed references to the nine child views of the item_notice layout, which sit under a
 * ConstraintLayout root. Besides standard images, texts, a card and an AppCompatButton, these
 * include a SumTextView and two HideEmptyTextView fields. inflate creates the view tree from the
 * layout and passes the root to bind. bind performs nine ID lookups in a fixed order, each running
 * only if the one before succeeded. The binding is created only when all nine are found, so every
 * public field is non-null from construction on, and a missing view surfaces as an exception that
 * names its ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemNoticeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as SumTextView, so the view under amount_notice must be that class or a subclass,
     * or bind throws ClassCastException at its lookup.
     */
    @NonNull
    public final SumTextView amountNotice;

    @NonNull
    public final CardView cardFirst;

    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final AppCompatButton imageButtonCollapse;

    @NonNull
    public final ImageView imageNotice;

    @NonNull
    public final TextView itemNoticeNumber;

    /**
     * Declared with the HideEmptyTextView type from the app's ui.view package, as is
     * textExtraNotice; bind needs both IDs to hold that class.
     */
    @NonNull
    public final HideEmptyTextView textCategoryNotice;

    @NonNull
    public final HideEmptyTextView textExtraNotice;

    @NonNull
    public final TextView textNotice;

    private ItemNoticeBinding(@NonNull ConstraintLayout rootView,
                              @NonNull SumTextView amountNotice,
                              @NonNull CardView cardFirst,
                              @NonNull ImageView imageArrow,
                              @NonNull AppCompatButton imageButtonCollapse,
                              @NonNull ImageView imageNotice,
                              @NonNull TextView itemNoticeNumber,
                              @NonNull HideEmptyTextView textCategoryNotice,
                              @NonNull HideEmptyTextView textExtraNotice,
                              @NonNull TextView textNotice) {
        this.rootView = rootView;
        this.amountNotice = amountNotice;
        this.cardFirst = cardFirst;
        this.imageArrow = imageArrow;
        this.imageButtonCollapse = imageButtonCollapse;
        this.imageNotice = imageNotice;
        this.itemNoticeNumber = itemNoticeNumber;
        this.textCategoryNotice = textCategoryNotice;
        this.textExtraNotice = textExtraNotice;
        this.textNotice = textNotice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Detached inflation followed by an optional addView; passing true for attachToParent with
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNoticeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends all nine failure exits to the single error path after it, with
        // id left on the ID that failed.
        missingId:
        {
            // Order matters for reporting: amount_notice is checked first, so if both it and
            // text_notice are absent, only amount_notice is named.
            id = R.id.amount_notice;
            SumTextView amountNotice = ViewBindings.findChildViewById(rootView, id);
            if (amountNotice != null) {
                id = R.id.card_first;
                CardView cardFirst = ViewBindings.findChildViewById(rootView, id);
                if (cardFirst != null) {
                    id = R.id.image_arrow;
                    ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
                    if (imageArrow != null) {
                        // Looked up as AppCompatButton; a view of another class under
                        // imageButton_collapse throws ClassCastException here.
                        id = R.id.imageButton_collapse;
                        AppCompatButton imageButtonCollapse = ViewBindings.findChildViewById(rootView, id);
                        if (imageButtonCollapse != null) {
                            id = R.id.image_notice;
                            ImageView imageNotice = ViewBindings.findChildViewById(rootView, id);
                            if (imageNotice != null) {
                                id = R.id.itemNoticeNumber;
                                TextView itemNoticeNumber = ViewBindings.findChildViewById(rootView, id);
                                if (itemNoticeNumber != null) {
                                    id = R.id.text_category_notice;
                                    HideEmptyTextView textCategoryNotice = ViewBindings.findChildViewById(rootView, id);
                                    if (textCategoryNotice != null) {
                                        id = R.id.text_extra_notice;
                                        HideEmptyTextView textExtraNotice = ViewBindings.findChildViewById(rootView, id);
                                        if (textExtraNotice != null) {
                                            id = R.id.text_notice;
                                            TextView textNotice = ViewBindings.findChildViewById(rootView, id);
                                            if (textNotice != null) {
                                                // Reached only after all nine lookups return
                                                // non-null; the root is cast to ConstraintLayout to
                                                // match getRoot.
                                                return new ItemNoticeBinding((ConstraintLayout) rootView, amountNotice,
                                                        cardFirst, imageArrow, imageButtonCollapse, imageNotice, itemNoticeNumber,
                                                        textCategoryNotice, textExtraNotice, textNotice);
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
        // Converts the failing int ID to its resource name for the message, so a mismatch between
        // layout and binding is reported by name.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
