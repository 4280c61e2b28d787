/*
 * A form control for choosing one pay product (an account or a card) and, in some cases, entering
 * a CVV for it. The selection state lives in an AccountsAndCardsChooser built in findViews. Value,
 * currency, account and product queries are passed through to that chooser, while updateData
 * redraws the row for the current selection and the product list. Two controls can be linked with
 * addRelatedViews, which sets relatedControl on both sides. The related control's list and product
 * then affect conflict checks, product rendering, deletion and preselection. Each product set
 * through setChosenProduct is also posted to a LiveData that observers can subscribe to.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.LoyaltySettings;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.adapter.AccountsSpinnerAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocActionFragment;
import ru.taltavia.faktura.multibank.ui.util_interface.IHasOwnSelectProductScenario;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * Контрол выбора счёта/карты в форме
 */
public class AccountsControl extends ValidateControl implements View.OnClickListener {

    /**
     * Passed as the argument of the MINLENGTH validator that findViews attaches to the CVV field.
     */
    public static final  String    VALUE      = "3";
    /**
     * Upper limit on the number of characters the CVV textbox accepts, applied in findViews.
     */
    public static final  int       MAX_LENGTH = 3;

    /**
     * Receives every product passed to productChanged. Because postValue is used, observers are
     * notified on the main thread, and only the latest value is delivered if several posts happen
     * before delivery.
     */
    private final MutableLiveData<PayProduct> changedProductMutableLiveData = new MutableLiveData<>();

    private View                          container;
    private View                          clearBtn;
    private View                          decorativeSpinner;
    private View                          accountView;
    private TextView                      additionalField;
    /**
     * Renders the selected product inside accountView using the spinner adapter's row view holder,
     * and is refreshed by updateProduct.
     */
    private AccountsSpinnerAdapter.ViewHolder viewHolder;
    private TextView                      selectAnAccount;
    private View                          addOtherProduct;

    /**
     * Comes from the field's values source in setField or is passed to setIds. It is forwarded to
     * the chooser UI in onClick and to viewHolder.setData.
     */
    private boolean writeOff;
    /**
     * Gates onChangeEvent in updateData. The first product change tests 1 < 1, which is false, and
     * leaves 0, so no event fires. The second tests 0 < 1, which is true, and every later change
     * also fires. In effect, the first change is treated as the initial fill.
     */
    private int     updating  = 1;
    /**
     * When false, onClick returns at once, so neither the clear button nor the container reacts to
     * taps.
     */
    private boolean canClick  = true;
    /**
     * Optional hook run on each container tap, before the chooser UI is looked up or opened.
     */
    private AdditionalExecutor additionalExecutor = null;

    /**
     * Mutual link set on both controls by addRelatedViews. It stays null for a standalone control,
     * and every use of it here except setSelectedWithAnimation checks for null first.
     */
    protected AccountsControl relatedControl;

    protected TextboxControl            cvv;

    protected AccountsAndCardsChooser chooser;
    /**
     * Forwarded to chooser.getAccountChooserUi when the container is tapped.
     */
    private   boolean                 isProductsWithoutRelated = false;

    private boolean isBonusCard;
    private boolean isFps = false;


    /**
     * Exposes the mutable LiveData as read-only so only this control can post products.
     */
    public LiveData<PayProduct> getChangedProductLiveData() {
        return changedProductMutableLiveData;
    }

    public AccountsControl(Context context) {
        this(context, null);
    }

