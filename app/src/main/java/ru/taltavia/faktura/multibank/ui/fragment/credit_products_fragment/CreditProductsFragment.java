/*
 * Runs the credit product screen, choosing one of four start paths from its arguments: a web form
 * loaded from a requested URL, a pre-approved main credit offer, products taken from passed credit
 * variants, or a requested product list. Request listeners store their results on the fragment and
 * then call setData or setDataForMainCreditVariant, which pick what to render. Picking a product
 * calls methodToPass, which rebuilds the amount, term, insurance, phone, income and agreement
 * controls for that product. The button handler then opens a credit form screen or sends the
 * application directly. The products list, error text and main offer are written to saved state,
 * and analytics record field clicks, which fields were filled and how the screen was left.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCreditProductsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCreditProductsUrlRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SendCreditFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SetMainCreditVariantRequest;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.CreditAgreementBki;
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.CreditProduct;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantsTO;
import ru.taltavia.faktura.multibank.model.creditvariants.MainCreditVariant;
import ru.taltavia.faktura.multibank.model.creditvariants.OpenedLoanViewModel;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.model.forms.SelectDepartmentControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.ClickableSpanForCreditAgreementBki;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.SelectItemsFilteredDialog;
import ru.taltavia.faktura.multibank.ui.fragment.ContactsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CreditApplicationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.bki.BkiPdfFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.util.InternalWebChromeClient;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Implements several callback interfaces so that product selection, checkbox changes, the contact
 * button, the amount editor action, department lookup and BKI document links all call back into
 * this fragment.
 */
