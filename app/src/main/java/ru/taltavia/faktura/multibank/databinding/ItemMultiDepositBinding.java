/*
 * Holds typed references to the views of the item_multi_deposit layout, so callers can reach them
 * without repeated ID lookups. Both inflate overloads build the view tree from the layout resource
 * and hand its root to bind. bind looks up seven child views by ID in a fixed order and builds a
 * binding only when every one is present. Each public field is therefore final and non-null, and
 * getRoot returns the ConstraintLayout that the lookups ran against. When any child is absent,
 * bind throws rather than return a partial binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;

public final class ItemMultiDepositBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and exposed only through getRoot as the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerMultiDeposit;

    @NonNull
    public final CardView iconProductCard;

    @NonNull
    public final HideEmptyImageView logo;

    @NonNull
    public final LinearLayout mainCurrencyList;

    @NonNull
    public final TextView mainTitleDeposit;

    @NonNull
    public final LinearLayout percentCurrencyList;

    @NonNull
    public final TextView percentTitle;

    /**
     * Private, so bind is the only way to build an instance, and bind passes arguments only after
     * each was found non-null.
     */
    private ItemMultiDepositBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull View dividerMultiDeposit,
                                    @NonNull CardView iconProductCard,
                                    @NonNull HideEmptyImageView logo,
                                    @NonNull LinearLayout mainCurrencyList,
                                    @NonNull TextView mainTitleDeposit,
                                    @NonNull LinearLayout percentCurrencyList,
                                    @NonNull TextView percentTitle) {
        this.rootView = rootView;
        this.dividerMultiDeposit = dividerMultiDeposit;
        this.iconProductCard = iconProductCard;
        this.logo = logo;
        this.mainCurrencyList = mainCurrencyList;
        this.mainTitleDeposit = mainTitleDeposit;
        this.percentCurrencyList = percentCurrencyList;
        this.percentTitle = percentTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so no container supplies layout parameters
     * for the root.
     */
    @NonNull
    public static ItemMultiDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMultiDepositBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passes false, so the inflater itself never attaches the root, while a non-null parent
        // still supplies layout parameters; any attachment happens in the next step.
        View root = inflater.inflate(R.layout.item_multi_deposit, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout, since it is cast to ConstraintLayout once every
     * lookup succeeds; another view type throws ClassCastException.
     */
    @NonNull
    public static ItemMultiDepositBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup falls out of this nesting to the shared error path below, with id
        // still holding the ID that was being searched.
        missingId:
        {
            // id is set just before each lookup, so it names the latest attempt. For example, if
            // dividerMultiDeposit is found but icon_product_card is not, the exception names
            // icon_product_card and the later IDs are never searched.
            id = R.id.dividerMultiDeposit;
            View dividerMultiDeposit = ViewBindings.findChildViewById(rootView, id);
            if (dividerMultiDeposit != null) {
                id = R.id.icon_product_card;
                CardView iconProductCard = ViewBindings.findChildViewById(rootView, id);
                if (iconProductCard != null) {
                    id = R.id.logo;
                    HideEmptyImageView logo = ViewBindings.findChildViewById(rootView, id);
                    if (logo != null) {
                        id = R.id.mainCurrencyList;
                        LinearLayout mainCurrencyList = ViewBindings.findChildViewById(rootView, id);
                        if (mainCurrencyList != null) {
                            id = R.id.mainTitleDeposit;
                            TextView mainTitleDeposit = ViewBindings.findChildViewById(rootView, id);
                            if (mainTitleDeposit != null) {
                                id = R.id.percentCurrencyList;
                                LinearLayout percentCurrencyList = ViewBindings.findChildViewById(rootView, id);
                                if (percentCurrencyList != null) {
                                    id = R.id.percentTitle;
                                    TextView percentTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (percentTitle != null) {
                                        return new ItemMultiDepositBinding((ConstraintLayout) rootView, dividerMultiDeposit,
                                                iconProductCard, logo, mainCurrencyList, mainTitleDeposit, percentCurrencyList,
                                                percentTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int ID into its resource name, so the message shows a name
        // rather than a bare integer.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
