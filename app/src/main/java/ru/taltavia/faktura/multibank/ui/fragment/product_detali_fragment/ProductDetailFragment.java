/*
 * Abstract base for the detail screens of one bank product, holding the shared header, balance
 * toggle, loan block, tabs and product actions. The Product comes in through the argument bundle
 * under PRODUCT_KEY. onCreate reads it and, for loan or account products, derives the loan that
 * later gates payment actions. Each fragment owns a ProductDetailViewModel, while a
 * ProductDetailFakeViewModel scoped to the activity carries the last and previous pay product and
 * the transition postfix between screens opened from one another. onCreateView runs its setup
 * before inflation, and rename or visibility requests report back through static listener classes
 * that refresh finances on success.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Pair;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangeProductNameRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.ProductVisibilityRequest;
import ru.taltavia.faktura.multibank.datamanager.ProductsFilterHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositContractAccount;
import ru.taltavia.faktura.multibank.model.FrameCallPoint;
import ru.taltavia.faktura.multibank.model.Limit;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoanPayment;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel;
import ru.taltavia.faktura.multibank.network.frame_call_point.CallFramePointResult;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.TitleInterface;
import ru.taltavia.faktura.multibank.ui.adapter.ActionListener;
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.ViewPagerProductDetailAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PayLoanFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInAccountAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.ui.inner.SSLayoutManager;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Hilt entry point, declared abstract so each concrete screen supplies its own content on top of
 * this shared header and navigation.
 */
@AndroidEntryPoint
public abstract class ProductDetailFragment extends Hilt_ProductDetailFragment implements TitleInterface, BackInterface, CardInAccountAdapter.CardInAccountClickListener, ActionListener {

    /**
     * Bundle key under which the Product is stored as a Parcelable; getProductArguments writes it
     * and getProduct, getLoan and onCreate read it.
     */
    public static final String PRODUCT_KEY = "product_info_key";

    /**
     * Click ids for product actions, compared with SimpleImgAndTextRecourseModel.getIdForClick as
     * setVisibilityInSettings does with CHANGE_VISIBILITY_LOCAL, so each value has to stay
     * distinct from the others.
     */
    final int LOCK_CARD = 0;
    final int UNLOCK_CARD = 1;
    final int REISSUE_ENABLED = 2;
    final int CHANGE_PIN = 3;
    final int IS_VIRTUAL = 4;
    final int IS_CRD = 5;
    final int NEW_LIMIT = 6;
    static final int CHANGE_VISIBILITY = 7;
    final int ADD_GOOGLE_PAY = 8;
    final int BONUS = 9;
    final int SWEET_URL = 10;
    final int CASH = 11;
    final int REPLENISH = 12;
    public final int PAY_NEW = 13;
    final int ADD_SAMSUNG_PAY = 14;
    final int PERSONAL_LOYALITY = 15;
    final int BONUS_PROGRAM = 16;
    final int DETAIL = 17;
    final int CLOSE = 18;
    final int RENAME = 19;
    final int TERMS = 21;
    final int CONVERSION = 22;
    final int PAY_DEBT_ANOTHER_BANK = 24;
    final int EARLY_REPAYMENT = 25;
    final int SCHEDULE = 26;
    final int SUBMIT_APPLICATION = 27;
    static final int CHANGE_VISIBILITY_LOCAL = 28;
    static final int ADDITIONAL_INFO = 29;
    static final int LOAN_INFO = 30;
    static final int SERVICE_RATES = 31;
    static final int CASHBACK_ONLINE = 32;
    static final int CASHBACK = 33;
    static final int IS_DIGITAl = 34;
    static final int SMS_NOTIFICATION = 36;
    final int ADD_SBPAY = 37;
    final int STATEMENT = 38;
    final int IS_PLASTIC = 39;
    final int CARD_ACTIVATE = 40;
    final int CARD_FULL_DETAILS = 41;

    /**
     * Set once in onCreate from the arguments; every later step dereferences it without a null
     * check.
     */
    public Product product;
    /**
     * Null unless the product type is 3, or 0 with a loan attached; canActionWithProduct treats
     * null as no payment allowed.
     */
    protected Loan loan;

