/*
 * Lists the user's financial products in a RecyclerView, with per-row hide/show, rename and delete
 * actions, and routes clicks to a ClickListenerWithProductActions. The two factories differ only
 * in the hidden mode handed to the base: 1 for the visible list, 2 for the hidden one.
 * onCreateViewHolder maps integer view types to layouts and holders. onBindViewHolder binds type 2
 * rows itself through CommonLimitHolder and leaves every other type to the base. onClick finds the
 * product behind the clicked view and dispatches first by view id, then by product type.
 * CommonLimitHolder keeps an open flag that the opening and closing callbacks set and a hide/show
 * click clears.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.FinanceHiddenSectionBinding;
import ru.taltavia.faktura.multibank.databinding.ItemAccountAndCardsBinding;
import ru.taltavia.faktura.multibank.datamanager.ProductsFilterHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder.AccountAndCardsHolder;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder.FakeHolder;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder.HiddenSectionHolder;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder.SingleHolder;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductVisibilityDetail;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class FinancesAdapter extends AbstractFinancesAdapter implements View.OnClickListener {

    /**
     * Section titles are shown only in ALL mode; in any other mode getTitle returns the empty
     * string resource.
     */
    private boolean showTitle;

    public static FinancesAdapter newVisibleProducts(ClickListenerWithProductActions listener, ProductsInfo productsInfo, ProductsInfo.TypeMode typeMode) {
        return new FinancesAdapter(listener, productsInfo, typeMode, 1);
    }

    public static FinancesAdapter newHiddenProducts(ClickListenerWithProductActions listener, ProductsInfo productsInfo, ProductsInfo.TypeMode typeMode) {
        return new FinancesAdapter(listener, productsInfo, typeMode, 2);
    }

    /**
     * hiddenMode goes to the base and is also passed on to every AccountAndCardsHolder built in
     * onCreateViewHolder.
     */
    private FinancesAdapter(ClickListenerWithProductActions listener, ProductsInfo info, ProductsInfo.TypeMode mode, int hiddenMode) {
        super(listener, info, mode, hiddenMode);
        this.showTitle = mode == ProductsInfo.TypeMode.ALL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a listener, holders get null in place of this adapter as their click listener.
        // The hidden-section holder (type 5) still always receives this.
        FinancesAdapter cl = listener == null ? null : this;
        switch (viewType) {
            case 0:
                View header = inflater.inflate(R.layout.finance_header, parent, false);
                return new TitleHolder(header, cl);
            case 1:
                View item = inflater.inflate(R.layout.item_single_with_actions, parent, false);
                return new SingleHolder(item, cl);
            case 2:
                View commonLimit = inflater.inflate(R.layout.item_single_with_actions, parent, false);
                return new CommonLimitHolder(commonLimit, cl);
            case 3:
                View multi = inflater.inflate(R.layout.item_multi_deposit_with_actions, parent, false);
                return new MultiDepositHolder(multi, cl);
            case 6:
                View loansAndDeposits = inflater.inflate(R.layout.item_loan_deposit_with_actions, parent, false);
                return new SingleHolder(loansAndDeposits, cl);
            case 7:
                View fixedHeader = inflater.inflate(R.layout.finance_header_with_total_sum, parent, false);
                return new TitleHolder(fixedHeader, cl);
            case 8:
                ItemAccountAndCardsBinding binding = ItemAccountAndCardsBinding.inflate(inflater, parent, false);
                return new AccountAndCardsHolder(binding, cl, hiddenMode, false);
            case 5:
                FinanceHiddenSectionBinding sectionBinding = FinanceHiddenSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new HiddenSectionHolder(sectionBinding, this);
            // Type -1 puts the container view from the listener's view state into the list as a
            // row. Without a listener, a blank View is used instead.
            case -1:
                if (listener != null) {
                    return new FakeHolder(listener.getViewState().getContainer());
                } else {
                    return new FakeHolder(new View(parent.getContext()));
                }
            // Unrecognised types get a blank View, so this method never returns null.
            default:
                return new FakeHolder(new View(parent.getContext()));
        }
    }

    @Override
    protected int getTitle(int position) {
        return showTitle ? super.getTitle(position) : R.string.empty;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 2 rows skip the base binding entirely. CommonLimitHolder.setProduct casts the
        // product to Card, so type 2 must only map to card products.
        if (getItemViewType(position) == 2) {
            CommonLimitHolder limitHolder = (CommonLimitHolder) holder;
            Product product = getProduct(position);
            limitHolder.setProduct(product);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The hidden-products entry belongs to no product, so it is handled and returned before
        // the product lookup. Its TypeMode is read from the tag_req_key tag on the clicked view.
        if (viewId == R.id.hidden_products) {
            ProductsInfo.TypeMode typeMode = (ProductsInfo.TypeMode) v.getTag(R.id.tag_req_key);
            ((ClickListenerWithProductActions) listener).onHiddenProductsClick(v, typeMode);
            return;
        }
        // A view not tied to a product yields null here. Such a view, like the two add buttons
        // below, skips the whole action switch.
        Product product = getProductByView(v);
        if (product != null) {
            switch (viewId) {
                // Hide and show both call changeProductVisibility with no detail. If the button
                // belongs to a CommonLimitHolder, whose constructor tags it, that holder's open
                // flag is cleared.
                case R.id.hide_btn:
                case R.id.show_btn:
                    ClickListenerWithProductActions clwpa = (ClickListenerWithProductActions) listener;
                    clwpa.changeProductVisibility(product, null);
                    CommonLimitHolder clh = (CommonLimitHolder) v.getTag(R.id.tag_limit_holder);
                    if (clh != null) {
                        clh.isOpen = false;
                    }
                    break;
                case R.id.rename_btn:
                    ((ClickListenerWithProductActions) listener).changeProductName(product, null);
                    break;
                case R.id.delete_btn:
                    ((ClickListenerWithProductActions) listener).deleteProduct(product);
                    break;
                default:
                    // Product type codes: 0 account, 1 card, 3 loan, 4 deposit. Any other code
                    // makes no call. Only a deposit click also passes the adapter position of the
                    // clicked view.
                    switch (product.getProductType()) {
                        case 0:
                            listener.onAccountClick((Account) product);
                            break;
                        case 1:
                            listener.onCardClick((Card) product);
                            break;
                        case 4:
                            int position = getPositionByView(v);
                            listener.onDepositClick((Deposit) product, position);
                            break;
                        case 3:
                            listener.onLoanClick((Loan) product);
                            break;
                    }
                    break;
            }
        }
        // This check runs after the product switch and does not depend on it. Both add buttons log
        // the same event and differ only in the WAY value, "from plus" or "from header", before
        // calling addNewProduct.
        if (v.getId() == R.id.add_new_product) {
            Bundle bundle = new Bundle();
            bundle.putString("WAY", "from plus");
            Analytics.logEvent("click_add_new_product", bundle);
            listener.addNewProduct();
        } else if (v.getId() == R.id.constr_open_new_product) {
            Bundle bundle = new Bundle();
            bundle.putString("WAY", "from header");
            Analytics.logEvent("click_add_new_product", bundle);
            listener.addNewProduct();
        }
    }

    /**
     * Adds product-management callbacks to the base listener. The factories accept only this
     * interface, and the casts of listener in onClick rely on that.
     */
    public interface ClickListenerWithProductActions extends AbstractFinancesAdapter.ClickListener {
        void deleteProduct(Product product);

        void changeProductName(Product product, String newName);

        void changeProductVisibility(Product product, ProductVisibilityDetail productDetail);

        void onHiddenProductsClick(View view, ProductsInfo.TypeMode mode);
    }

    /**
     * Row holder for a card bound through the type 2 path. It places a top divider, and its
     * anchoring and the account sign depend on ProductsFilterHelper.hasPreviousInLimit for this
     * card.
     */
    public class CommonLimitHolder extends SingleHolder {

        private View topDivider;
        private ImageView accountDividerSign;
        /**
         * Captured once from the inflated layout so that setProduct can restore them on a recycled
         * holder.
         */
        private int defaultEndToStart;
        private int defaultMarginStart;

        /**
         * Set true by notifyStartOpening, and set false by notifyEndClosing or by a hide/show
         * click in onClick.
         */
        private boolean isOpen;

        CommonLimitHolder(View view, View.OnClickListener listener) {
            super(view, listener);
            topDivider = view.findViewById(R.id.top_divider);
            accountDividerSign = view.findViewById(R.id.limit_account_sign);
            ConstraintLayout.LayoutParams initialParams = (ConstraintLayout.LayoutParams) topDivider.getLayoutParams();
            defaultEndToStart = initialParams.endToStart;
            defaultMarginStart = initialParams.getMarginStart();
            // These tags let onClick reach this holder from the clicked hide or show button.
            showBtn.setTag(R.id.tag_limit_holder, this);
            hideBtn.setTag(R.id.tag_limit_holder, this);
        }

        public boolean isOpen() {
            return isOpen;
        }

        public Card getCard() {
            return (Card) itemView.getTag(R.id.tag_req_key);
        }

        void setProduct(Product product) {
            // Each call returns the image worker to keep, so the fields are reassigned for reuse
            // on the next bind.
            bankLogoImageWorker = super.setProduct(product, bankLogoImageWorker, false);
            loyaltyImageWorker = super.setBonusInfo(product, loyaltyImageWorker, currentBankId);
            // INVISIBLE keeps the space in the layout. The sum text itself stays set, and setSum
            // copies it.
            sum.setVisibility(View.INVISIBLE);
            // The secondary sum and the bonus image are hidden together, and only when the
            // secondary sum was visible.
            if (secondarySum.getVisibility() == View.VISIBLE) {
                secondarySum.setVisibility(View.INVISIBLE);
                bonusImage.setVisibility(View.INVISIBLE);
            }

            Card card = (Card) product;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topDivider.getLayoutParams();
            Resources res = sum.getContext().getResources();
            int rightPadding = (int) res.getDimension(R.dimen.padding_medium);

            // Both branches set endToStart, both margins and both visibilities, because a recycled
            // holder would otherwise keep the previous row's values. With a previous card, the
            // divider ends at right_top with the layout's start margin and no account sign.
            // Without one, the original anchor returns with a small start margin and the sign
            // shown.
            if (ProductsFilterHelper.hasPreviousInLimit(accountsAndCards, card, 1)) {
                params.endToStart = R.id.right_top;
                params.setMarginStart(defaultMarginStart);
                params.setMarginEnd(rightPadding);
                topDivider.setVisibility(View.VISIBLE);
                accountDividerSign.setVisibility(View.GONE);
            } else {
                params.endToStart = defaultEndToStart;
                int leftPadding = (int) res.getDimension(R.dimen.padding_small);
                params.setMarginStart(leftPadding);
                params.setMarginEnd(rightPadding);
                topDivider.setVisibility(View.VISIBLE);
                accountDividerSign.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reuses the LimitHolderSum kept in the view's tag, or creates one on first use, whose
         * constructor tags the view. It then copies this row's sum text into its limit field.
         */
        public void setSum(View showHidden) {
            LimitHolderSum holder = (LimitHolderSum) showHidden.getTag();
            if (holder == null) {
                holder = new LimitHolderSum(showHidden);
            }
            holder.limit.setText(sum.getText());
        }

        @Override
        public void notifyStartOpening() {
            isOpen = true;
        }

        @Override
        public void notifyEndClosing() {
            isOpen = false;
        }
    }

    /**
     * Caches the views found in the layout. The constructor stores this object as the view's tag
     * so that later setSum calls find it without searching again.
     */
    protected static class LimitHolderSum {

        SumTextView limit;
        SumTextView bonusAmount;
        ImageView bonusImage;

        LimitHolderSum(View view) {
            limit = view.findViewById(R.id.limit);
            bonusAmount = view.findViewById(R.id.bonus_amount);
            bonusImage = view.findViewById(R.id.bonus_image);
            view.setTag(this);
        }
    }
}