public class CreditProductsFragment extends Hilt_CreditProductsFragment
        implements ViewStateWithBtn.Host, Callable, android.widget.CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, TextView.OnEditorActionListener, SelectDepartmentControl.GetDepartments,
        ClickableSpanForCreditAgreementBki.Callback {
    /**
     * Key for the product list, used both in the arguments and in the saved instance state.
     */
    private static final String PRODUCTS = "pr";
    private static final String PRODUCT = "credit_product";
    private static final String MAIN_PRODUCT = "main_product";
    /**
     * Stored only when non-zero in the main-offer factory, so readers test it with containsKey;
     * getLong on a missing key yields 0.
     */
    private static final String PPR_ID = "ppr_product";
    private static final String IS_URL = "is_url";
    private static final String IS_URL_SET_MAIN_CREDIT = "is_url_set_main_credit";
    /**
     * setData removes this key from the arguments once a product matches, so if it is still
     * present afterwards no product matched.
     */
    private static final String FOCUS_PRODUCT_ID = "fcs_product";
    private static final String ID = "id";
    private static final String VARIANT_ID = "variant_id";
    private static final String PERIOD = "period";
    private static final String IS_MAIN_VARIANT = "is_main_variant";
    /**
     * Read together with IS_HAVE_CREDIT_VARIANTS in onCreateView to take products from a
     * CreditVariantsTO instead of requesting them.
     */
    private static final String CREDIT_VARIANTS = "credit_variants";
    private static final String IS_HAVE_CREDIT_VARIANTS = "is_have_credit_variants";
    /**
     * Read from the arguments and passed on to CreditFormFragment on the main-offer path.
     */
    public static final String IS_REQUEST_TYPE_INCREASE_LIMIT = "is_request_type_increase_limit";
    /**
     * getPeriod builds a zero-length day period from this when the term combobox is hidden.
     */
    private static final double EMPTY_PERIOD = 0D;
    /**
     * Event names logged from field callbacks and the button; the product and term events skip the
     * first callback of their combobox.
     */
    private static final String CREDIT_APPLICATION_PRODUCT_CLICK = "credit_application_product_click";
    private static final String CREDIT_APPLICATION_TERM_CLICK = "credit_application_term_click";
    private static final String CREDIT_APPLICATION_AMOUNT_CLICK = "credit_application_amount_click";
    private static final String CREDIT_APPLICATION_INCOME_CLICK = "credit_application_total_income_click";
    private static final String CREDIT_APPLICATION_PHONE_CLICK = "credit_application_phone_click";
    private static final String CREDIT_SEND_APPLICATION_CLICK = "credit_send_application_click";

    /* Analytics */
    private static final String CREDIT_FORM_SHOW = "credit_form_show";

    /**
     * Keys put into the result analytics bundle, each with itself as the value, marking which
     * fields were filled and how the screen ended.
     */
    private static final String LEAVE_FROM_CREDIT_PRODUCTS = "leave_from_credit_products";
    private static final String AMOUNT_FIELD_IS_FILLED = "amount_field_is_filled";
    private static final String TERM_FIELD_IS_FILLED = "term_field_is_filled";
    private static final String TOTAL_INCOME_FIELD_IS_FILLED = "total_income_field_is_filled";
    private static final String PHONE_FIELD_IS_FILLED = "phone_income_field_is_filled";
    private static final String CONTINUE_BTN_CLICK = "continue_button_click";
    private TextboxControl amountView;
    private TextView descriptionView;
    private CheckboxControl insuranceAgreementView;
    private ComboboxControl productView;
    private ComboboxControl termView;
    private TextboxControl pprTermView;
    private ViewStateWithBtn viewsState;
    private ConstraintLayout toolbar;
    private Boolean firstCallToProductView;
    /**
     * The chained assignment sets both flags to true, so the first callback from each combobox is
     * swallowed and only later ones are logged as clicks.
     */
    private Boolean firstCallToTermView = firstCallToProductView = true;

    /**
     * Null means not loaded yet; together with errorString this decides whether onCreateView sends
     * a request or renders right away.
     */
    private ArrayList<CreditProduct> products;
    /**
     * When non-empty, setData adds a department selection control to the form.
     */
    private ArrayList<String> cities;
    /**
     * When non-empty, setData replaces this screen with the applications list instead of showing
     * products.
     */
    private ArrayList<CreditApplication> creditApplication;
    /**
     * When non-empty, setData shows this text instead of any form; saved under the same key that
     * holds the title in the arguments.
     */
    private String errorString;
    /**
     * When non-empty, setData shows this address in the WebView instead of the product form.
     */
    private String url;
    private FormLayout formLayout;
    private TextView creditProductsFragmentContactPhoneDescription;
    private SelectDepartmentControl creditProductsFragmentCreditServiceDepartment;
    private MaskControl creditProductsFragmentPhoneNumberField;
    /**
     * Set from the received offer and read by onBtnClick for amount and period.
     */
    private MainCreditVariant mMainCreditVariant;
    /**
     * Becomes true only after a non-null offer is shown; it switches onBtnClick to the main-offer
     * path and makes onSaveInstanceState save the offer.
     */
    private boolean isHavePprId = false;
    private TextboxControl totalIncome;
    private TextView totalIncomeDescription;
    // Binding for keyboard listener
    @Nullable
    private Unregistrar keyboardListener;
    /**
     * Activity-scoped, so its credit type and open product title are shared with other fragments
     * of the same activity.
     */
    private OpenedLoanViewModel openedLoanViewModel;
    /**
     * Fragment-scoped; supplies filial lists and document previews through observed results.
     */
    private CreditProductsFragmentViewModel creditProductsFragmentViewModel;

    /**
     * Because the product list is already in the arguments, onCreateView skips the request and
     * renders at once; the title is stored under the key read by setTitle, and the product itself
     * under PRODUCT for screen logging.
     */
    public static CreditProductsFragment fromCard(String title, CreditProduct pr) {
        CreditProductsFragment fragment = new CreditProductsFragment();
        Bundle bundle = new Bundle();
        ArrayList<CreditProduct> products = new ArrayList<>(1);
        products.add(pr);
        bundle.putParcelableArrayList(PRODUCTS, products);
        bundle.putParcelable(PRODUCT, pr);
        bundle.putString("saved_bundle_data", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Products are requested; setData then preselects the product whose id equals focusId, or
     * shows a no-product state when none matches.
     */
    public static Fragment newInstance(String focusId) {
        Fragment fragment = new CreditProductsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FOCUS_PRODUCT_ID, focusId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onCreateView sees IS_URL and requests the external form address, which setData then loads
     * into the WebView.
     */
    public static Fragment newInstanceUrl() {
        Fragment fragment = new CreditProductsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_URL, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * clientId and offer go into the offer request, period is shown read-only, and all values are
     * forwarded to CreditFormFragment on the button click. A null or zero pprId is left out, so a
     * later getLong returns 0.
     */
    public static Fragment newInstanceSetMainVariantCredit(String clientId, String offer, String period, boolean isOffer,
                                                           Long pprId, boolean isRequestTypeIncreaseLimit) {
        Fragment fragment = new CreditProductsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_URL_SET_MAIN_CREDIT, true);
        bundle.putString(ID, clientId);
        bundle.putString(VARIANT_ID, offer);
        bundle.putString(PERIOD, period);
        bundle.putBoolean(IS_MAIN_VARIANT, isOffer);
        bundle.putBoolean(IS_REQUEST_TYPE_INCREASE_LIMIT, isRequestTypeIncreaseLimit);
        if (pprId != null && pprId != 0L) {
            bundle.putLong(PPR_ID, pprId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Products are requested with this pprId passed to GetCreditProductsRequest.
     */
    public static Fragment newInstance(long pprId) {
        Fragment fragment = new CreditProductsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(PPR_ID, pprId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the product name only when the fragment was built with a PRODUCT argument; otherwise
     * nothing is added.
     */
    @Override
    protected void setBundleInfoForLogScreen() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        CreditProduct creditProduct = arguments.getParcelable(PRODUCT);
        if (creditProduct != null) {
            bundleInfo.putString("name", creditProduct.getName());
        }
    }

    /**
     * The ViewModels are obtained first because initCreditServicePointBlock and initObservers
     * observe them, and viewsState must exist before those observers can toggle progress.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        openedLoanViewModel = new ViewModelProvider(requireActivity()).get(OpenedLoanViewModel.class);
        creditProductsFragmentViewModel = new ViewModelProvider(this).get(CreditProductsFragmentViewModel.class);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_credit_products, container, false);
        // The view state switches among progress, empty and content and owns the action button;
        // passing this as host routes button presses to onBtnClick.
        viewsState = new ViewStateWithBtn(root, savedInstanceState, true, R.id.btn, this);
        View contactBtn = viewsState.getContent().findViewById(R.id.contact_btn);
        contactBtn.setOnClickListener(this);
        formLayout = root.findViewById(R.id.form_layout);
        formLayout.setWithHardRequestFocus(true);
        descriptionView = formLayout.findViewById(R.id.description);
        toolbar = root.findViewById(R.id.toolbar);
        productView = formLayout.findViewById(R.id.creditProductsFragmentProduct);
        // With this as callable, each product selection calls methodToPass.
        productView.setCallable(this);
        termView = formLayout.findViewById(R.id.creditProductsFragmentTerm);
        pprTermView = formLayout.findViewById(R.id.ppr_term);
        amountView = formLayout.findViewById(R.id.creditProductsFragmentAmount);
        // The editor action moves focus to the form and hides the keyboard.
        amountView.getEditText().setOnEditorActionListener(this);
        insuranceAgreementView = formLayout.findViewById(R.id.insurance);
        initCreditServicePointBlock();
        initObservers();
        creditProductsFragmentContactPhoneDescription =
                formLayout.findViewById(R.id.creditProductsFragmentContactPhoneDescription);
        creditProductsFragmentPhoneNumberField =
                formLayout.findViewById(R.id.creditProductsFragmentPhoneNumberField);
        // The phone field is set up in code with its name, label, required flag and mobile input
        // mode.
        creditProductsFragmentPhoneNumberField.setField(Field.newPhone("contactPhone",
                R.string.loan_city_phone_number, true).setInput(Field.Input.NEWMOBILEBOX));
        creditProductsFragmentPhoneNumberField.setFragment(this);

        Bundle bundle = getArguments();

        totalIncomeDescription = formLayout.findViewById(R.id.total_income_description);
        totalIncome = formLayout.findViewById(R.id.total_income);
        // A minimum of 0.01 rejects an empty or zero income; the message text is fetched from
        // remote strings.
        Validator totalIncomeValidator = Validator.minValue(0.01d);
        totalIncomeValidator.setMessage(UtilsKt.getStringFromRemote(R.string.specify_total_average_monthly_income));
        totalIncome.addValidator(totalIncomeValidator);

        // Amount, income and phone log an event on every callback; only the term and product
        // comboboxes skip their first one.
        amountView.setCallable(() -> Analytics.logEvent(CREDIT_APPLICATION_AMOUNT_CLICK));
        totalIncome.setCallable(() -> Analytics.logEvent(CREDIT_APPLICATION_INCOME_CLICK));
        creditProductsFragmentPhoneNumberField.setCallable(() -> Analytics.logEvent(CREDIT_APPLICATION_PHONE_CLICK));
        termView.setCallable(() -> {
            if (!firstCallToTermView) {
                Analytics.logEvent(CREDIT_APPLICATION_TERM_CLICK);
            } else {
                firstCallToTermView = false;
            }
        });

        root.findViewById(R.id.creditBackButton).setOnClickListener(view -> {
            onBackPressed();
        });

        // This clears any keyboard listener left from an earlier view, so addKeyboardListener can
        // register again for this view.
        unregisterKeyboardListener();

        // Saved state takes priority over arguments; a restored list, error or offer lets the
        // later branch render without a new request.
        if (savedInstanceState != null) {
            products = savedInstanceState.getParcelableArrayList(PRODUCTS);
            errorString = savedInstanceState.getString("saved_bundle_data");
            mMainCreditVariant = savedInstanceState.getParcelable(MAIN_PRODUCT);
        } else if (bundle != null) {
            products = bundle.getParcelableArrayList(PRODUCTS);
        }

        // The start path is chosen by argument flags in a fixed order, so IS_URL wins over
        // IS_URL_SET_MAIN_CREDIT, and both win over passed credit variants.
        if (bundle != null && bundle.getBoolean(IS_URL, false)) {
            sendRequest(new GetCreditProductsUrlRequest()
                    .addListener(new ProductsUrlRequestListener(this)));
        } else if (bundle != null && bundle.getBoolean(IS_URL_SET_MAIN_CREDIT, false)) {
            sendRequest(new SetMainCreditVariantRequest(bundle.getString(ID),
                    bundle.getString(VARIANT_ID))
                    .addListener(new SetMainCreditVariantRequestListener(this)));
        } else if (bundle != null && bundle.getBoolean(IS_HAVE_CREDIT_VARIANTS, false)) {
            // If the variants object is missing, nothing is rendered on this path.
            CreditVariantsTO creditVariants = bundle.getParcelable(CREDIT_VARIANTS);
            if (creditVariants != null) {
                products = (ArrayList<CreditProduct>) creditVariants.getCreditProducts();
                setData();
            }
        } else {
            // A request is sent only when nothing was restored and no error is set; for example,
            // after a rotation products is non-null and setData renders straight from it.
            if (products == null && TextUtils.isEmpty(errorString)) {
                // pprId stays null unless the argument was stored, and that null is passed on to
                // the request.
                Long pprId = null;
                if (bundle != null && bundle.containsKey(PPR_ID)) {
                    pprId = bundle.getLong(PPR_ID);
                }
                sendRequest(new GetCreditProductsRequest(pprId, openedLoanViewModel.getCreditType())
                        .addListener(new ProductsRequestListener(this)));
            } else {
                setData();
            }
        }
        return root;
    }

    /**
     * Uses the title passed by fromCard when present; otherwise the title resource of the open
     * product in the shared ViewModel.
     */
    @Override
    public void setTitle() {
        Bundle arguments = getArguments();
        boolean hasName = arguments != null && arguments.containsKey("saved_bundle_data");
        TextView header = toolbar.findViewById(R.id.creditTitle);
        header.setText(hasName ? arguments.getString("saved_bundle_data") :
                getString(openedLoanViewModel.getOpenProdust().getTitle()));
    }

    /**
     * Rendering precedence is error text first, then the applications list, then the web form,
     * then the product form; each earlier case returns or skips the later ones.
     */
    private void setData() {
        Bundle bundle = getArguments();
        if (!TextUtils.isEmpty(errorString)) {
            View content = viewsState.getContent();
            View secondary = content.findViewById(R.id.secondary_content);
            secondary.setVisibility(View.VISIBLE);
            TextView iconText = secondary.findViewById(R.id.text);
            iconText.setText(errorString);
            viewsState.setContentShow();
        } else {
            if (creditApplication != null && creditApplication.size() > 0) {
                // Non-empty applications replace this fragment entirely, so the product form is
                // never built in that case.
                replaceLastFragment(CreditApplicationsFragment.newInstance(creditApplication));
            } else {
                if (!TextUtils.isEmpty(url)) {
                    WebView webView = viewsState.getContent().findViewById(R.id.webview);
                    // The external form is given JavaScript and DOM storage, a client that logs
                    // load errors, and a chrome client.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebViewClient(new CreditProductFragmentClient(getClass().getSimpleName()));
                    webView.setWebChromeClient(new InternalWebChromeClient());
                    // Downloads are handed to another app through an ACTION_VIEW intent on the
                    // download address.
                    webView.setDownloadListener((url1, userAgent, contentDisposition, mimeType, contentLength) -> {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url1));
                        startActivity(i);
                    });

                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    viewsState.setContentShow();

                    // The keyboard listener is registered only on the web form path, where it
                    // shifts the WebView above the keyboard.
                    addKeyboardListener();
                    return;
                }

                // A null list is treated like an empty one and shows the no-objects state.
                int count = products == null ? 0 : products.size();
                if (count == 0) {
                    viewsState.setEmptyShow(R.string.no_objects);
                } else {
                    // getString on a missing key returns null, so no focus id means no
                    // preselection.
                    String id = bundle != null ? bundle.getString(FOCUS_PRODUCT_ID) : null;
                    if (!TextUtils.isEmpty(id)) {
                        int i;
                        for (i = 0; i < count; i++) {
                            // With exactly one product the first iteration always matches, so the
                            // focus argument is consumed whatever its value and set as the
                            // combobox default.
                            if (id.equals(products.get(i).getId()) || count == 1) {
                                productView.setNewDefValue(id);
                                bundle.remove(FOCUS_PRODUCT_ID);
                                break;
                            }
                        }
                        // The bundle is non-null here because the id came from it; a key still
                        // present means the loop found no match, so the no-product state is shown
                        // and the form stays hidden.
                        if (bundle.containsKey(FOCUS_PRODUCT_ID)) {
                            viewsState.setEmptyShow(R.string.no_product);
                            return;
                        }
                    }
                    // Loads the products into the combobox; methodToPass runs later through the
                    // callable.
                    productView.validateLoadedData(products);
                    // With a single product there is nothing to choose, so the combobox is
                    // read-only and its label is cleared.
                    if (count == 1) {
                        productView.setReadOnly(true);
                        productView.setName(R.string.empty);
                    } else {
                        productView.setReadOnly(false);
                    }
                    if (cities != null && !cities.isEmpty()) {
                        // Both inserts use the index just before the last child, so the title
                        // lands first and the control after it, both above the final child.
                        formLayout.addColorTitle(R.string.credit_service_point, R.style.balance_android_body_1, formLayout.getChildCount() - 1);
                        creditProductsFragmentCreditServiceDepartment = new SelectDepartmentControl(getContext());
                        // The control's items are built from the city names and marked required.
                        creditProductsFragmentCreditServiceDepartment.setField(new Field(null, null)
                                .setValues(UtilsKt.createSelectItems(cities)).setRequired());
                        creditProductsFragmentCreditServiceDepartment.setFragment(this);
                        formLayout.addToLayout(creditProductsFragmentCreditServiceDepartment, formLayout.getChildCount() - 1);
                    }
                    formLayout.setVisibility(View.VISIBLE);
                    viewsState.setContentShow();
                    viewsState.setBtnShow();
                }
            }
        }
    }

    /**
     * Locks the form to the received offer: the product and term comboboxes are hidden and the
     * amount and period are shown read-only.
     */
    private void setDataForMainCreditVariant(MainCreditVariant model) {
        // A null offer shows only the empty state, without content or the button.
        if (model == null) {
            viewsState.setEmptyShow(R.string.no_objects);
            return;

        } else {
            isHavePprId = true;
            mMainCreditVariant = model;
            productView.setVisibility(View.GONE);
            // The amount is shown through String.valueOf, so its text is whatever the getter's
            // value prints as.
            amountView.setValue(String.valueOf(model.getAmount()));
            amountView.setReadOnly(true);
            amountView.setVisibility(View.VISIBLE);
            insuranceAgreementView.setAgreementText(model.getInsuranceText(), true, true);
            termView.setVisibility(View.GONE);
            pprTermView.setVisibility(View.VISIBLE);
            // The period comes from the arguments, not from the offer, while onBtnClick sends the
            // offer's own period.
            pprTermView.setValue(getArguments().getString(PERIOD));
            pprTermView.setReadOnly(true);
            formLayout.setVisibility(View.VISIBLE);
            descriptionView.setText(Html.fromHtml(model.getDescription()));
            // The description is hidden when the offer's description is empty.
            ViewUtilsKt.setVisibility(descriptionView, !model.getDescription().isEmpty(), true);
        }
        // Reached only with a non-null offer, so the content and button are shown just for a real
        // offer.
        viewsState.setContentShow();
        viewsState.setBtnShow();
        ((Button) viewsState.getBtn()).setText(R.string.text_continue);
    }

    /**
     * Runs on each product selection and rebuilds every product-specific control; its first run is
     * not logged as a click.
     */
    @Override
    public void methodToPass() {
        if (!firstCallToProductView) {
            Analytics.logEvent(CREDIT_APPLICATION_PRODUCT_CLICK);
        } else {
            firstCallToProductView = false;
        }

        // Without a selected product the form is left as it is.
        CreditProduct product = (CreditProduct) productView.getSelectedItem();
        if (product == null) {
            return;
        }
        Currency currency = product.getCurrency();
        Double minAmount;
        Double maxAmount;

        // Products with a pprId have a fixed amount and period: the term combobox is hidden, and
        // the amount and read-only term appear only when the product supplies them.
        if (product.getPprId() != null) {
            if (product.getPprAmount() != null) {
                // String concatenation prints the boxed number, so for example 50000.0 becomes
                // "50000.0".
                setStaticAmount(product.getPprAmount() + "");
                amountView.setVisibility(View.VISIBLE);
            } else {
                amountView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(product.getPprPeriod())) {
                pprTermView.setVisibility(View.VISIBLE);
                pprTermView.setNewDefValue(product.getPprPeriod());
            } else {
                pprTermView.setVisibility(View.GONE);
            }
            termView.setVisibility(View.GONE);
        } else {
            minAmount = product.getMinAmount();
            maxAmount = product.getMaxAmount();
            // Equal bounds mean a fixed amount: with min and max both 10000.0 the field shows
            // "10000.0" read-only; otherwise it becomes editable with a range hint.
            if (minAmount != null && maxAmount != null && NumberUtils.equals(minAmount, maxAmount)) {
                setStaticAmount(minAmount + "");
            } else {
                amountView.setNewDefValue(null);
                amountView.setErrorHint(StringUtils.generateFromToAmountsWithDash(getContext(), minAmount, currency, maxAmount, currency));
                amountView.setReadOnly(false);
                // Validators are cleared before adding new ones so the limits of the previously
                // selected product do not stay active; a null bound adds no check.
                amountView.clearValidators();
                amountView.addValidator(Validator.REQUIRED_VALIDATOR);
                amountView.addValidator(Validator.SUM_VALIDATOR);
                if (minAmount != null) {
                    amountView.addValidator(Validator.minValue(minAmount));
                }
                if (maxAmount != null) {
                    amountView.addValidator(Validator.maxValue(maxAmount));
                }
            }
            amountView.setVisibility(View.VISIBLE);
            List<CreditProduct.Period> periods = product.getPeriods();
            // A "loan term" placeholder is put first only when there is more than one period, so
            // three periods give four items while a single period is shown on its own.
            List<ComboboxAdapter.IItem> items = new ArrayList<>(periods == null ? 0 : periods.size() + 1);
            if (periods != null) {
                if (periods.size() > 1) {
                    items.add(0, new SelectItem(R.string.loan_term));
                }
                items.addAll(periods);
            }
            // Resets the default so a term picked for the previous product is not carried over.
            termView.setNewDefValue(null);
            termView.validateLoadedData(items);
            // With no periods the term combobox is hidden, and getPeriod then returns a
            // zero-length period.
            termView.setVisibility(periods == null || periods.size() == 0 ? View.GONE : View.VISIBLE);
            pprTermView.setVisibility(View.GONE);
        }
        amountView.setCurrency(currency);
        String description = product.getDescription();
        descriptionView.setText(UiUtils.getHtmlFromString(description));
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // A product that offers insurance shows the agreement with its own text, or a default text
        // when that is empty.
        if (product.isOfferInsurance()) {
            insuranceAgreementView.setVisibility(View.VISIBLE);
            String agreement = product.getInsuranceText();
            insuranceAgreementView.setAgreementText(TextUtils.isEmpty(agreement) ?
                    getString(R.string.loan_insurance_agreement) : agreement, false, true);
        } else {
            insuranceAgreementView.setVisibility(View.GONE);
            // The hidden insurance box is also unchecked, because onBtnClick reads isChecked
            // whether or not the box is visible.
            insuranceAgreementView.setChecked(false);
        }
        if (product.isShowContactPhone()) {
            creditProductsFragmentContactPhoneDescription.setVisibility(View.VISIBLE);
            creditProductsFragmentContactPhoneDescription.setText(product.getContactPhoneDescription());
            creditProductsFragmentPhoneNumberField.setVisibility(View.VISIBLE);
        } else {
            creditProductsFragmentContactPhoneDescription.setVisibility(View.GONE);
            creditProductsFragmentPhoneNumberField.setVisibility(View.GONE);
        }

        // Income fields are shown only for products that show income and hidden otherwise.
        if (product.isShowTotalIncome() && product.getTotalIncomeDescription() != null
                && !product.getTotalIncomeDescription().isEmpty()) {
            totalIncomeDescription.setVisibility(View.VISIBLE);
            totalIncome.setVisibility(View.VISIBLE);
            totalIncomeDescription.setText(product.getTotalIncomeDescription());
        } else {
            totalIncomeDescription.setVisibility(View.GONE);
            totalIncome.setVisibility(View.GONE);
        }

        String action = product.getActionName();
        // The button shows the product's action name, or the default continue text when it has
        // none.
        viewsState.setBtnText(TextUtils.isEmpty(action) ? getString(R.string.text_continue) : action);
        // Old agreement checkboxes are removed first so switching products does not stack
        // agreements from earlier products.
        removeAllCheckbox();
        createCheckBoxes(product);
    }

    /**
     * With no BKI agreements, plain agreement texts become pre-checked boxes; otherwise each BKI
     * agreement becomes an unchecked box, with a clickable document link when it has a docType.
     * Each box is inserted before the form's last child and reports changes to onCheckedChanged.
     */
    private void createCheckBoxes(CreditProduct product) {
        if (product.getCreditAgreementsBki() == null || product.getCreditAgreementsBki().isEmpty()) {
            for (String agreement : product.getCreditAgreements()) {
                CheckboxControl checkboxControl = new CheckboxControl(getContext());
                checkboxControl.setListener(this);
                checkboxControl.setFragment(this);
                checkboxControl.setAgreementText(agreement, true, true);
                checkboxControl.setChecked(true);
                formLayout.addToLayout(checkboxControl, formLayout.getChildCount() - 1);
            }
        } else {
            for (CreditAgreementBki credAgreementBki : product.getCreditAgreementsBki()) {
                CheckboxControl checkboxControl = new CheckboxControl(getContext());
                checkboxControl.setListener(this);
                checkboxControl.setFragment(this);
                String agreement = credAgreementBki.getCreditAgreement();
                if (credAgreementBki.getDocType() != null) {
                    checkboxControl.setCreditAgreementBkiText(credAgreementBki.getCreditAgreement(),
                            credAgreementBki.getDocType(), this);
                } else {
                    checkboxControl.setAgreementText(agreement, true, true);
                }
                formLayout.addToLayout(checkboxControl, formLayout.getChildCount() - 1);
            }
        }
    }

    private void removeAllCheckbox() {

        // Each call removes at most one CheckboxControl and starts again from index 0, since
        // removal shifts later indexes; the recursion ends when a full pass finds none.
        for (int i = 0; i < formLayout.getChildCount(); i++) {
            View view = formLayout.getChildAt(i);
            if (view instanceof CheckboxControl) {
                formLayout.removeViewAt(i);
                // Возможно найдено больше одного checkboxControl поэтому запускаем метод еще раз
                removeAllCheckbox();
                break;
            }
        }
    }

    /**
     * Clears the range hint, fixes the value, and moves focus to the form so the amount field does
     * not keep focus.
     */
    private void setStaticAmount(String value) {
        amountView.setErrorHint(null);
        amountView.setReadOnly(true);
        amountView.setValue(value);
        formLayout.requestFocus();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button is enabled only while every checkbox in the form is checked.
        viewsState.getBtn().setEnabled(formLayout.isAllCheckboxChecked());
    }

    @Override
    public void onBtnClick() {
        // The main-offer path skips form validation and builds the credit form from the arguments
        // and the stored offer; a missing PPR_ID gives 0 and a missing IS_MAIN_VARIANT gives true.
        if (isHavePprId) {
            Analytics.logEventWithInfo(CREDIT_SEND_APPLICATION_CLICK, "havePprId");
            Bundle bundle = getArguments();
            if (bundle != null) {
                CreditFormFragment fragment = CreditFormFragment.newInstance(bundle.getString(ID),
                        mMainCreditVariant.getAmount(), mMainCreditVariant.getPeriod(), insuranceAgreementView.isChecked(),
                        bundle.getString(VARIANT_ID), bundle.getLong(PPR_ID),
                        bundle.getBoolean(IS_REQUEST_TYPE_INCREASE_LIMIT));
                fragment.setMainVariant(bundle.getBoolean(IS_MAIN_VARIANT, true));
                innerClick(fragment);
            }
        } else if (formLayout.validate()) {
            CreditProduct product = (CreditProduct) productView.getSelectedItem();
            if (product != null) {
                Analytics.logEventWithInfo(CREDIT_SEND_APPLICATION_CLICK, product.getName());
                // The chosen department is saved in the ViewModel before navigating or sending.
                if (creditProductsFragmentCreditServiceDepartment != null && creditProductsFragmentCreditServiceDepartment.getValue() != null) {
                    creditProductsFragmentViewModel.saveFilialIdValue(creditProductsFragmentCreditServiceDepartment.getValue());
                }
                // Products without a form send the application at once; the others open a credit
                // form, either by pprId or by product id with amount and period, with null amount
                // or income sent as 0.
                if (product.isWithoutForm()) {
                    sendRequestWithoutForm(product);
                } else {
                    innerClick(product.getPprId() != null
                            ? CreditFormFragment.newInstance(product.getPprId(), insuranceAgreementView.isChecked(),
                            totalIncome.getDoubleValue() != null ? totalIncome.getDoubleValue() : 0)
                            : CreditFormFragment.newInstance(product.getId(),
                            amountView.getDoubleValue() != null ? amountView.getDoubleValue() : 0D, getPeriod(),
                            insuranceAgreementView.isChecked(), totalIncome.getDoubleValue() != null ? totalIncome.getDoubleValue() : 0D));
                }
                // The result is logged after either branch, marking whether a form screen follows.
                sendResultAnalyticsWithFieldsInfo(product.isWithoutForm() ? ResultOnScreen.WITHOUT_FORM : ResultOnScreen.WITH_FORM);
            }
        }
    }

    /**
     * Sends the application straight from this screen with the product, amount, period, insurance,
     * phone, income and department; the confirmation listener handles the reply.
     */
    private void sendRequestWithoutForm(CreditProduct product) {
        SendCreditFormRequest request = new SendCreditFormRequest(product.getPprId(),
                amountView.getDoubleValue(), getPeriod(), insuranceAgreementView.isChecked(), null,
                null, null, null, false, product.isWithoutForm(), product.getId(),
                creditProductsFragmentPhoneNumberField.getValue(), totalIncome.getDoubleValue(), (creditProductsFragmentCreditServiceDepartment != null) ? creditProductsFragmentCreditServiceDepartment.getValue() : null);
        request.addListener(getVerifyListener());
        sendRequest(request);
        Analytics.onScreenView("screen_open_cr_list_send_application", null);
    }

    /**
     * Gives the confirmation listener that logs success before the base handling.
     */
    @Override
    protected RequestListener getVerifyListener() {
        return new SendCreditFormRequestListener(this);
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.unformal_application_complete);
    }

    /**
     * A hidden term combobox means the product has no periods, so a zero-length day period is
     * sent; otherwise the selected item is cast to a period.
     */
    private CreditProduct.Period getPeriod() {
        return termView.getVisibility() == View.GONE ?
                new CreditProduct.Period(EMPTY_PERIOD, CreditProduct.CreditProductPeriodType.DAY)
                : (CreditProduct.Period) termView.getSelectedItem();
    }

    /**
     * Registered only on the contact button, so any click opens the contacts screen.
     */
    @Override
    public void onClick(View v) {
        innerClick(new ContactsFragment());
    }

    @Override
    public ViewState getViewState() {
        return viewsState;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean showCustomErrorDialog(CustomRequestException e, Request request, int code) {
        // An already-sent application is shown inline through setData, using the server message or
        // a default text, and true marks the error as handled with no dialog.
        if (e.getErrorCode() == ErrorHandler.REQUEST_ALREADY_SENT) {
            errorString = TextUtils.isEmpty(e.getMessage()) ? getString(R.string.loan_application_already_sent) : e.getMessage();
            setData();
            return true;
        }
        return super.showCustomErrorDialog(e, request, code);
    }

    /**
     * Returning false lets the default editor action run after focus moves and the keyboard hides.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        formLayout.requestFocus();
        UiUtils.hideKeyboard(getActivity());
        return false;
    }

    /**
     * The error text is saved under the same key that carries the title in the arguments; the
     * offer is saved only when one was shown.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(PRODUCTS, products);
        outState.putString("saved_bundle_data", errorString);
        if (isHavePprId) {
            outState.putParcelable(MAIN_PRODUCT, mMainCreditVariant);
        }
    }

    /**
     * Logs a success event with the fragment's class name, then lets the base confirmation
     * listener handle the response.
     */
    protected static class SendCreditFormRequestListener extends ConfirmationRequestListener {
        SendCreditFormRequestListener(CreditProductsFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(@NonNull Bundle bundle) {
            Analytics.logEventWithInfo("screen_open_credit_success_response", fragment.getClass().getSimpleName());
            super.setBundle(bundle);
        }
    }

    /**
     * User form content listener
     */
    protected static class ProductsUrlRequestListener extends InsteadOfContentRequestListener<CreditProductsFragment> {
        ProductsUrlRequestListener(CreditProductsFragment fragment) {
            super(fragment, null);
        }

        /**
         * An empty or missing address makes setData skip the web form and, with no products
         * loaded, show the no-objects state.
         */
        @Override
        public void setBundle(@NonNull Bundle bundle) {
            fragment.url = bundle.getString("json/getExternalCreditUserForm");
            fragment.setData();
        }
    }

    /**
     * A null offer in the response leads to the empty state in setDataForMainCreditVariant.
     */
    protected static class SetMainCreditVariantRequestListener extends InsteadOfContentRequestListener<CreditProductsFragment> {
        SetMainCreditVariantRequestListener(CreditProductsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(@NonNull Bundle bundle) {
            MainCreditVariant creditVariants = bundle.getParcelable("json/receivingCreditOffer");
            fragment.setDataForMainCreditVariant(creditVariants);
        }
    }

    protected static class ProductsRequestListener extends InsteadOfContentRequestListener<CreditProductsFragment> {
        ProductsRequestListener(CreditProductsFragment fragment) {
            super(fragment, null);
        }

        /**
         * All three results are stored before rendering; setData then prefers applications over
         * products, and non-empty cities add the department control.
         */
        @Override
        public void setBundle(@NonNull Bundle bundle) {
            fragment.products = bundle.getParcelableArrayList("json/getCreditProducts");
            fragment.creditApplication = bundle.getParcelableArrayList("json/creditApplications");
            fragment.cities = bundle.getStringArrayList("json/getCreditProductscities_suffix");
            fragment.setData();
        }
    }

    @Override
    public void onScreenView() {
        // Logs the screen-open event with no extra parameters.
        Analytics.onScreenView("screen_open_credit_list", null);
    }

    /**
     * Observes filial lists: success fills the department control only if setData created it,
     * error shows a dialog, and any other result shows progress.
     */
    private void initCreditServicePointBlock() {
        creditProductsFragmentViewModel.getFilialsResultData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof CreditProductsFragmentViewModel.GetFilialsResult.Success) {
                viewsState.progressHide();
                if (creditProductsFragmentCreditServiceDepartment != null) {
                    CreditProductsFragmentViewModel.GetFilialsResult.Success filialsSuccess =
                            (CreditProductsFragmentViewModel.GetFilialsResult.Success) result;
                    creditProductsFragmentCreditServiceDepartment.setDepartments(filialsSuccess.getFilials());
                }
            } else if (result instanceof CreditProductsFragmentViewModel.GetFilialsResult.Error) {
                viewsState.progressHide();
                CreditProductsFragmentViewModel.GetFilialsResult.Error filialsError =
                        (CreditProductsFragmentViewModel.GetFilialsResult.Error) result;
                showCustomErrorDialog(filialsError.getException());
            } else {
                viewsState.progressShow();
            }
        });
    }

    /**
     * Observes document previews requested by onClick(docType): success opens the PDF screen,
     * error shows a dialog, and any other result shows progress.
     */
    private void initObservers() {
        creditProductsFragmentViewModel.previewDocumentResultData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof CreditProductsFragmentViewModel.GetPreviewDocumentResult.Success) {
                viewsState.progressHide();
                CreditProductsFragmentViewModel.GetPreviewDocumentResult.Success uiSuccess =
                        (CreditProductsFragmentViewModel.GetPreviewDocumentResult.Success) result;
                innerClick(BkiPdfFragment.newInstance(uiSuccess.getPreviewDocument()));
            } else if (result instanceof CreditProductsFragmentViewModel.GetPreviewDocumentResult.Error) {
                viewsState.progressHide();
                CreditProductsFragmentViewModel.GetPreviewDocumentResult.Error uiError =
                        (CreditProductsFragmentViewModel.GetPreviewDocumentResult.Error) result;
                showCustomErrorDialog(uiError.getException());
            } else {
                viewsState.progressShow();
            }
        });
    }

    /**
     * How the screen ended; sendResultAnalyticsWithFieldsInfo maps each value to its analytics
     * keys.
     */
    private enum ResultOnScreen {
        WITH_FORM,
        WITHOUT_FORM,
        ON_BACK
    }

    /**
     * These base-class hooks are left empty or return null; loading here is driven from
     * onCreateView and the request listeners.
     */
    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
    }

    @Override
    protected Request createRequest() {
        return null;
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {

    }

    /**
     * The filial department code returns the department view, and any other id returns the city
     * view.
     */
    @Override
    public View getChildById(int index, int id) {
        if (id == SelectItemsFilteredDialog.FILIAL_DEPARTMENT_CODE) {
            return creditProductsFragmentCreditServiceDepartment.getDepartment();
        }
        return creditProductsFragmentCreditServiceDepartment.getCity();
    }

    /**
     * Forwards the city to the ViewModel, whose new filial list arrives through the observer set
     * up in initCreditServicePointBlock.
     */
    @Override
    public void cityChanged(String cityDefValue, int index) {
        creditProductsFragmentViewModel.cityChanged(cityDefValue);
    }

    /**
     * Builds one event marking filled fields plus the outcome; the phone counts only when longer
     * than one character, so a single-character value is not counted.
     */
    private void sendResultAnalyticsWithFieldsInfo(ResultOnScreen result) {
        Bundle bundle = new Bundle();

        if (amountView.getValue() != null && !amountView.getValue().isEmpty()) {
            bundle.putString(AMOUNT_FIELD_IS_FILLED, AMOUNT_FIELD_IS_FILLED);
        }
        if (termView.getValue() != null && !termView.getValue().isEmpty()) {
            bundle.putString(TERM_FIELD_IS_FILLED, TERM_FIELD_IS_FILLED);
        }
        if (totalIncome.getValue() != null && !totalIncome.getValue().isEmpty()) {
            bundle.putString(TOTAL_INCOME_FIELD_IS_FILLED, TOTAL_INCOME_FIELD_IS_FILLED);
        }
        if (creditProductsFragmentPhoneNumberField.getValue() != null && creditProductsFragmentPhoneNumberField.getValue().length() > 1) {
            bundle.putString(PHONE_FIELD_IS_FILLED, PHONE_FIELD_IS_FILLED);
        }

        // WITH_FORM adds both the continue and form-shown marks, WITHOUT_FORM only the continue
        // mark, and ON_BACK the leave mark.
        switch (result) {
            case WITH_FORM:
                bundle.putString(CONTINUE_BTN_CLICK, CONTINUE_BTN_CLICK);
                bundle.putString(CREDIT_FORM_SHOW, CREDIT_FORM_SHOW);
                break;
            case WITHOUT_FORM:
                bundle.putString(CONTINUE_BTN_CLICK, CONTINUE_BTN_CLICK);
                break;
            case ON_BACK:
                bundle.putString(LEAVE_FROM_CREDIT_PRODUCTS, LEAVE_FROM_CREDIT_PRODUCTS);
                break;
        }
        Analytics.logEvent("screen_result_credit_list_with_fields", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard listener is removed so it does not outlive the fragment, and an ON_BACK
        // result is logged on every destroy.
        unregisterKeyboardListener();
        sendResultAnalyticsWithFieldsInfo(ResultOnScreen.ON_BACK);
    }

    // Webview keyboard layout fix
    private void addKeyboardListener() {
        // Only one registration is held at a time. It needs an attached activity and is tied to
        // that activity's window.
        if (keyboardListener == null && getActivity() != null)
            keyboardListener =
                    KeyboardVisibilityEvent.registerEventListener(getActivity(), isOpen -> {
                        // The padding is the content height minus the bottom of the visible frame;
                        // for example, 2000 minus 1200 gives an 800 bottom margin, lifting the
                        // WebView above the keyboard, and closing the keyboard resets it to 0.
                        int padding = 0;
                        if (isOpen) {
                            Window window = getActivity().getWindow();
                            View contentView =
                                    window.getDecorView().findViewById(android.R.id.content);
                            Rect windowRect = new Rect();
                            window.getDecorView().getWindowVisibleDisplayFrame(windowRect);
                            padding = contentView.getHeight() - windowRect.bottom;
                        }
                        // getView is null after the view is destroyed, so an event that arrives
                        // then is ignored.
                        View root = getView();
                        // An event that arrives after the view is gone has no WebView to adjust.
                        if (root == null) {
                            return;
                        }
                        View webView = root.findViewById(R.id.webview);
                        // The WebView's layout params are cast to RelativeLayout params, so its
                        // parent layout must be a RelativeLayout.
                        RelativeLayout.LayoutParams lp =
                                (RelativeLayout.LayoutParams) webView.getLayoutParams();
                        lp.bottomMargin = padding;
                        webView.setLayoutParams(lp);
                    });
    }

    /**
     * Safe to call repeatedly; clearing the field lets addKeyboardListener register again.
     */
    private void unregisterKeyboardListener() {
        if (keyboardListener != null) {
            keyboardListener.unregister();
            keyboardListener = null;
        }
    }

    /**
     * A BKI document link asks the ViewModel for a PDF preview of the selected product's document
     * of that type; the result arrives in the observer set up by initObservers.
     */
    @Override
    public void onClick(String docType) {
        creditProductsFragmentViewModel.getDocumentPreviewAsPdf(productView.getValueId(), docType);
    }

    /**
     * Logs WebView load and SSL errors to analytics, tagged with the owning fragment's name and
     * this client's class name.
     */
    protected static class CreditProductFragmentClient extends WebViewClient {

        private final String fragmentName;

        CreditProductFragmentClient(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError rerror) {
            // Each reported resource error is logged with its code, description, page address and
            // the two names.
            Bundle bundle = new Bundle();
            bundle.putString("error_code", String.valueOf(rerror.getErrorCode()));
            bundle.putString("error_description", String.valueOf(rerror.getDescription()));
            bundle.putString("error_url", view.getUrl());
            bundle.putString("fragment_name", fragmentName);
            bundle.putString("client_name", getClass().getSimpleName());
            Analytics.logEvent("on_received_error", bundle);
            super.onReceivedError(view, request, rerror);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation is called first and cancels the load; the SSL error is then
            // logged with its primary error code.
            super.onReceivedSslError(view, handler, error);
            Bundle bundle = new Bundle();
            bundle.putString("error_code", String.valueOf(error.getPrimaryError()));
            bundle.putString("error_description", error.toString());
            bundle.putString("error_url", view.getUrl());
            bundle.putString("fragment_name", fragmentName);
            bundle.putString("client_name", getClass().getSimpleName());
            Analytics.logEvent("on_received_ssl_error", bundle);
        }
    }
}