    protected SumTextView mainSum;
    protected ImageView imageHideSum;
    protected TextView signHideText;
    protected ImageView imageHideProduct;
    protected TextView title;
    protected LinearLayout header;
    protected ImageView divider;

    protected ProductDetailViewModel productDetailViewModel;
    protected ProductDetailFakeViewModel productDetailFakeViewModel;

    RecyclerView recyclerCurrencies;

    /**
     * Currency from the last setMainSum call, kept so the hidden-balance label can show its
     * symbol.
     */
    private Currency sumCurrency;


    /**
     * Wraps the product in a new bundle for a factory method; callers may add more keys, such as
     * the card or currency position keys read elsewhere in this class.
     */
    static Bundle getProductArguments(Product product) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(PRODUCT_KEY, product);

        return arguments;
    }

    /**
     * Mirrors the loan lookup in onCreate for callers that only hold the bundle; a missing product
     * or any other type yields null.
     */
    public static Loan getLoan(Bundle arguments) {
        Product product = arguments.getParcelable(PRODUCT_KEY);

        if (product == null) return null;

        // product type 0 is an account, 3 is a loan
        switch (product.getProductType()) {
            case 0:
                Account account = (Account) product;
                return account.getLoan();

            case 3:
                return (Loan) product;

            default:
                return null;
        }
    }

    /**
     * Returns null when no product is stored; onCreate dereferences the result directly, so a
     * fragment built without these arguments fails there.
     */
    public static Product getProduct(Bundle arguments) {
        return (Product) arguments.get(PRODUCT_KEY);
    }

    /**
     * Only items carrying a frame call point start a request; the result arrives through the
     * observer set up in createCallFramePointLogic, which shows progress, then opens the URL or an
     * error dialog.
     */
    @Override
    public void clickAction(int idListener, SimpleImgAndTextRecourseModel model) {
        if (model != null) {
            final FrameCallPoint callPoint = model.getFrameCallPoint();
            if (callPoint != null) {
                productDetailViewModel.callFrame(callPoint);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each detail screen keeps its own selection and settings
        // list.
        productDetailViewModel = new ViewModelProvider(this).get(ProductDetailViewModel.class);
        product = getProduct(getArguments());
        // Same type codes as in getLoan: a loan is its own loan, an account may carry one, and
        // other types leave loan null.
        if (product.getProductType() == 3) {
            loan = (Loan) product;
        } else if (product.getProductType() == 0) {
            loan = ((Account) product).getLoan();
        }
    }

    @Override
    public boolean customBackBehaviour() {
        return oneProductBackBehaviour();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so state such as the last pay product survives moving between
        // account and card screens that replace one another.
        productDetailFakeViewModel = new ViewModelProvider(requireActivity()).get(ProductDetailFakeViewModel.class);
        // Selection and the frame-call observer are set up before the view is inflated, so both
        // exist before any subclass adds its own views.
        rememberSelectedProduct();
        createCallFramePointLogic();

        final View view = getViewOrBinding(inflater, container);

        mainSum = view.findViewById(R.id.main_sum);
        imageHideSum = view.findViewById(R.id.image_hide_sum);
        signHideText = view.findViewById(R.id.sign_hide_sum);
        imageHideProduct = view.findViewById(R.id.image_hide_product);
        divider = view.findViewById(R.id.divider_much_card_block);
        // Flips the stored preference first, then redraws from it, so the shown state always
        // matches what is saved.
        imageHideProduct.setOnClickListener(v -> {
            changeVisibleMainSum();
            setVisibleMainSum();
        });

        final ImageView backButton = view.findViewById(R.id.productDetailBackButton);
        backButton.setOnClickListener(v -> onBackPressed());

        title = view.findViewById(R.id.text_name);

        final ConstraintLayout topBlockConstraint = view.findViewById(R.id.topBlockDetail);
        // Runs once after the first layout pass and then removes itself. It stretches the pager to
        // fill the space under the header and tabs: with a root of 1000 px, a top block of 400 and
        // tabs of 100, margin is 500, so a 300 px pager is raised to 500, while a taller pager is
        // left alone.
        topBlockConstraint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topBlockConstraint.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View viewPager = view.findViewById(R.id.productDetailViewPager);
                final int viewPagerHeight = viewPager.getHeight();
                View tabLayout = view.findViewById(R.id.productDetailTabLayout);
                final int margin = view.getHeight() - topBlockConstraint.getHeight() - tabLayout.getHeight();

                if (viewPagerHeight < margin) {
                    viewPager.getLayoutParams().height = margin;
                }
            }
        });

        final CardView nextPaymentCard = view.findViewById(R.id.card_nextPayment);

        // The alternate colour applies to both the header block and the next-payment card so the
        // two match.
        if (productDetailFakeViewModel.isAutobank()) {
            topBlockConstraint.setBackgroundColor(getResources().getColor(R.color.accent_color));
            nextPaymentCard.setCardBackgroundColor(getResources().getColor(R.color.accent_color));
        }

        return view;
    }

    /**
     * Inflates the shared top layout; a subclass may override it to inflate or bind another view,
     * as long as that view holds the ids looked up in onCreateView.
     */
    protected View getViewOrBinding(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayout(), container, false);
    }


    private int getLayout() {
        return R.layout.fragment_detail_top;
    }

    /**
     * A card screen's product is the whole account, so the selected card is looked up on that
     * Account by the "card_info_key" argument; the cast needs CardDetailFragment to always receive
     * an Account.
     */
    protected void rememberSelectedProduct() {
        if (this instanceof CardDetailFragment) {
            Card card = ((Account) product).getCardByAuxInfo(getArguments().getString("card_info_key"));
            productDetailViewModel.selectProduct(card);
        } else {
            productDetailViewModel.selectProduct(product);
        }
    }

    /**
     * Observes with the view lifecycle owner so the observer is dropped with the view. Success
     * hides progress and opens the URL in an in-app WebViewFragment for mode "A", otherwise hands
     * it to ActionUtils.actionView; Error hides progress and shows the exception; any other result
     * counts as loading and shows progress. Here getViewState returns null, so progress calls are
     * skipped unless a subclass overrides it.
     */
    protected void createCallFramePointLogic() {
        final ViewStateInterface viewStateInterface = getViewState();
        productDetailViewModel.callFrameResultData().observe(getViewLifecycleOwner(), callFramePointResult -> {
            if (callFramePointResult instanceof CallFramePointResult.Success) {
                if (viewStateInterface != null)
                    viewStateInterface.progressHide();
                final CallFramePointResult.Success success = (CallFramePointResult.Success) callFramePointResult;
                String mode = success.getOpenMode();
                if ("A".equals(mode)) {
                    innerClick(WebViewFragment.newInstance(success.getUrl(), R.string.ab_title, false));
                } else {
                    ActionUtils.actionView(getContext(), success.getUrl());
                }
            } else if (callFramePointResult instanceof CallFramePointResult.Error) {
                if (viewStateInterface != null)
                    viewStateInterface.progressHide();
                showCustomErrorDialog(((CallFramePointResult.Error) callFramePointResult).getException());
            } else {
                if (viewStateInterface != null)
                    viewStateInterface.progressShow();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If nothing has filled the balance by this point, the hide-balance toggle has nothing to
        // act on and is removed.
        if (mainSum.getText().toString().isEmpty()) {
            imageHideProduct.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewStateInterface getViewState() {
        return null;
    }

    /**
     * Payment actions need a loan that itself reports it can be paid.
     */
    protected boolean canActionWithProduct() {
        return loan != null && loan.canPay();
    }

    protected Product getProductForChangeVisibility() {
        return product;
    }

    /**
     * Passes this screen's arguments on: merged into the target's bundle if it has one, with this
     * screen's values replacing any same keys, otherwise the same bundle object is shared.
     */
    protected void goToFragment(Fragment fragment) {
        if (fragment.getArguments() != null) {
            fragment.getArguments().putAll(getArguments());
        } else fragment.setArguments(getArguments());
        innerClick(fragment);
    }

    /**
     * The index comes from the "currency_position_in_deposit" argument, defaulting to 0, and is
     * used both to pick the currency from the product and as the adapter's selected position, so
     * the two stay in step.
     */
    void showMultiCurrencies(View view, ArrayList<Currency> currencies, CurrenciesAdapter.ClickListener listener) {
        recyclerCurrencies = view.findViewById(R.id.productDetailRecyclerCurrencies);
        recyclerCurrencies.setVisibility(View.VISIBLE);
        recyclerCurrencies.setLayoutManager(new SSLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        int position = 0;
        if (getArguments() != null) {
            position = getArguments().getInt("currency_position_in_deposit", 0);
        }
        Currency selectedCurrency = product.getCurrency(position);
        CurrenciesAdapter adapter = new CurrenciesAdapter(getContext(), currencies, selectedCurrency);
        adapter.setNonSelectedDrawable(R.drawable.circle_currency_white_20);
        adapter.setListener(listener);
        adapter.setInvertSelection(true);
        adapter.setSelectedPosition(position);
        recyclerCurrencies.setAdapter(adapter);
    }

    /**
     * With a card, the adapter gets the account and the account's other visible cards; without
     * one, it gets a null account and every visible card on the account.
     */
    protected void showAnotherCardInAccount(View frame, Account account, Card card) {
        divider.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = frame.findViewById(R.id.recycler_much_card_block);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        CardInAccountAdapter cardInAccountAdapter;
        if (card != null)
            cardInAccountAdapter = new CardInAccountAdapter(account, getAllCardInAccount(account, card), this, productDetailFakeViewModel.getPreviousPayProduct());
        else
            cardInAccountAdapter = new CardInAccountAdapter(null, getAllCardInAccount(account, null), this, productDetailFakeViewModel.getPreviousPayProduct());
        recyclerView.setAdapter(cardInAccountAdapter);
    }

    /**
     * Walks each limit's cards and keeps those that pass the filter with checkbox 0's value,
     * skipping any with the same ids as noShowCard. With cards A, B, C and noShowCard B, the
     * result is A and C if both pass; with noShowCard null, all three that pass are kept. A card
     * equal to noShowCard fails both branches, since the second needs noShowCard to be null.
     */
    protected ArrayList<Card> getAllCardInAccount(Account account, Card noShowCard) {
        ProductsFilterHelper<Card> filterHelper = new ProductsFilterHelper<>(1);
        ArrayList<Card> arrayListCards = new ArrayList<>();

        List<Limit> limits = account.getLimits();
        for (Limit limit : limits) {
            List<Card> cards = limit.getCards();
            for (Card card : cards) {
                if ((noShowCard != null && !card.equalIds(noShowCard))
                    && filterHelper.isShowCard(card, ObjectsFilterDialog.getValueOfCheckbox(0), false)) {
                    arrayListCards.add(card);
                } else if (noShowCard == null && filterHelper.isShowCard(card, ObjectsFilterDialog.getValueOfCheckbox(0), false)) {
                    arrayListCards.add(card);
                }
            }
        }
        return arrayListCards;
    }

    protected void showLoanBlock(View view, Loan loan) {
        SumTextView sumOutstandingAccount = view.findViewById(R.id.sum_outstanding__account);
        SumTextView sumNextPayment = view.findViewById(R.id.sum_nextPayment);
        TextView textNextPayment = view.findViewById(R.id.text_nextPayment);

        // Each block appears only when its data exists: outstanding debt needs a non-null amount
        // object, and the next payment needs a non-empty date and an amount above zero, so a
        // payment of 0 or one with no date leaves the card hidden.
        if (loan != null) {
            Currency currency = loan.getCurrency();
            if (loan.getOutstandingDebt() != null) {
                view.findViewById(R.id.constr_outstanding_account).setVisibility(View.VISIBLE);
                view.findViewById(R.id.img_outstanding__account).setOnClickListener(v -> {
                    innerClick(LoanInfoFragment.newInstance(loan));
                });
                sumOutstandingAccount.setSum(loan.getOutstandingDebt().getAmount(), currency);
                sumOutstandingAccount.setVisibility(View.VISIBLE);
            }

            LoanPayment nextPayment = loan.getNextPayment();
            if (nextPayment != null && !TextUtils.isEmpty(nextPayment.getDate()) && nextPayment.getAmount() != null && nextPayment.getAmount() > 0) {
                view.findViewById(R.id.card_nextPayment).setVisibility(View.VISIBLE);
                // The img_nextPayment view is hidden and the pay button shown instead; tapping the
                // button opens PayLoanFragment for this loan.
                view.findViewById(R.id.img_nextPayment).setVisibility(View.GONE);
                view.findViewById(R.id.btn_pay_next_payment).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_pay_next_payment).setOnClickListener(v -> {
                    innerClick(PayLoanFragment.newInstance(loan));
                });

                sumNextPayment.setSum(nextPayment.getAmount(), currency);
                textNextPayment.setText(getString(R.string.loans_detail_sum, nextPayment.getDate()));
            }
        }
    }

    void createViewPager(View view, Account account, ActionListener actionListener, String[] titles,
                         DepositContractAccount depositContract, Card card) {
        // Loan screens use their own pager and tab ids, so one method serves both layouts.
        int viewPagerId, tabLayoutId;
        if (this instanceof LoanDetailFragment) {
            viewPagerId = R.id.loanDetailViewPager;
            tabLayoutId = R.id.loanDetailTabLayout;
        } else {
            viewPagerId = R.id.productDetailViewPager;
            tabLayoutId = R.id.productDetailTabLayout;
        }

        ViewPager viewPager = view.findViewById(viewPagerId);
        // With saving off, the pager does not restore its own saved page over the adapter set just
        // below.
        viewPager.setSaveEnabled(false);
        viewPager.setAdapter(new ViewPagerProductDetailAdapter(titles, getChildFragmentManager(),
                account, actionListener, depositContract, card));
        TabLayout tabLayout = view.findViewById(tabLayoutId);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Hides the card icon, owner, PAN mask and PAN, bonus block and second status image in the
     * header.
     */
    void setInvisibleViews(View view) {
        view.findViewById(R.id.icon_product_card).setVisibility(View.GONE);
        view.findViewById(R.id.productDetailOwner).setVisibility(View.GONE);
        view.findViewById(R.id.productDetailPanMask).setVisibility(View.GONE);
        view.findViewById(R.id.productDetailPan).setVisibility(View.GONE);
        view.findViewById(R.id.productDetailBlockBonus).setVisibility(View.GONE);
        view.findViewById(R.id.productDetailStatusCardSecondImage).setVisibility(View.GONE);
    }

    public LinearLayout getHeader() {
        return header;
    }

    /**
     * If the last pay product is an Account with the same ids, it logs the event, records the
     * current pay product as previous, pops back and clears the last one, in that order. Otherwise
     * it records the current pay product as last and opens the account with shared-element
     * transitions.
     */
    @Override
    public void accountClick(Account account) {
        PayProduct payProduct = productDetailFakeViewModel.getLastPayProduct();
        if (payProduct instanceof Account && account.equalIds(payProduct)) {
            Analytics.logEvent("account_click_wrong_situation");
            productDetailFakeViewModel.setPreviousPayProduct(getPayProduct());
            onBackPressed();
            productDetailFakeViewModel.setLastPayProduct(null);
        } else {
            productDetailFakeViewModel.setLastPayProduct(getPayProduct());
            innerClickWithSharedViews(AccountDetailFragment.newInstance(account, this, true), addSharedViews(null));
        }
    }

    /**
     * Same pop-back rule as accountClick, but only when the card's account has exactly one active
     * card; with more cards a new card screen is opened.
     */
    @Override
    public void cardClick(Card card, ArrayList<Pair<View, String>> sharedViewsParams) {
        PayProduct payProduct = productDetailFakeViewModel.getLastPayProduct();
        if (payProduct instanceof Card && card.equalIds(payProduct)
            && card.getAccount().getActiveCards().getCount() == 1) {
            Analytics.logEvent("card_click_wrong_situation");
            productDetailFakeViewModel.setPreviousPayProduct(getPayProduct());
            onBackPressed();
            productDetailFakeViewModel.setLastPayProduct(null);
        } else {
            productDetailFakeViewModel.setLastPayProduct(getPayProduct());
            innerClickWithSharedViews(CardDetailFragment.newInstance(card, this, true), addSharedViews(sharedViewsParams));
        }
    }

    @Override
    public String getTransitionNamePostfix() {
        return productDetailFakeViewModel.getTransitionNamePostfix();
    }

    /**
     * Adds the balance, toggle icon and divider to any pairs from the caller, creating the list
     * when none are given.
     */
    private ArrayList<Pair<View, String>> addSharedViews(ArrayList<Pair<View, String>> sharedViewsParams) {
        if (sharedViewsParams == null) sharedViewsParams = new ArrayList<>();
        addAndSaveTransitionName(mainSum, sharedViewsParams);
        addAndSaveTransitionName(imageHideProduct, sharedViewsParams);
        addAndSaveTransitionName(divider, sharedViewsParams);

        return sharedViewsParams;
    }

    /**
     * The transition name is the view id joined with the shared postfix, so id 100 with postfix
     * "a" gives "100a"; the same string goes on the view and into the pair so the next screen can
     * match it.
     */
    private void addAndSaveTransitionName(View sharedView, ArrayList<Pair<View, String>> sharedViewsParams) {
        sharedView.setTransitionName(sharedView.getId() + productDetailFakeViewModel.getTransitionNamePostfix());
        sharedViewsParams.add(new Pair(sharedView, sharedView.getId() + productDetailFakeViewModel.getTransitionNamePostfix()));
    }


    /**
     * Returns null here; accountClick and cardClick store whatever a subclass returns as the last
     * or previous pay product.
     */
    protected PayProduct getPayProduct() {
        return null;
    }

    /**
     * Stores the currency before setVisibleMainSum so the hidden label can show its symbol.
     */
    void setMainSum(Double accountBalance, Currency currency) {
        mainSum.setSumWithCurrencyColor(accountBalance, currency);
        sumCurrency = currency;
        setVisibleMainSum();
    }

    /**
     * The preference key is the product id and a missing value counts as visible, so the first tap
     * stores false.
     */
    protected void changeVisibleMainSum() {
        FakturaApp.getPrefs().edit().putBoolean(product.getProductId(), !FakturaApp.getPrefs().getBoolean(product.getProductId(), true)).apply();
    }

    /**
     * The hidden state shows the hide image and the currency symbol, or "." when no currency is
     * known; the visible state keeps the label INVISIBLE rather than GONE so it still takes up
     * layout space. The matching settings item is then updated too.
     */
    protected void setVisibleMainSum() {
        final boolean visibleSum = FakturaApp.getPrefs().getBoolean(product.getProductId(), true);

        mainSum.setVisibility(visibleSum ? View.VISIBLE : View.GONE);
        imageHideSum.setVisibility(visibleSum ? View.GONE : View.VISIBLE);
        signHideText.setVisibility(visibleSum ? View.INVISIBLE : View.VISIBLE);
        signHideText.setText(visibleSum ? "." : (sumCurrency != null ? sumCurrency.getCurrencySymbol() : "."));
        imageHideProduct.setImageResource(visibleSum ? R.drawable.ic_close_product : R.drawable.ic_open_product);

        ArrayList<SimpleImgAndTextRecourseModel> models = productDetailViewModel.getSettingsList().getValue();
        setVisibilityInSettings(models, visibleSum);
    }

    /**
     * Replaces each CHANGE_VISIBILITY_LOCAL item with one whose icon and text offer the opposite
     * action, hide when the balance is visible and show when hidden, then pushes the list back to
     * the view model; a null or empty list is left alone.
     */
    private void setVisibilityInSettings(ArrayList<SimpleImgAndTextRecourseModel> models,
                                         boolean visibleSum) {
        if (models != null && !models.isEmpty()) {
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).getIdForClick() == ProductDetailFragment.CHANGE_VISIBILITY_LOCAL) {
                    final int icon = visibleSum ? R.drawable.ic_closed_new : R.drawable.ic_opened_new;
                    final int textId = visibleSum ? R.string.balance_hide : R.string.balance_show;

                    models.set(i, new SimpleImgAndTextRecourseModel(icon, textId, ProductDetailFragment.CHANGE_VISIBILITY_LOCAL));
                }
            }
            productDetailViewModel.setSettingsList(models);
        }
    }

    /**
     * Applies a pending toggle to the stored flag: hidden true and changed true give false, while
     * changed false returns the flag unchanged.
     */
    protected boolean getProductHiddenState(boolean productHidden, boolean changedVisibility) {
        return changedVisibility ? !productHidden : productHidden;
    }

    /**
     * Returns null when any action already carries this group title, so a title is added at most
     * once; otherwise returns the title itself.
     */
    protected Integer getTitleForActionCard(int title, ArrayList<SimpleImgAndTextRecourseModel> actions) {
        for (SimpleImgAndTextRecourseModel model : actions) {
            if (model.getGroupTitleId() != null && model.getGroupTitleId() == title) {
                return null;
            }
        }
        return title;
    }

    protected void showWarningDialog(int message) {
        SimpleDialogFragment.createBuilder(this)
            .setMessage(message)
            .show();
    }

    /**
     * On success the name is set on the local product, the title of the fragment on top of the
     * back stack is refreshed if it implements TitleInterface, and finances are reloaded; errors
     * go to the listener's default handling.
     */
    public void changeProductName(final Product product, final String name) {
        sendRequest(new ChangeProductNameRequest(product.getProductId(), name)
            .addListener(new ChangeProductNameListener(this) {
                @Override
                public void setBundle(Bundle resultData) {
                    product.setName(name);
                    Fragment lastInBackStack = FragmentHelper.getLastInBackStack(fragment.getActivity());
                    if (lastInBackStack instanceof TitleInterface) {
                        ((TitleInterface) lastInBackStack).setTitle();
                    }
                    fragment.productChanged();
                }
            }));
    }

    /**
     * Sends the product's current hidden flag; the outcome is reported to productVisibilityDetail
     * when one is given.
     */
    public void changeProductVisibility(final Product product, final ProductVisibilityDetail productVisibilityDetail) {
        sendRequest(new ProductVisibilityRequest(product.getProductId(), product.isHidden())
            .addListener(new ChangeProductVisibilityListener(this, productVisibilityDetail)));
    }

    /**
     * Reloads finances through the view model so data built from the product reflects the rename
     * or visibility change.
     */
    private void productChanged() {
        productDetailViewModel.updateFinances();
    }

    /**
     * With a ProductVisibilityDetail, connection and custom errors report false to it in place of
     * the default handling; without one the default runs. Success reports true when a detail
     * exists and always refreshes finances.
     */
    private static class ChangeProductVisibilityListener extends OverContentRequestListener<ProductDetailFragment> {
        @Nullable
        private final ProductVisibilityDetail productVisibilityDetail;

        ChangeProductVisibilityListener(ProductDetailFragment fragment, @Nullable ProductVisibilityDetail productVisibilityDetail) {
            super(fragment);
            this.productVisibilityDetail = productVisibilityDetail;
        }

        @Override
        public void onRequestConnectionError(Request request, String throwableMessage) {
            if (productVisibilityDetail != null) {
                productVisibilityDetail.productVisibilityChanged(false);
            } else super.onRequestConnectionError(request, throwableMessage);
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException customError) {
            if (productVisibilityDetail != null) {
                productVisibilityDetail.productVisibilityChanged(false);
            } else super.onRequestCustomError(request, customError);
        }

        @Override
        public void setBundle(Bundle resultData) {
            if (productVisibilityDetail != null) {
                productVisibilityDetail.productVisibilityChanged(true);
            }
            fragment.productChanged();
        }
    }

    /**
     * Left abstract so each caller supplies setBundle for its own success step, as
     * changeProductName does.
     */
    protected abstract static class ChangeProductNameListener extends OverContentRequestListener<ProductDetailFragment> {
        ChangeProductNameListener(ProductDetailFragment fragment) {
            super(fragment);
        }
    }
}