    public AccountsControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountsControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_account;
    }

    @Override
    protected void findViews() {
        // The chooser is created before anything else because setField, setIds, getValue and the
        // other delegates all dereference it. Calling them before findViews has run would throw a
        // NullPointerException.
        chooser = new AccountsAndCardsChooser(this);

        container = findViewById(R.id.container);
        container.setOnClickListener(this);
        clearBtn = container.findViewById(R.id.clear_btn);
        clearBtn.setOnClickListener(this);
        decorativeSpinner = container.findViewById(R.id.decorative_spinner);
        addOtherProduct = container.findViewById(R.id.add_other_product);
        selectAnAccount = container.findViewById(R.id.select_an_account);
        additionalField = container.findViewById(R.id.additional_field);
        accountView = container.findViewById(R.id.account);
        viewHolder = new AccountsSpinnerAdapter.ViewHolder(accountView, false, null);
        {
            // The block scope keeps this view local. It replaces the row's swipeable background
            // with the gray selectable drawable so the selected product looks tappable.
            View swipeableContent = accountView.findViewById(R.id.swipeable_content);
            swipeableContent.setBackgroundResource(R.drawable.item_account_selectable_background_gray);
        }
        
        cvv = findViewById(R.id.cvv);
        // The CVV field is required and carries a MINLENGTH validator. Its input type combines the
        // number class with the password variation, so only digits are offered and they are
        // masked.
        Field cvvField = Field
                .newTextbox(R.string.cvv, R.string.cvv_hint)
                .setRequired(true);
        cvvField.addValidator(new Validator(Validator.ValidatorType.MINLENGTH, VALUE, getContext().getString(R.string.cvv_error)));
        cvv.setField(cvvField);
        cvv.setMaxLength(MAX_LENGTH);
        cvv.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    public void setField(@Nullable Field field) {
        // A typed field gives the chooser its product source, and writeOff is read from that same
        // source. Any other field supplies an explicit id list instead, and free-doc fields are
        // always treated as empty when no default value is given.
        if (field instanceof AccountFieldWithType) {
            AccountFieldWithType accountFieldWithType = (AccountFieldWithType) field;
            chooser.setEmptyIfNoDefaultValue(accountFieldWithType.isEmptyIfNoDefaultValue());
            chooser.setType(accountFieldWithType.getValuesSrc());
            writeOff = ((AccountFieldWithType) field).getValuesSrc().isWriteOff();
        } else {
            chooser.setEmptyIfNoDefaultValue(field.isFreeDocField() || field.isEmptyIfNoDefaultValue());
            List<SelectItem> items = field.getValues();
            chooser.setIds(items);
        }
        super.setField(field);
    }

    /**
     * After the ids are replaced, the chooser's current value becomes the new default. If the
     * chooser has no value, the previous defValue is kept and reapplied through setNewDefValue.
     */
    public void setIds(List<SelectItem> items, boolean writeOff) {
        this.writeOff = writeOff;
        chooser.setIds(items);
        String newDefValue = chooser.getValue();
        setNewDefValue(newDefValue != null ? newDefValue : defValue);
    }

    /**
     * Returns the product id alone, or the id and CVV joined by '#'. For example, "123" with CVV
     * "456" gives "123#456". A null id returns null even when the CVV is visible. Only a GONE CVV
     * is left off; any other visibility still appends it.
     */
    @Override
    public String getValue() {
        String value = chooser.getValue();
        if (value == null || cvv.getVisibility() == GONE) {
            return value;
        }
        return value + '#' + cvv.getValue();
    }

    @Override
    public void setDefValue(String defValue) {
        // Stores the default and lets the chooser apply it. setNewDefValue below follows the same
        // steps but calls the chooser's setNewDefaultValue instead.
        this.defValue = defValue;
        chooser.setDefaultValue();
    }

    public void setNewDefValue(String defValue) {
        this.defValue = defValue;
        chooser.setNewDefaultValue();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Making the control read-only removes both click listeners and the backgrounds. Passing
        // false only changes the spinner arrow; listeners come back only through
        // refreshClickListeners.
        if (readOnly) {
            container.setOnClickListener(null);
            clearBtn.setOnClickListener(null);
            UiUtils.setBackgroundCompat(container, null);
            UiUtils.setBackgroundCompat(accountView, null);
        }
        if (decorativeSpinner != null) {
            decorativeSpinner.setVisibility(readOnly ? GONE : VISIBLE);
        }
    }

    @Override
    protected boolean isReadOnly() {
        // Read-only state is inferred from whether the container still has a click listener. It
        // therefore follows setReadOnly(true) and refreshClickListeners, not a separate flag.
        return !container.hasOnClickListeners();
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setAdditionalExecutor(AdditionalExecutor additionalExecutor) {
        this.additionalExecutor = additionalExecutor;
    }

    /**
     * The bonus icon and the sum are tinted only when all of these hold: the loyalty id is
     * non-null, the selected bank has settings, those settings know this loyalty id, and the sum
     * text is non-empty. If any check fails, nothing is hidden or reset, so the earlier appearance
     * stays.
     */
    public void setBonusImage(Long loyaltyId) {
        if (loyaltyId != null) {
            BankSettings bankSettings = BanksHelper.getSelectedBankSettings();

            LoyaltySettings loyaltySettings = null;
            if (bankSettings != null) {
                loyaltySettings = bankSettings.getLoyaltySettingsById(loyaltyId);
            }

            ImageView imageView = accountView.findViewById(R.id.bonus_image);
            SumTextView sumTextView = accountView.findViewById(R.id.sum);

            if (loyaltySettings != null && !TextUtils.isEmpty(sumTextView.getAmount())) {
                imageView.setVisibility(VISIBLE);

                int color = loyaltySettings.getActiveColor(getContext());
                imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                ImageWorker.loadLoyaltyIcon(null, loyaltySettings.getListIcon(),  imageView);

                sumTextView.setTextColor(color);
            }
        }
    }

    public void addToAccountsRequestHelper(Fragment fragment) throws NoPayAccountsException {
        addToAccountsRequestHelper(fragment, null);
    }

    /**
     * Registers this control with the host's AccountsRequestHelper only when the given fragment
     * implements Host; for any other fragment the call does nothing.
     */
    public void addToAccountsRequestHelper(Fragment fragment, PayProduct payProduct) throws NoPayAccountsException {
        if (fragment instanceof AccountsRequestHelper.Host) {
            ((AccountsRequestHelper.Host) fragment).getAccountsRequestHelper().addView(this, payProduct);
        }

    }

    public void addRelatedViews(AccountsControl related) throws NoPayAccountsException {
        // The two controls are linked in both directions before the host check. The link therefore
        // exists even when the host fragment is not an AccountsRequestHelper.Host.
        this.relatedControl = related;
        related.relatedControl = this;

        if (fragment instanceof AccountsRequestHelper.Host) {
            ((AccountsRequestHelper.Host) fragment).getAccountsRequestHelper().addRelatedViews(this, related);
        }
    }

    @Override
    public boolean validate() {
        // Account validation runs first. Because && short-circuits, a failing account means the
        // CVV is never validated and its error is not shown. A hidden CVV never blocks the result.
        return validateOnlyAccount() && !(cvv.getVisibility() == VISIBLE && !cvv.validate());
    }

    /**
     * Only REQUIRED validators are evaluated, and only when checkValidators() allows it. The first
     * one that fails on an empty selection shows its message and stops the loop. In every other
     * case, including when validators are skipped, the error is hidden.
     */
    private boolean validateOnlyAccount() {
        boolean isValid = true;
        if (checkValidators()) {
            for (Validator validator : validators) {
                if (validator.getType() == Validator.ValidatorType.REQUIRED) {
                    if (isEmpty()) {
                        isValid = false;
                        showError(Validator.getRequiredMessage(validator.getMessage(), getContext()));
                        break;
                    }
                }
            }
        }
        if (isValid) {
            hideError();
        }
        return isValid;
    }

    /**
     * The chooser gets the product list first. Then, behind feature toggles, the list may be
     * narrowed to the host form's preselected products (unless the host runs its own selection
     * scenario). After that, a free-doc host's selected product is applied as the default.
     */
    public void setAccountsInfo(PayProductsList productsList) {
        chooser.setAccountsInfo(productsList);
        if (FeatureToggleHelper.isSetSelectedProductEnable()) {
            if (fragment instanceof FormFragment && !(fragment instanceof IHasOwnSelectProductScenario)) {
                ArrayList<PayProduct> selectedProductList = ((FormFragment) fragment).getSelectedProduct();
                if (selectedProductList != null && !selectedProductList.isEmpty()) {
                    setChosenProductSIfExist(selectedProductList);
                }
            }
        }
        if (FeatureToggleHelper.isEnableSetProductForFreeDoc()) {
            if (fragment instanceof FreeDocActionFragment) {
                Product selectedProduct = ((FormFragment) fragment).getSelectedProductForFreeDoc();
                if (selectedProduct != null) {
                    setDefValue(selectedProduct.getProductId());
                }
            }
        }
    }

    public PayProduct getPayProduct() {
        return chooser.selectedProduct;
    }

    public AccountComboboxType getType() {
        return chooser.type;
    }

    public List<SelectItem> getIds() {
        return chooser.ids;
    }

    public boolean isEmptyProduct() {
        // Unlike isEmpty, this also counts pay type 3 as empty. updateData shows that type as
        // plain text through getPayName rather than as a product row.
        return (chooser.selectedProduct == null) || chooser.selectedProduct.getPayType() == 3;
    }

    public boolean isEmpty() {
        return chooser.selectedProduct == null;
    }

    public boolean hasAtLeastTwoDifferentProducts() {
        return chooser.hasAtLeastTwoDifferentProducts();
    }

    @Nullable
    public Account getAccount() {
        return chooser.getAccount();
    }

    public long getAccountId() {
        return chooser.getAccountId();
    }

    public long getBankId() {
        return chooser.getBankId();
    }

    /**
     * Returns null when the chooser's list has no first product. chooser.productsList must already
     * be set, for example through setAccountsInfo, or this dereference fails.
     */
    public String getFirstProductId() {
        PayProduct product = chooser.productsList.getFirstProduct();
        if (product == null) {
            return null;
        }
        return product.getProductId();
    }

    @Nullable
    public Currency getCurrency() {
        return chooser.getCurrency();
    }

    @Nullable
    public String getCurrencyCode() {
        Currency currency = getCurrency();
        return currency == null ? null : currency.getCode();
    }

    /**
     * Return true if this AccountsControl holds a product of pay type 1 and relatedControl holds a B2PCard of the own bank
     */
    public boolean fromMyCardToB2pCardOwnBank() {
        // A missing related control gives a null related product, so the instanceof check fails
        // and the result is false.
        PayProduct product   = getPayProduct();
        PayProduct relatedProduct = relatedControl == null
                ? null
                : relatedControl.getPayProduct();
        return product != null && product.getPayType() == 1
                && relatedProduct instanceof B2PCard
                && ((B2PCard) relatedProduct).isOwnBank();
    }

    @Override
    public void onClick(View view) {
        if (!canClick) return;

        int id = view.getId();
        if (id == R.id.clear_btn) {
            setChosenProduct(null);

        } else if (id == R.id.container) {
            if (additionalExecutor != null) additionalExecutor.execute();
            if (fragment.getActivity() != null) {
                FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                // The bottom sheet is shown with the tag "up". If one is already attached, this
                // tap is ignored, which prevents a second sheet from a quick double tap.
                Fragment transaction = fm.findFragmentByTag("up");
                if (transaction != null) {
                    return;
                }
                // The tag is the string resource id that updateData stores when the add-product
                // row is shown, and 0 otherwise. It tells the chooser which add-product label is
                // active.
                final int tag = addOtherProduct.getVisibility() == VISIBLE && addOtherProduct.getTag() != null
                        ? (int) addOtherProduct.getTag()
                        : 0;
                Fragment transfer = chooser.getAccountChooserUi(getId(), tag, writeOff, isProductsWithoutRelated, isFps, isBonusCard);

                // A bottom sheet is shown as a dialog. Any other non-null fragment is opened as a
                // page through openPageForAddNewProduct, and null does nothing.
                if (transfer instanceof ControlBottomSheetDialog) {
                    ((DialogFragment) transfer).show(fm, "up");
                } else if (transfer != null) {
                    openPageForAddNewProduct(transfer, tag);
                }
            }
        }
    }

    /**
     * The parameter shadows the field: this.fragment is the host form, while fragment is the page
     * to open. If no page is given, the chooser builds the add-product UI for the tag. The host
     * activity is cast to MainActivity, so any other activity class throws ClassCastException.
     */
    public void openPageForAddNewProduct(@Nullable Fragment fragment, int tag) {
        if (fragment == null) {
            fragment = chooser.getAddOtherProductUi(getId(), tag);
        }

        MainActivity activity = (MainActivity) this.fragment.getActivity();
        if (fragment != null && activity != null) {
            activity.innerClick(fragment, this.fragment);
        }
    }

    /**
     * The control ends in one of three states: no selection with the add-product row, no selection
     * with the "select" placeholder, or a selected product. The spinner arrow, divider and clear
     * button follow read-only state.
     */
    public void updateData(PayProduct selectedProduct, PayProductsList productsList, boolean productWasChanged) {
        boolean readOnly = isReadOnly();

        if (isFps) {
            selectAnAccount.setText(R.string.payment_fps_account_hint);
        }

        if (selectedProduct == null) {
            boolean notAddNewProductInsteadCardOrAccount = true;
            if (productsList != null) {
                // The conflict counts as resolvable when this list has no pay products, or when
                // adding one type of product would settle it against the related control's list
                // (null if there is no related control).
                boolean canResolveConflict = productsList.isEmptyPayProducts() ||
                        productsList.canResolveConflictJustAddingOneTypeOfProduct(relatedControl == null ? null : relatedControl.chooser.productsList);
                if (canResolveConflict && productsList.isCanAddNewProductInControl()) {
                    // Label priority runs as follows: several products can be added, then another
                    // card can be added, then an account can be opened. The chosen resource id is
                    // also stored as the row's tag and read back in onClick.
                    int stringResByType;
                    if (productsList.isCanAddMoreThanOneProductInControl()) {
                        stringResByType = R.string.new_product;
                    } else if (productsList.isCanAddOtherCardInControl()) {
                        stringResByType = R.string.registration_card_field_hint;
                    } else {
                        stringResByType = R.string.open_account;
                    }
                    ((TextView) addOtherProduct.findViewById(R.id.text)).setText(stringResByType);
                    addOtherProduct.setTag(stringResByType);
                    addOtherProduct.setVisibility(VISIBLE);
                    selectAnAccount.setVisibility(GONE);
                    if (divider != null) {
                        divider.setVisibility(GONE);
                    }
                    decorativeSpinner.setVisibility(GONE);
                    notAddNewProductInsteadCardOrAccount = false;
                } else if (canResolveConflict && isRequired() && fragment instanceof AccountsRequestHelper.Host) {
                    ((AccountsRequestHelper.Host) fragment).accountsLoaded(R.string.no_payment_accounts);
                }
            }
            if (notAddNewProductInsteadCardOrAccount) {
                addOtherProduct.setVisibility(GONE);
                selectAnAccount.setVisibility(VISIBLE);
                if (divider != null) {
                    divider.setVisibility(readOnly ? GONE : VISIBLE);
                }
                decorativeSpinner.setVisibility(VISIBLE);
            }
            accountView.setVisibility(GONE);
            additionalField.setVisibility(GONE);
            clearBtn.setVisibility(GONE);

        } else {
            addOtherProduct.setVisibility(GONE);
            selectAnAccount.setVisibility(GONE);
            if (divider != null) {
                divider.setVisibility(readOnly ? GONE : VISIBLE);
            }

            // Pay type 3 is shown only as its pay name in additionalField; every other type gets
            // the full product row through updateProduct.
            boolean anyProduct = selectedProduct.getPayType() == 3;
            if (anyProduct) {
                accountView.setVisibility(GONE);
                additionalField.setVisibility(VISIBLE);
                additionalField.setText(selectedProduct.getPayName());
            } else {
                accountView.setVisibility(VISIBLE);
                additionalField.setVisibility(GONE);
                updateProduct();
            }

            //Для карты только для внутреннего перевода вместо выбора другого продукта показывается кнопка очистки.
            if ((selectedProduct.getPayType() == 2) && ((B2PCard) selectedProduct).cardForOnlyInnerTransfer()) {
                decorativeSpinner.setVisibility(GONE);
                clearBtn.setVisibility(readOnly ? GONE : VISIBLE);
            } else {
                decorativeSpinner.setVisibility(readOnly ? GONE : VISIBLE);
                clearBtn.setVisibility(GONE);
            }
        }
        // Validation of the account runs on every product change. The change event itself is gated
        // by the updating counter, so the first change stays silent.
        if (productWasChanged) {
            validateOnlyAccount();
            if (updating-- < 1) {
                onChangeEvent();
            }
        }
        // The callback runs after every redraw, whether or not the product changed.
        if (callable != null) {
            callable.methodToPass();
        }
    }

    /**
     * Updates the chooser first and then posts to the LiveData. Passing null, as the clear button
     * does, clears the selection and posts null.
     */
    public AccountsControl setChosenProduct(PayProduct payProduct) {
        chooser.setChosenProduct(payProduct);
        productChanged(payProduct);
        return this;
    }

    public void productChanged(PayProduct payProduct) {
        changedProductMutableLiveData.postValue(payProduct);
    }

    //Поиск среди счетов контрола счетов/карт из переданного списка
    public void setChosenProductSIfExist(ArrayList<PayProduct> payProductArrayList) {
        // Keeps the caller's objects whose ids match one of this control's products. If the input
        // repeats a product, it is added more than once. For example, a control holding A and B
        // given B and C ends with [B].
        ArrayList<PayProduct> foundProductsList = new ArrayList<>();
        List<PayProduct> scroogeProducts = chooser.productsList.getProducts();
        for (PayProduct product : scroogeProducts) {
            for (PayProduct payProduct : payProductArrayList) {
                if (payProduct.equalIds(product)) {
                    foundProductsList.add(payProduct);
                }
            }
        }

        if (!foundProductsList.isEmpty()) {
            // The control's list is replaced by the matches, and the first match becomes the
            // special default.
            chooser.productsList.setProducts(foundProductsList);

            String productId = foundProductsList.get(0).getProductId();

            //Полученную информацию о счете также прописываем противоположному (второму) элементу AccountControl, в котором выбран такой же счет,
            //если в этом контроле есть несколько счетов
            if (relatedControl != null && relatedControl.chooser != null) {
                // If the related control shows the same id and holds more than one product, each
                // of its other ids is applied as its special default in turn, so the last one
                // wins. For example, with related [X, Y, Z] showing X, it ends on Z.
                if (relatedControl.chooser.getValue() != null && relatedControl.chooser.getValue().equals(productId)) {
                    if (relatedControl.chooser.productsList.getProductsSize() > 1) {
                        List<PayProduct> payProducts = relatedControl.chooser.productsList.getProducts();
                        for (PayProduct payProduct : payProducts) {
                            if (!payProduct.getProductId().equals(productId))
                                relatedControl.setSpecialDefValue(payProduct.getProductId());
                        }
                    }
                }
            }
            setSpecialDefValue(productId);
        }
        // Exactly one match locks the control as read-only. No match leaves the list and the click
        // behaviour unchanged.
        if (foundProductsList.size() == 1) {
            setReadOnly(true);
        }
    }

    /**
     * The chooser is marked special before the default is applied, so setDefaultValue runs in that
     * mode.
     */
    private void setSpecialDefValue(String productId) {
        defValue = productId;
        chooser.setSpecial();
        chooser.setDefaultValue();
    }

    /**
     * Удаление из chosenProductList
     */
    public void deleteChosenProduct(PayProduct payProduct) {
        chooser.deleteChosenProduct(payProduct);
    }

    /**
     * Удаление из chosenProductList и productsList
     */
    public AccountsControl deleteProduct(PayProduct payProduct) {
        // Removes the product from the related chooser as well, so neither linked control keeps
        // offering it.
        chooser.deleteProduct(payProduct);
        if (relatedControl != null) relatedControl.chooser.deleteProduct(payProduct);
        return this;
    }

    /**
     * The bonus-card and fast-payment flags are set before setData so the row is drawn with them.
     * The related product is passed along so the row can be drawn with the pair in view.
     */
    protected void updateProduct() {
        if (chooser.selectedProduct != null) {
            viewHolder.setBonusCard(isBonusCard);
            viewHolder.setFps(isFps);
            viewHolder.setData(
                    chooser.selectedProduct,
                    relatedControl == null ? null : relatedControl.getPayProduct(),
                    true,
                    writeOff,
                    null);
        }
    }

    /**
     * Forwards a currency change to the host only when the host implements Currency.FormHost.
     */
    protected void setCurrency(Currency currency) {
        if (fragment instanceof Currency.FormHost) {
            ((Currency.FormHost) fragment).currencyChange(currency);
        }
    }

    /**
     * The CVV is shown only when all of these hold: the bank settings exist and do not allow
     * transfer without a CVV, the host is not a template host that only changes parameters, a card
     * needing a CVV is present, the source type is write-off, and the host is not a C2C form
     * needing a surname.
     */
    protected void setHasCardWithCvv(boolean hasCardWithCvv) {
        AccountComboboxType type = getType();
        boolean isC2c = fragment instanceof C2cFragment && ((C2cFragment) fragment).needSurname();
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        boolean needCvv = (bankSettings != null && !bankSettings.isAllowTransferWithoutCvv() )
                && !(fragment instanceof AccountsRequestHelper.TemplateHost
                        && ((AccountsRequestHelper.TemplateHost) fragment).isOnlyChangeParam());

        if (needCvv && hasCardWithCvv && type != null && type.isWriteOff() && !isC2c) {

            cvv.setVisibility(VISIBLE);
        } else {
            // When the CVV is hidden, its error is cleared and its value is wiped, so a stale CVV
            // cannot reappear if the field is shown again.
            cvv.hideError();
            cvv.setVisibility(GONE);
            cvv.clear();
        }
    }

    //Анимированно смещает контрол к уровню связанного контрола и по окончании анимации выбирает продукт
    protected void setSelectedWithAnimation(final PayProduct payProduct) {
        // The offset is the difference between the two bottoms. For example, a related bottom of
        // 400 and this bottom of 700 animates translationY from 0 to -300. relatedControl must be
        // non-null here.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "translationY", 0f, relatedControl.getBottom() - getBottom());
        animation.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
        // Задаем дейтвие в конце анимации
        animation.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                // The product is selected only once the animation ends, and the translation is
                // then reset to 0 so the control returns to its layout position.
                chooser.setCurrentSelected(payProduct);
                setTranslationY(0f);
            }
        });
        animation.start();
    }

    @Override
    public String getLabel() {
        // While the CVV is visible, its label is appended after a comma.
        String label = super.getLabel();
        if (cvv.getVisibility() == VISIBLE)
            label += ", " + cvv.getLabel();
        return label;
    }

    /**
     * Restores the listeners removed by setReadOnly(true), which also makes isReadOnly return
     * false. The backgrounds cleared there are not restored.
     */
    public void refreshClickListeners() {
        container.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
    }

    public void setProductsWithoutRelated(boolean productsWithoutRelated) {
        isProductsWithoutRelated = productsWithoutRelated;
    }

    /**
     * Redraws the selected row immediately. setFps, by contrast, takes effect only on the next
     * updateData or updateProduct.
     */
    public void setBonusCard(boolean bonusCard) {
        isBonusCard = bonusCard;
        updateProduct();
    }

    public void setFps(boolean fps) {
        isFps = fps;
    }

    public void showCheckBoxSaveCard() {
        chooser.showCheckBoxSaveCard();
    }
}
