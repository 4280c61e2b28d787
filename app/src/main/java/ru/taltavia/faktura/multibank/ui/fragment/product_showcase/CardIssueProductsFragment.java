/*
 * Shows the card products a user can apply for, one product at a time, and sends the user on to
 * the right issue form. onCreateView hides the content and sends a GetCardIssueProductsRequest.
 * Its ProductsRequestListener stores the returned cities and product list, puts the list into the
 * activity-scoped ProductShowcaseViewModel, and calls selectCard. selectCard picks the product to
 * show from the fragment arguments or the view model's chosen card, and showCard then binds it.
 * The main button runs onBtnClick, which either opens a dialog or another fragment directly, or
 * first checks the currency, payment-system and type pickers that setDataCardProduct and
 * onItemClick filled.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCardIssueProductsRequest;
import ru.taltavia.faktura.multibank.model.CardProduct;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.SystemAndTypesItemsAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardIssueFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.VCardIssueFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment;
import ru.taltavia.faktura.multibank.ui.inner.SSLayoutManager;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.ui.view.discretescrollview.DiscreteScrollView;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.BundleUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.LongList;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageCache;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class CardIssueProductsFragment extends DataDroidFragment
        implements DiscreteScrollView.OnItemChangedListener, ViewStateWithBtn.Host, View.OnClickListener,
        SystemAndTypesItemsAdapter.ClickListener {

    /**
     * Argument keys read by selectCard; newInstance(long) sets the first and focusOnVirtual sets
     * the second.
     */
    private static final String FOCUS_PRODUCT_ID = "fcs_product";
    private static final String FOCUS_VIRTUAL = "fcs_virtual";
    /**
     * Key of the remote config string that getExpoMirSupremeIdList parses as a JSON list of
     * product ids.
     */
    private static final String EXPO_MIR_SUPREME_ID_REMOTE_LIST = "expo_mir_supreme_id_remote_list";
    /**
     * Sole id returned by getExpoMirSupremeIdList when FakturaApp.isDemoScheme() is true, in place
     * of the remote list.
     */
    private static final long EXPO_MIR_SUPREME_DEMO_ID = 725787598L;
    private ViewStateWithBtn viewState;
    private ImageWorker imageWorker;
    private TextView descriptionView;
    private TextView urlView;
    /**
     * Product currently on screen, set by showCard; onBtnClick, isExpoMirSupreme and the dialog
     * read it.
     */
    private CardProduct cardProduct;
    /**
     * Cities from the request result, passed on to CardIssueFormFragment and written out in
     * onSaveInstanceState.
     */
    private ArrayList<SelectItem> cities;
    private TextView currencyTitle;
    private TextView systemTitle;
    private TextView typeTitle;
    private RecyclerView currenciesView;
    private RecyclerView systemsView;
    private RecyclerView typesView;
    private ViewGroup rootViewGroup;
    private ProductShowcaseViewModel viewModel;
    /**
     * Ids of products that go to the bank site dialog instead of a form, filled once in
     * onCreateView.
     */
    private ArrayList<Long> expoMirSupremeIdList;

    public static CardIssueProductsFragment newInstance() {
        return new CardIssueProductsFragment();
    }

    public static Fragment newInstance(long productId) {
        CardIssueProductsFragment fragment = new CardIssueProductsFragment();
        fragment.setArguments(new BundleUtils().putLong(FOCUS_PRODUCT_ID, productId).getBundle());
        return fragment;
    }

    public static Fragment focusOnVirtual() {
        CardIssueProductsFragment fragment = new CardIssueProductsFragment();
        fragment.setArguments(new BundleUtils().putBoolean(FOCUS_VIRTUAL, true).getBundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootViewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_card_products, container, false);

        // The button with id R.id.btn is wired to this fragment as host, so pressing it calls
        // onBtnClick.
        viewState = new ViewStateWithBtn(rootViewGroup, savedInstanceState, true,
                R.id.btn, this);
        // Content stays hidden until the request result reaches selectCard, which shows either a
        // card or the empty state.
        viewState.contentHide();

        // The view model is scoped to the activity, so the product list and chosen card are shared
        // with other fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(ProductShowcaseViewModel.class);

        sendRequest(new GetCardIssueProductsRequest()
                .addListener(new ProductsRequestListener(this)));

        rootViewGroup.findViewById(R.id.cardProductBackButton).setOnClickListener(v -> onBackPressed());

        expoMirSupremeIdList = getExpoMirSupremeIdList();

        return rootViewGroup;
    }

    /**
     * Обработка списка id карт, которые надо обработать особым образом. В данном случае - Карта Мир Supreme
     *
     * @return - список id карт для обработки
     */
    @NonNull
    private ArrayList<Long> getExpoMirSupremeIdList() {
        String stringFromRemote = UtilsKt.getStringFromRemote(EXPO_MIR_SUPREME_ID_REMOTE_LIST);
        try {
            // A JSON syntax error drops to the catch and returns an empty list, so no product gets
            // the special handling.
            LongList list = FakturaApp.gson.fromJson(stringFromRemote, LongList.class);
            // The demo check comes after parsing, so in the demo scheme the result is the one demo
            // id unless parsing threw first.
            if (FakturaApp.isDemoScheme()) {
                ArrayList<Long> arrayList = new ArrayList<>(1);
                arrayList.add(EXPO_MIR_SUPREME_DEMO_ID);
                return arrayList;
            }
            // A missing string or a JSON object without a list both give an empty list instead of
            // null, which keeps contains() in isExpoMirSupreme from failing on null.
            if (list == null || list.getList() == null) {
                return new ArrayList<>();
            } else {
                return new ArrayList<>(list.getList());
            }
        } catch (JsonSyntaxException jsonSyntaxException) {
            return new ArrayList<>();
        }
    }

    private void selectCard() {
        final ArrayList<CardProduct> cardsProductList = viewModel.getCardsProductList();
        CardProduct selected = null;

        final Bundle args = getArguments();
        if (args != null && cardsProductList != null) {
            // getLong returns 0 when the key is absent, so 0 means no product was asked for and
            // the loop is skipped unless virtual focus is set.
            final long focusProductId = args.getLong(FOCUS_PRODUCT_ID);
            final boolean focusOnVirtual = args.getBoolean(FOCUS_VIRTUAL, false);
            if (focusProductId != 0L || focusOnVirtual) {
                for (CardProduct p : cardsProductList) {
                    // The && binds before the ||, so a product matches on its id, or on being
                    // virtual when virtual focus was asked for. The first match wins: after
                    // focusOnVirtual() the id is 0, so the first virtual product in the list is
                    // taken.
                    if (p.getId() == focusProductId || focusOnVirtual && p.isVirtual()) {
                        selected = p;
                        break;
                    }
                }
            }
        }

        if (selected == null) {
            // With no focus argument, or no match, the card already chosen in the shared view
            // model is used.
            selected = viewModel.getChosenCard();
        }

        // With nothing to show, the empty state with an error image replaces the content, and
        // cardProduct stays null.
        if (selected == null) {
            viewState.setEmptyImage(R.drawable.ic_error_info_bank);
            viewState.setEmptyShow(R.string.no_cards_for_issue);
        } else showCard(rootViewGroup, selected);
    }

    private void showCard(ViewGroup view, @NonNull final CardProduct product) {
        // The view fields must be found before setDataCardProduct runs, because it writes to
        // descriptionView and urlView and fills the three recycler views.
        cardProduct = product;
        setCardImage(product, view);
        descriptionView = view.findViewById(R.id.description);
        // LinkMovementMethod makes links inside the HTML description clickable.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        urlView = view.findViewById(R.id.url);
        urlView.setOnClickListener(this);

        currencyTitle = view.findViewById(R.id.currency_title);
        systemTitle = view.findViewById(R.id.payment_system_title);
        typeTitle = view.findViewById(R.id.type_title);
        currenciesView = view.findViewById(R.id.currencies);
        // Each list is a horizontal SSLayoutManager, and setAdapter hands the adapter to that
        // manager as well as to the RecyclerView.
        currenciesView.setLayoutManager(new SSLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        systemsView = view.findViewById(R.id.payment_systems);
        systemsView.setLayoutManager(new SSLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        typesView = view.findViewById(R.id.types);
        typesView.setLayoutManager(new SSLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        setDataCardProduct(product);

        ((TextView) view.findViewById(R.id.text_card_name)).setText(product.getName());

        // The bank name view is only made visible when there is a name; otherwise it is left as
        // the layout has it.
        if (!TextUtils.isEmpty(product.getBankName())) {
            final TextView bankName = view.findViewById(R.id.bankName);
            bankName.setVisibility(View.VISIBLE);
            bankName.setText(product.getBankName());
        }

        viewState.setContentShow();
    }

    private void setCardImage(CardProduct product, ViewGroup view) {
        ImageView image = view.findViewById(R.id.image);
        ImageView blur = view.findViewById(R.id.blur);
        // The same logo goes into the card image and its blurred background, with the returned
        // ImageWorker reused for the second load.
        imageWorker = ImageWorker.loadCardDesign(imageWorker, product.getLogo(), image);
        imageWorker = ImageWorker.loadCardDesign(imageWorker, product.getLogo(), blur);
    }

    private void showDialogMirSupreme() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.ab_title)
                .setMessage("Вы будете переадресованы на сайт банка")
                .setPositiveButton(R.string.continue_btn,
                        (dialog, which) -> ActionUtils.actionView(requireContext(), cardProduct.getUrlDescription()))
                .setNegativeButton(R.string.negative,
                        (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void setTitle() {
        setTitle(getString(R.string.card_issue));
    }

    @Override
    public void onBtnClick() {
        // Branch order matters: a listed product opens the bank site dialog even if it is also
        // virtual or has a credit product; a virtual product goes to the virtual card form; a
        // product with a credit product goes to the credit products screen. Any other product
        // falls through to the picker checks.
        if (cardProduct != null) {
            if (isExpoMirSupreme()) {
                showDialogMirSupreme();
                return;
            } else if (cardProduct.isVirtual()) {
                innerClick(VCardIssueFormFragment.newInstance(cardProduct));
                return;
            } else if (cardProduct.getCreditProduct() != null) {
                innerClick(CreditProductsFragment.fromCard(cardProduct.getName(), cardProduct.getCreditProduct()));
                return;
            }
        }

        // A product with a credit product or with empty currency or type lists gets a null
        // adapter, so this check stops it with an error dialog.
        if (currenciesView.getAdapter() == null || systemsView.getAdapter() == null
                || typesView.getAdapter() == null) {
            SimpleDialogFragment.createBuilder(this)
                    .setTitle(R.string.ab_title)
                    .setMessage(getString(R.string.card_issue_not_valid)).show();
            return;
        }

        final Currency currency = ((CurrenciesAdapter) currenciesView.getAdapter()).getCurrent();
        final ComboboxAdapter.IItem cardType = ((SystemAndTypesItemsAdapter) systemsView.getAdapter()).getCurrent();
        final ComboboxAdapter.IItem cardTypeExtra = ((SystemAndTypesItemsAdapter) typesView.getAdapter()).getCurrent();

        // The message lists only the missing choices: with a currency chosen but no system and no
        // type, unite joins the payment-system and type strings with ", ".
        if (currency == null || cardType == null
                || cardTypeExtra == null) {
            final String message = StringUtils.unite(", ",
                    currency == null ? getString(R.string.card_issue_validate_currency) : null,
                    cardType == null ? getString(R.string.card_issue_validate_payment_system) : null,
                    cardTypeExtra == null ? getString(R.string.card_issue_validate_type) : null);
            SimpleDialogFragment.createBuilder(this)
                    .setTitle(R.string.ab_title)
                    .setMessage(getString(R.string.card_issue_validate, message)).show();
        } else {
            // Only reached with all three choices present; the form receives the product, the
            // choices and the cities from the request.
            if (cardProduct != null) {
                innerClick(CardIssueFormFragment.newInstance(cardProduct, currency, cardType,
                        cardTypeExtra, cities));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the description URL stored by setDataCardProduct; urlView is the only view
        // given this listener.
        ActionUtils.actionView(getContext(), (String) v.getTag());
    }

    private void setDataCardProduct(CardProduct cardProduct) {
        descriptionView.setText(UiUtils.getHtmlFromString(cardProduct.getDescription()));
        // The description is set twice: first as HTML from UiUtils, then through setSpannableText
        // with null replaced by an empty string.
        ViewUtilsKt.setSpannableText(descriptionView, cardProduct.getDescription() == null
                ? "" : cardProduct.getDescription());

        // The link is hidden when there is no URL, and for listed products, whose URL is opened
        // only through the dialog.
        if (TextUtils.isEmpty(cardProduct.getUrlDescription()) || isExpoMirSupreme()) {
            urlView.setVisibility(View.GONE);
        } else {
            urlView.setTag(cardProduct.getUrlDescription());
            urlView.setVisibility(View.VISIBLE);
        }

        // Currencies and payment systems get no picker when the product has a credit product or
        // the list is null or empty; setAdapter then hides both the list and its title.
        setAdapter(currencyTitle, currenciesView,
                cardProduct.getCreditProduct() != null
                        || cardProduct.getCurrencies() == null
                        || cardProduct.getCurrencies().isEmpty() ? null
                        : new CurrenciesAdapter(getContext(), cardProduct.getCurrencies(), null));
        setAdapter(systemTitle, systemsView,
                cardProduct.getCreditProduct() != null
                        || cardProduct.getCardTypes() == null || cardProduct.getCardTypes().isEmpty()
                        ? null : new SystemAndTypesItemsAdapter(this,
                        cardProduct.getCardTypes(), null));
        // Called directly so the type list matches the payment system current after the new
        // adapter is set.
        onItemClick();
    }

    private boolean isExpoMirSupreme() {
        // Needs cardProduct to be set; outside the expo flag no product counts, whatever the list
        // holds.
        return FakturaApp.isExpo() && expoMirSupremeIdList.contains(cardProduct.getId());
    }

    @Override
    public void onItemClick() {
        final CardProduct.CardType item = systemsView.getAdapter() != null ?
                (CardProduct.CardType) ((SystemAndTypesItemsAdapter) systemsView.getAdapter()).getCurrent() : null;

        // No current system, or a system without plastic types, hides the type picker, which then
        // makes onBtnClick show the not-valid dialog.
        setAdapter(typeTitle, typesView, item == null || item.getPlasticTypes() == null
                || item.getPlasticTypes().isEmpty() ? null : new SystemAndTypesItemsAdapter(getContext(),
                item.getPlasticTypes(), null));
    }

    private void setAdapter(TextView title, RecyclerView recycler, RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
        if (recycler.getLayoutManager() instanceof SSLayoutManager) {
            ((SSLayoutManager) recycler.getLayoutManager()).setAdapter(adapter);
        }
        // The title follows the list, so a null adapter hides a header and its list together.
        recycler.setVisibility(adapter != null ? View.VISIBLE : View.GONE);
        title.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCurrentItemChanged(final RecyclerView.ViewHolder holder, final int adapterPosition) {
        //NOP
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key the request listener reads the cities from in the result bundle.
        outState.putParcelableArrayList("saved_bundle_data", cities);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_card_issue_list", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks cached card design images under this path as expired once the fragment is
        // destroyed.
        ImageCache.setCacheExpires("img/cardDesign/");
    }

    /**
     * Static nested listener that gets the fragment through its base class, set up with a null
     * second argument.
     */
    protected static class ProductsRequestListener extends
            InsteadOfContentRequestListener<CardIssueProductsFragment> {

        ProductsRequestListener(CardIssueProductsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Both lists come from the request result bundle; the products are stored under the
            // request's own key.
            fragment.cities = resultData.getParcelableArrayList("saved_bundle_data");
            final ArrayList<CardProduct> cardProducts = resultData.getParcelableArrayList("json/getCardIssueProducts");
            // The list goes into the shared view model before selectCard runs, because selectCard
            // reads it back from there.
            fragment.viewModel.setCardProductList(cardProducts);
            fragment.selectCard();
        }
    }
}
