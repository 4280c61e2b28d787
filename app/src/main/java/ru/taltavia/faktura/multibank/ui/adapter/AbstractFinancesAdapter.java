/*
 * Lays out a bank's products as one RecyclerView list of up to four sections: accounts with B2P
 * cards, loans, deposits and brokerage accounts. Each section has a header row, its visible
 * products and, when some are filtered out, a trailing hidden-products row. init computes every
 * section's start row once, and getItemViewType, getProduct, getTitle and getHiddenType all read a
 * row's meaning from those offsets, so they change together whenever the data changes.
 * onBindViewHolder dispatches on that type to the holders; the shared ImageWorker fields carry
 * state from one bind to the next.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.ProductsFilterHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.DepositContractAccount;
import ru.taltavia.faktura.multibank.model.Limit;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.TotalAmount;
import ru.taltavia.faktura.multibank.model.TotalsInfo;
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder.AccountAndCardsHolder;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder.HiddenSectionHolder;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder.SingleHolder;
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * Concrete subclasses must supply onCreateViewHolder and onClick, and must create a holder for
 * every type getItemViewType can return.
 */
public abstract class AbstractFinancesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * View types returned by getItemViewType; they must stay distinct from each other and from the
     * Integer.MAX_VALUE that getProductType returns for accounts whose isCRD() is true.
     */
    static final int TYPE_SINGLE = 1;
    static final int TYPE_CARD_IN_LIMIT = 2;
    static final int TYPE_MULTI_DEPOSIT = 3;
    public static final int TYPE_HIDDEN_SECTION = 5;
    protected static final int TYPE_TITLE = 0;
    protected static final int TYPE_TITLE_WITH_TOTAL_SUM = 7;
    protected final static int TYPE_LOAN_DEPOSIT = 6;
    protected static final int TYPE_ACCOUNT_AND_CARDS = 8;
    public static final int TYPE_VIEW_STATE = -1;
    /**
     * Non-CRD accounts in display order; getProduct indexes this list directly by row offset
     * inside the accounts section.
     */
    List<Account> onlyFilteredAccounts;
    /**
     * Each non-CRD account followed by its visible cards. The card checks (count in limit,
     * previous card in limit) search this list, so its order matters.
     */
    List<Product> accountsAndCards;
    /**
     * Read once when the adapter is built, so a later bank switch only takes effect in a new
     * adapter.
     */
    long currentBankId = BanksHelper.getSelectedBankId();
    private final IProductInfoInteractor productInfoInteractor = KoinJavaComponent.get(IProductInfoInteractor.class);
    protected LayoutInflater inflater;
    private List<? extends Product> loans;
    private List<? extends Product> deposits;
    private List<? extends Product> brokerageAccounts;
    private List<B2PCard> b2pCards;
    protected int hiddenMode;
    private boolean hasHiddenAC, hasHiddenLoans, hasHiddenDeposits, hasHiddenBrokerageAccounts;
    private ProductsInfo.TypeMode typeMode;
    private int totalCount;
    /**
     * Row offsets set by init. Each *StartPos is a section's header row; the row before the next
     * section's start is that section's hidden row when it has one. b2pCardsPos is the row just
     * before the first B2P card.
     */
    private int accountsStartPos, loansStartPos, depositsStartPos, brokerStartPos, b2pCardsPos;
    protected ClickListener listener;
    /**
     * Each holder bind returns a worker that is stored here and passed to the next bind.
     */
    ImageWorker bankLogoImageWorker, loyaltyImageWorker;

    AbstractFinancesAdapter(ClickListener listener, ProductsInfo products, ProductsInfo.TypeMode typeMode,
                            int hiddenMode) {
        this.listener = listener;
        // With no listener or no context nothing is initialised, so totalCount stays 0 and the
        // list shows no rows.
        if (listener == null || listener.getContext() == null) return;
        this.inflater = LayoutInflater.from(listener.getContext());
        this.typeMode = typeMode;
        this.hiddenMode = hiddenMode;
        init(products);
    }

    public void init(ProductsInfo products) {
        if (products == null || products.getAccounts() == null) return;

        // addPos counts a section's rows excluding its header. A section with zero rows gets no
        // header either, so the next section starts at the same row.
        int addPos = 0;
        accountsStartPos = 0;

        if (typeMode == ProductsInfo.TypeMode.ALL || typeMode == ProductsInfo.TypeMode.ACCOUNTS) {
            ProductsFilterHelper<Account> accounts = init(products.getAccounts(), false);
            addPos = (onlyFilteredAccounts == null ? 0 : onlyFilteredAccounts.size());
            ProductsFilterHelper<B2PCard> b2PCardsFilterHelper = new ProductsFilterHelper<>(hiddenMode);
            b2pCards = b2PCardsFilterHelper.getVisibleProducts(products.getB2pCards(), true);
            int b2pCardsCount = b2pCards == null ? 0 : b2pCards.size();
            if (b2pCardsCount > 0) {
                // B2P cards follow the filtered accounts inside the accounts section.
                b2pCardsPos = accountsStartPos + addPos;
                addPos += b2pCardsCount;
            }
            hasHiddenAC = accounts != null && accounts.hasHiddenProducts();
            if (hasHiddenAC) addPos++;
        }

        // Example: 3 accounts, 2 B2P cards and hidden accounts give addPos 6, so loans start at 7:
        // header 0, accounts 1-3, B2P cards 4-5, hidden row 6.
        loansStartPos = accountsStartPos + (addPos > 0 ? addPos + 1 : 0);

        addPos = 0;
        if (typeMode == ProductsInfo.TypeMode.ALL || typeMode == ProductsInfo.TypeMode.LOANS) {
            ProductsFilterHelper<Loan> loans = new ProductsFilterHelper<>(hiddenMode);
            this.loans = loans.getVisibleProducts(products.getLoans(), 2);
            addPos = this.loans == null ? 0 : this.loans.size();
            // The assignment inside the condition records whether getItemViewType and
            // getHiddenType must reserve the hidden row.
            if (hasHiddenLoans = loans.hasHiddenProducts()) addPos++;
        }

        depositsStartPos = loansStartPos + (addPos > 0 ? addPos + 1 : 0);
        addPos = 0;
        if (typeMode == ProductsInfo.TypeMode.ALL || typeMode == ProductsInfo.TypeMode.DEPOSITS) {
            ProductsFilterHelper<Deposit> depositsHelper = new ProductsFilterHelper<>(hiddenMode);
            this.deposits = depositsHelper.getVisibleProducts(products.getDeposits(), 1);
            addPos = this.deposits == null ? 0 : this.deposits.size();
            if (hasHiddenDeposits = depositsHelper.hasHiddenProducts()) addPos++;
        }

        brokerStartPos = depositsStartPos + (addPos > 0 ? addPos + 1 : 0);
        addPos = 0;
        if (typeMode == ProductsInfo.TypeMode.ALL || typeMode == ProductsInfo.TypeMode.BROKERAGE_ACCOUNT) {
            ProductsFilterHelper brokerageAccountsHelper = new ProductsFilterHelper<>(hiddenMode);
            this.brokerageAccounts = brokerageAccountsHelper.getVisibleProducts(products.getBrokerageAccount(), 4);
            addPos = this.brokerageAccounts == null ? 0 : this.brokerageAccounts.size();
            if (hasHiddenBrokerageAccounts = brokerageAccountsHelper.hasHiddenProducts()) addPos++;
        }
        // totalCount is the row after the brokerage section; when every section is empty it stays
        // 0, which emptyList reports.
        totalCount = brokerStartPos + (addPos > 0 ? addPos + 1 : 0);
    }

    /**
     * Возвращает тип для вьюхолдера продукта
     *
     * @param product - продукт, для которого нужно определить тип во вьюхолдере
     * @return - тип продукта
     */
    protected int getProductType(Product product) {
        // CRD accounts get Integer.MAX_VALUE, distinct from every type constant here; other
        // accounts use the account-and-cards row.
        if (product instanceof Account) {
            return ((Account) product).isCRD() ? Integer.MAX_VALUE : TYPE_ACCOUNT_AND_CARDS;
        }
        if (product instanceof Deposit) {
            // Only open multi-currency deposits get the multi-row layout; closed ones fall back to
            // the single loan/deposit row.
            return ((Deposit) product).isMultiCurrency() && !product.isClose()
                    ? TYPE_MULTI_DEPOSIT : TYPE_LOAN_DEPOSIT;
        }
        if (product instanceof Loan) {
            return TYPE_LOAN_DEPOSIT;
        }
        // A card gets the grouped layout only when its limit shows more than one card, slave cards
        // included; a lone card uses TYPE_SINGLE.
        if (product instanceof Card && getVisibleCardCountInLimit((Card) product, true) > 1) {
            return TYPE_CARD_IN_LIMIT;
        }
        return TYPE_SINGLE;
    }

    public int getVisibleCardCountInLimit(Card card, boolean withSlaveCard) {
        // Counts within accountsAndCards, so the result depends on the most recent init(List,
        // boolean) call.
        return ProductsFilterHelper.getVisibleCardCountInLimit(accountsAndCards, card, withSlaveCard);
    }

    /**
     * Rebuilds accountsAndCards and onlyFilteredAccounts from src and returns the helper, so the
     * caller can ask whether anything was filtered out. A null src leaves both lists untouched and
     * returns null.
     */
    protected ProductsFilterHelper<Account> init(List<Account> src, boolean forShowcase) {
        if (src == null) return null;

        // Hidden cards are shown when the filter dialog's first checkbox is set, except in
        // showcase mode, which ignores that setting.
        boolean isShowHidden = !forShowcase && ObjectsFilterDialog.getValueOfCheckbox(0);
        // Runs before filtering so each account already knows about its hidden cards.
        for (Account account : src) account.defineExistenceHiddenCards(isShowHidden);

        ProductsFilterHelper<Account> productsHelper = new ProductsFilterHelper<>(hiddenMode);
        // Showcase mode keeps every account; otherwise the helper drops those not visible under
        // hiddenMode.
        List<Account> accounts = forShowcase ? src : productsHelper.getVisibleProducts(src, 4);

        // Capacity of twice the account count is only a starting size; the lists grow as cards are
        // added.
        accountsAndCards = new ArrayList<>(accounts == null ? 0 : accounts.size() * 2);
        onlyFilteredAccounts = new ArrayList<>(accounts == null ? 0 : accounts.size() * 2);
        if (accounts != null) {
            for (Account account : accounts) {
                // CRD accounts are not listed themselves, but their visible cards still go into
                // accountsAndCards.
                if (!account.isCRD()) {
                    accountsAndCards.add(account);
                    onlyFilteredAccounts.add(account);
                }
                //для каждого счета добавляем отображаемые карты из всех его лимитов
                boolean hasCRDCard = false;
                for (Limit limit : account.getLimits()) {
                    for (Card card : limit.getCards()) {
                        //если карта должна отображаться, сохранить ее в список
                        if (productsHelper.isShowCard(card, isShowHidden, forShowcase)) {
                            if (account.isCRD() && !hasCRDCard) hasCRDCard = true;
                            accountsAndCards.add(card);
                        }
                    }
                }
            }
        }
        return productsHelper;
    }

    @Override
    public int getItemViewType(int position) {
        //на последней позиции секции отображается кнопка показа скрытых
        boolean isHiddenAccountsPos = position == loansStartPos - 1 && hasHiddenAC;
        // Each hidden row sits just before the next section's header (totalCount - 1 for
        // brokerage). It must be tested before getProduct, which would otherwise overrun the list:
        // in the init example, row 6 would ask for B2P card 6-3-1=2 of 2.
        if (isHiddenAccountsPos || position == depositsStartPos - 1 && hasHiddenLoans
                || position == brokerStartPos - 1 && hasHiddenDeposits
                || position == totalCount - 1 && hasHiddenBrokerageAccounts)
            return TYPE_HIDDEN_SECTION;

        // The accounts and deposits headers carry totals only when their section has rows. If the
        // section is empty, its start equals the next section's start and the row falls through to
        // that header.
        if (position == accountsStartPos && loansStartPos > accountsStartPos
                || position == depositsStartPos && brokerStartPos > depositsStartPos)
            return TYPE_TITLE_WITH_TOTAL_SUM;
        // Loans and brokerage headers are plain; every other row is a product.
        if (position == loansStartPos || position == brokerStartPos) return TYPE_TITLE;
        Product product = getProduct(position);
        return getProductType(product);
    }

    public boolean emptyList() {
        // accountsStartPos is always 0, so this is true only when init laid out no rows.
        return accountsStartPos == totalCount;
    }

    protected int getTitle(int position) {
        // Checks run from brokerage backward because an empty section starts at the same row as
        // the next one. Loans only win when their section has rows, and any unmatched row is the
        // accounts header.
        if (position == brokerStartPos) return R.string.brokerage_accounts;
        if (position == loansStartPos && depositsStartPos > loansStartPos) return R.string.loans;
        if (position == depositsStartPos) return R.string.deposits;
        return R.string.accounts;
    }

    /**
     * Строит строку в формате несколько строк:
     * 140 327 485 100,80P
     * 8 792 233 220 200,20$
     */
    @Nullable
    protected String getTotalAmountText(int pos) {
        TotalsInfo totalsInfo;
        // Only the deposits header uses deposit totals; any other row, in practice the accounts
        // header, gets account totals.
        if (pos == depositsStartPos) {
            totalsInfo = productInfoInteractor.getDepositTotalsInfo();
        } else {
            totalsInfo = productInfoInteractor.getAccountTotalsInfo();
        }

        // Missing totals yield null, so the header hides its sum; an empty totals list still
        // returns a non-null result.
        if (totalsInfo == null || totalsInfo.getTotalsList() == null) return null;
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;

        for (TotalAmount amount : totalsInfo.getTotalsList()) {
            if (!isFirst) builder.append("\n");

            builder.append(amount.formatTotalAmount(true));
            isFirst = false;
        }

        return builder.toString();
    }

    /**
     * Tests run from the last section backward and default to accounts, mirroring the hidden-row
     * positions in getItemViewType.
     */
    private ProductsInfo.TypeMode getHiddenType(int position) {
        return position == totalCount - 1 && hasHiddenBrokerageAccounts ? ProductsInfo.TypeMode.BROKERAGE_ACCOUNT
                : position == (brokerStartPos - 1) && hasHiddenDeposits ? ProductsInfo.TypeMode.DEPOSITS
                : position == (depositsStartPos - 1) && hasHiddenLoans ? ProductsInfo.TypeMode.LOANS
                : ProductsInfo.TypeMode.ACCOUNTS;
    }

    @Override
    public int getItemCount() {
        return totalCount;
    }

    /**
     * Sections are tried last to first. The first one whose header is before position and whose
     * list is non-empty supplies the item at position minus header minus one. Example with header
     * 0, accounts 1-3 and b2pCardsPos 3: row 4 gives B2P card 0 and row 2 gives account 1. Header
     * and hidden rows must not be passed here.
     */
    protected Product getProduct(int position) {
        if (position > brokerStartPos && brokerageAccounts != null && !brokerageAccounts.isEmpty()) {
            return brokerageAccounts.get(position - brokerStartPos - 1);
        }
        if (position > depositsStartPos && deposits != null && !deposits.isEmpty()) {
            return deposits.get(position - depositsStartPos - 1);
        }
        if (position > loansStartPos && loans != null && !loans.isEmpty()) {
            return loans.get(position - loansStartPos - 1);
        }
        if (position > b2pCardsPos && b2pCards != null && !b2pCards.isEmpty()) {
            return b2pCards.get(position - b2pCardsPos - 1);
        }
        if (position > accountsStartPos && onlyFilteredAccounts != null && !onlyFilteredAccounts.isEmpty()) {
            return onlyFilteredAccounts.get(position - accountsStartPos - 1);
        }
        return null;
    }

    protected Product getProductByView(View v) {
        // Reads back the product stored on the row by BaseHolder.setProduct.
        return (Product) UiUtils.getTagByView(v, R.id.tag_req_key);
    }

    protected int getPositionByView(View v) {
        Integer pos = (Integer) UiUtils.getTagByView(v, R.id.tag_position);
        // Rows without a stored position report 0.
        return pos == null ? 0 : pos;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The type is re-derived from position, so the holder must be the one created for this
        // position's type.
        switch (getItemViewType(position)) {
            case TYPE_LOAN_DEPOSIT:
                Product product = getProduct(position);
                SingleHolder singleHolder = (SingleHolder) viewHolder;
                if (product != null) {
                    // Brokerage accounts share this layout and are told apart by membership in
                    // brokerageAccounts; the returned worker is kept for the next bind.
                    bankLogoImageWorker = singleHolder.setProduct(product, bankLogoImageWorker,
                            brokerageAccounts != null && brokerageAccounts.contains(product));
                    loyaltyImageWorker = singleHolder.setBonusInfo(product, loyaltyImageWorker, currentBankId);
                }
                break;
            case TYPE_HIDDEN_SECTION:
                HiddenSectionHolder hiddenHolder = (HiddenSectionHolder) viewHolder;
                hiddenHolder.setMode(getHiddenType(position));
                break;
            case TYPE_ACCOUNT_AND_CARDS:
                Account account = (Account) getProduct(position);
                AccountAndCardsHolder accountAndCardsHolder = (AccountAndCardsHolder) viewHolder;
                if (account != null) {
                    // The account row reuses the loyalty worker but does not replace it.
                    accountAndCardsHolder.bind(account, loyaltyImageWorker,
                            brokerageAccounts != null && brokerageAccounts.contains(account), currentBankId);
                }
                break;
            // Reached only by open multi-currency deposits, per getProductType.
            case TYPE_MULTI_DEPOSIT:
                ((MultiDepositHolder) viewHolder).setProduct((Deposit) getProduct(position));
                break;
            case TYPE_SINGLE:
                product = getProduct(position);
                singleHolder = (SingleHolder) viewHolder;
                if (product != null) {
                    bankLogoImageWorker = singleHolder.setProduct(product, bankLogoImageWorker, false);
                    loyaltyImageWorker = singleHolder.setBonusInfo(product, loyaltyImageWorker, currentBankId);
                }
                // The sign, divider and narrow logo margin show only on a card that is the first
                // in its limit within accountsAndCards and whose account is not CRD. Every other
                // single row gets the wide margin and the top spacer instead.
                boolean showSign = false;
                if (product instanceof Card) {
                    showSign = !(ProductsFilterHelper.hasPreviousInLimit(accountsAndCards, (Card) product, 1)
                            || ((Card) product).getAccount().isCRD());
                }
                singleHolder.sign.setVisibility(showSign ? View.VISIBLE : View.GONE);
                singleHolder.divider.setVisibility(showSign ? View.VISIBLE : View.GONE);
                singleHolder.marginLogo16dp.setVisibility(showSign ? View.GONE : View.VISIBLE);
                singleHolder.marginLogo4dp.setVisibility(showSign ? View.VISIBLE : View.GONE);
                singleHolder.topMarginView.setVisibility(showSign ? View.GONE : View.VISIBLE);
                break;
            case TYPE_TITLE_WITH_TOTAL_SUM:
                TitleHolder titleHolder = (TitleHolder) viewHolder;
                String totalAmount = getTotalAmountText(position);
                if (totalAmount != null) {
                    titleHolder.totalSum.setText(totalAmount);
                    // hiddenMode 2 hides the totals even when they exist.
                    titleHolder.totalSum.setVisibility(hiddenMode == 2 ? View.GONE : View.VISIBLE);
                    titleHolder.totalAvailableTitle.setVisibility(hiddenMode == 2 ? View.GONE : View.VISIBLE);
                } else {
                    titleHolder.totalSum.setVisibility(View.GONE);
                    titleHolder.totalAvailableTitle.setVisibility(View.GONE);
                }
                titleHolder.title.setText(getTitle(position));
                // Toggles the add-product card, which appears only on row 0.
                titleHolder.drawDivider(position);
                break;
            case TYPE_TITLE:
                ((TitleHolder) viewHolder).title.setText(getTitle(position));
                break;
        }
    }

    /**
     * Host callbacks. The constructor needs getContext to build the inflater; a null context
     * leaves the adapter empty.
     */
    public interface ClickListener {
        void onAccountClick(Account account);

        void onCardClick(Card card);

        void onDepositClick(Deposit deposit, int position);

        void onLoanClick(Loan loan);

        void addNewProduct();

        Context getContext();

        ViewState getViewState();
    }

    /**
     * Header holder for every section; it is non-static so it can read the adapter's hiddenMode.
     */
    protected class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;
        CardView cardAdd;
        ImageView addNew;
        ConstraintLayout addNewProduct;
        /**
         * Read once per holder from the selected bank's settings; missing settings allow the
         * showcase card.
         */
        private final boolean allowShowProductShowcaseFragment;
        private final TextView totalSum;
        private final TextView totalAvailableTitle;

        TitleHolder(View v, View.OnClickListener listener) {
            super(v);

            title = v.findViewById(R.id.header_name);
            cardAdd = v.findViewById(R.id.open_new_product);
            addNew = v.findViewById(R.id.add_new_product);
            // A layout may lack either add control, so both are null-checked. The plus icon is
            // hidden in hiddenMode 2, while the add-product block is always shown.
            if (addNew != null) {
                addNew.setOnClickListener(listener);
                addNew.setVisibility(hiddenMode == 2 ? View.GONE : View.VISIBLE);
            }
            addNewProduct = v.findViewById(R.id.constr_open_new_product);
            if (addNewProduct != null) {
                addNewProduct.setOnClickListener(listener);
                addNewProduct.setVisibility(View.VISIBLE);
            }

            BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
            allowShowProductShowcaseFragment = bankSettings == null || bankSettings.isAllowShowProductShowcaseFragment();
            title.setVisibility(View.VISIBLE);
            totalSum = v.findViewById(R.id.text_total_sum);
            totalAvailableTitle = v.findViewById(R.id.totalAvailableTitle);
        }

        /**
         * Shows the add-product card only on the first row, and only when the bank allows the
         * showcase, hiddenMode is not 2 and isAutobank() is false.
         */
        void drawDivider(int position) {
            boolean bankAllows = allowShowProductShowcaseFragment
                    && hiddenMode != 2 && !FakturaApp.isAutobank();
            cardAdd.setVisibility(position == 0 && bankAllows ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row with a main sum plus a next sum and date. Cards, B2P cards and showcase items use the
     * bottom-left/right pair; other products use nextPayment and nextDate.
     */
    public static class CurrencyDepositHolder extends BaseHolder {
        public SumTextView sum, secondarySum;
        public TextView secondary;
        public TextView nextDate, nextPayment;
        public View divider;

        public CurrencyDepositHolder(View v, View.OnClickListener listener) {
            super(v, listener);
            sum = v.findViewById(R.id.right_top);
            secondary = v.findViewById(R.id.left_bottom);
            secondarySum = v.findViewById(R.id.right_bottom);
            divider = v.findViewById(R.id.divider);
            nextDate = v.findViewById(R.id.item_single_next_date);
            nextPayment = v.findViewById(R.id.item_single_next_payment);
            // Tags the view with its holder so code that has only the view can recover it.
            v.setTag(this);
        }

        @Override
        protected void setProduct(Product product, int position, boolean forShowcase) {
            // Stores the tags and swipe-action state first; the rest fills the sums for list entry
            // position.
            super.setProduct(product, position, forShowcase);
            sum.setSecondColor(R.color.text_3D4047);
            sum.setSum(product.getListSum(position), product.getCurrency(position));
            // In this branch, nextPayment and nextDate are hidden and the next sum and date go to
            // the bottom pair.
            if (product instanceof Card || product instanceof B2PCard || forShowcase) {
                if (nextPayment != null) nextPayment.setVisibility(View.GONE);
                if (nextDate != null) nextDate.setVisibility(View.GONE);

                Double y = product.getNextListSum(position);
                if (y == null) {
                    secondarySum.setVisibility(View.GONE);
                } else {
                    secondarySum.setVisibility(View.VISIBLE);
                    secondarySum.setSum(y, product.getCurrency(position));
                }
                String date = product.getNextDate(secondary.getContext(), y);
                if (date == null || date.isEmpty()) {
                    secondary.setVisibility(View.GONE);
                } else {
                    secondary.setVisibility(View.VISIBLE);
                    secondary.setText(date);
                }
            } else {
                // Other products hide the bottom pair and show nextPayment and nextDate instead.
                if (secondarySum != null) secondarySum.setVisibility(View.GONE);
                if (secondary != null) secondary.setVisibility(View.GONE);

                Double y = product.getNextListSum(position);
                // A zero or negative next sum is treated as absent.
                if (y == null || y <= 0.0) {
                    nextPayment.setVisibility(View.GONE);
                } else {
                    nextPayment.setVisibility(View.VISIBLE);
                    // Accounts take the symbol from their loan's currency rather than the list
                    // currency, so an account reaching here must have a loan.
                    String symbol = product instanceof Account ?
                            ((Account) product).getLoan().getCurrency().getCurrencySymbol() :
                            product.getCurrency(position).getCurrencySymbol();
                    nextPayment.setText(NumberUtils.formatSum(y) + " " + symbol);
                }
                String date = product.getNextDate(nextDate.getContext(), y);
                // The date only appears beside a visible payment; a date with no payment stays
                // hidden.
                if (date == null || date.isEmpty() || nextPayment.getVisibility() == View.GONE) {
                    nextDate.setVisibility(View.GONE);
                } else {
                    nextDate.setVisibility(View.VISIBLE);
                    nextDate.setText(date);
                }
            }

            // For cards, the bottom-left text is replaced by the masked last four PAN digits, but
            // only when a date made it visible.
            if (product instanceof Card && secondary.getVisibility() == View.VISIBLE) {
                 secondary.setText(secondary.getContext().getResources().getString(
                                R.string.pan_mask_two_dots, ((Card) product).getLast4Pan()));
            }
            if (product instanceof Deposit) {
                // Deposits show their interest view only when a next date exists for the first
                // contract account's next interest amount, so the deposit must have at least one
                // contract account.
                TextView view = forShowcase ? secondarySum : nextPayment;
                DepositContractAccount contractAccount = ((Deposit) product).getContractAccounts().get(0);

                boolean nextInterestAmountIsEmpty = product.getNextDate(view.getContext(),
                        contractAccount.getNextInterestAmount()) == null;

                view.setVisibility(nextInterestAmountIsEmpty ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Base for swipeable product rows. The swipe action panel, when the layout has one, holds
     * show, hide, rename and delete buttons that all report to the one click listener.
     */
    protected abstract static class BaseHolder extends SwipeRecyclerViewHolder {
        public View showBtn;
        public View hideBtn;
        public View renameBtn;
        public View deleteBtn;

        BaseHolder(@NonNull View v, View.OnClickListener clickListener) {
            super(v, clickListener);
            // All four buttons are expected to exist whenever actions does.
            if (actions != null) {
                showBtn = actions.findViewById(R.id.show_btn);
                showBtn.setOnClickListener(clickListener);
                hideBtn = actions.findViewById(R.id.hide_btn);
                hideBtn.setOnClickListener(clickListener);
                renameBtn = actions.findViewById(R.id.rename_btn);
                renameBtn.setOnClickListener(clickListener);
                deleteBtn = actions.findViewById(R.id.delete_btn);
                deleteBtn.setOnClickListener(clickListener);
            }
        }

        protected void setProduct(@NonNull Product product, int position, boolean forShowcase) {
            // These tags are what getProductByView and getPositionByView read back when the row or
            // one of its buttons is clicked.
            itemView.setTag(R.id.tag_req_key, product);
            itemView.setTag(R.id.tag_position, position);
            //кнопки и переключение
            if (actions != null) {
                // A product that can change visibility shows exactly one of show and hide, chosen
                // by its current hidden state; otherwise neither appears.
                if (product.canChangeVisibility()) {
                    showBtn.setVisibility(product.isHidden() ? View.VISIBLE : View.GONE);
                    hideBtn.setVisibility(product.isHidden() ? View.GONE : View.VISIBLE);

                } else {
                    showBtn.setVisibility(View.GONE);
                    hideBtn.setVisibility(View.GONE);
                }
                renameBtn.setVisibility(product.canRename() ? View.VISIBLE : View.GONE);
                deleteBtn.setVisibility(product.canDelete() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Row for an open multi-currency deposit: one sum per contract account in the main list and,
     * where present, its next interest sum in the percent list.
     */
    protected static class MultiDepositHolder extends BaseHolder {
        LinearLayout mainCurrencyList;
        LinearLayout percentCurrencyList;
        TextView mainTitleDeposit;
        public HideEmptyImageView logo;
        public TextView percentTitle;

        MultiDepositHolder(View v, View.OnClickListener listener) {
            super(v, listener);
            mainCurrencyList = v.findViewById(R.id.mainCurrencyList);
            percentCurrencyList = v.findViewById(R.id.percentCurrencyList);
            mainTitleDeposit = v.findViewById(R.id.mainTitleDeposit);
            logo = v.findViewById(R.id.logo);
            percentTitle = v.findViewById(R.id.percentTitle);
        }

        protected void setProduct(Deposit deposit) {
            // Position 0 and showcase mode are passed whatever the row.
            super.setProduct(deposit, 0, true);
            logo.setImageDrawable(ContextCompat.getDrawable(logo.getContext(), R.drawable.ic_deposit));
            mainTitleDeposit.setText(deposit.getProductName());
            // One entry per contract account, with the account's index used as the list position
            // for sums and currency.
            int count = deposit.getContractAccounts().size();

            //для всех основных счетов
            mainCurrencyList.removeAllViews();
            // Recycled holders keep the previous deposit's views, so both lists are cleared before
            // rebuilding; otherwise rows would pile up.
            percentCurrencyList.removeAllViews();
            for (int j = 0; j < count; j++) {
                getDepositCurrency(deposit, j);
            }
            // Visibility of the percent list follows the first contract account only, as in
            // CurrencyDepositHolder.
            DepositContractAccount contractAccount = deposit.getContractAccounts().get(0);

            boolean nextInterestAmountIsEmpty = deposit.getNextDate(percentCurrencyList.getContext(),
                    contractAccount.getNextInterestAmount()) == null;

            percentCurrencyList.setVisibility(nextInterestAmountIsEmpty ? View.GONE : View.VISIBLE);
        }

        /**
         * Adds the main sum for contract account position and, when that account has a next sum,
         * an inflated percent sum beneath.
         */
        private void getDepositCurrency(Deposit deposit, int position) {
            //основные счета
            SumTextView currencySum = new SumTextView(mainCurrencyList.getContext());
            UiUtils.setStyleCompat(currencySum, R.style.balance_android_body_1_medium);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so this 8 is not scaled by screen density.
            layoutParams.setMargins(0, 0, 0, 8);
            currencySum.setLayoutParams(layoutParams);
            currencySum.setSecondColor(R.color.text_3D4047);
            currencySum.setSum(deposit.getListSum(position), deposit.getCurrency(position));
            mainCurrencyList.addView(currencySum);
            //процентные счета
            Double nextListSum = deposit.getNextListSum(position);
            if (nextListSum != null) {
                SumTextView percentSum = (SumTextView) LayoutInflater.from(percentCurrencyList.getContext())
                        .inflate(R.layout.percent_sum_in_deposit, percentCurrencyList, false);
                percentSum.notSetSpan();
                percentSum.setSum(nextListSum, deposit.getCurrency(position));
                percentCurrencyList.addView(percentSum);
                String date = deposit.getNextDate(percentTitle.getContext(), nextListSum);
                // The date replaces percentTitle only when the title already has text and the date
                // is non-empty; with several currencies the last qualifying one wins.
                if (!TextUtils.isEmpty(percentTitle.getText()) && date != null && !date.isEmpty()) {
                    percentTitle.setVisibility(View.VISIBLE);
                    percentTitle.setText(date);
                }
            }
        }
    }
}
