/*
 * Builds and runs a card-to-card transfer form on top of PaymentFragment. The static factories put
 * flags, and optionally a card, into the arguments Bundle. requestData copies those flags into
 * fields and picks the own-bank or other-bank transfer settings. createForm uses the fields to
 * choose combobox types, add the surname, payee-name and amount controls, and wire listeners. Each
 * change of the destination reruns a masked payee-name lookup, whose reply NameListener hands back
 * to the form. createRequest builds one of three request kinds, depending on the destination type
 * and whether an existing order is being paid. send3Ds20request reuses it.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.B2pCardToCardTransferRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.CardToCardTransferRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PayOrderRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.UserByCardRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Card2CardSettings;
import ru.taltavia.faktura.multibank.model.CardForInnerTransfer;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.ui.util_interface.IHasOwnSelectProductScenario;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.network.request.Request;

/**
 * Card-to-card transfer form
 */
public class C2cFragment extends PaymentFragment implements CardWebViewFragment.ReturnCardHost, Callable,
        IHasOwnSelectProductScenario {

    /**
     * Keys for the arguments and saved-state Bundles. When a card is stored under CARD, createForm
     * fixes it as the destination and removes it from the source list.
     */
    private static final String CARD = "card";
    private static final String ONLY_CARD_TO_CARD = "without_account";
    private static final String IS_INNER = "is_inner_c2c";
    private static final String CARD_FOR_INNER_C2C = "card_for_inner_c2c";
    private TextboxControl cardPayeeName;
    /**
     * Filled in from the arguments by requestData; createForm and getTitleName read it afterwards.
     */
    private boolean onlyCardToCard;
    private AccountsControl to;
    private TextboxControl payeeSurname;
    private TextboxControl sum;
    /**
     * Chosen in requestData. A default Card2CardSettings is used when no bank settings are
     * selected, so the settings calls in createForm have an object to work on in that case.
     */
    private Card2CardSettings payeeSettings;
    /**
     * Destination restored from saved state in requestData, or built in createForm from the
     * order's card mask for a read-only inner transfer.
     */
    private PayProduct payProduct;
    private boolean isInner;

    @Nullable
    @Override
    protected Order.Type getOrderType() {
        // Reads the flag from the arguments rather than from the isInner field, so the result does
        // not depend on requestData having run.
        Bundle args = getArguments();
        boolean isInner = args != null && args.getBoolean(IS_INNER, false);
        return isInner ?
                Order.Type.TRANSFER_OTHER_CARD_INSIDE_BANK : Order.Type.CARD2CARD_EXTERNAL;
    }

    /**
     * Stores only the inner flag; the factories below add their own keys to this same Bundle.
     */
    public static Fragment newInstance(boolean inner) {
        Fragment fragment = new C2cFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_INNER, inner);
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment onlyCardToCard() {
        Fragment fragment = newInstance(false);
        // Always builds an other-bank fragment (inner false). It writes into the Bundle returned
        // by getArguments, which newInstance has just set.
        fragment.getArguments().putBoolean(ONLY_CARD_TO_CARD, true);

        return fragment;
    }

    /**
     * The card becomes the fixed destination; setArguments here passes back the same Bundle it
     * just changed.
     */
    public static Fragment payLoanCard(Card card) {
        Fragment fragment = onlyCardToCard();
        Bundle arguments = fragment.getArguments();
        arguments.putParcelable(CARD, card);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected boolean hasCommissionType() {
        // The commission type applies only when the session reports isMW.
        return Session.getInstance().isMW();
    }

    @Override
    protected TextboxControl getAmountControl() {
        return sum;
    }

    @Override
    protected void requestData(Bundle instanceState) {
        Bundle args = getArguments();
        // Missing arguments leave both flags false, which means an other-bank transfer with
        // accounts.
        onlyCardToCard = args != null && args.getBoolean(ONLY_CARD_TO_CARD);
        isInner = args != null && args.getBoolean(IS_INNER);

        BankSettings settings = BanksHelper.getSelectedBankSettings();
        if (settings != null) {
            payeeSettings = isInner ?
                    settings.getOwnBankC2CSettings() :
                    settings.getOtherBankC2CSettings();
        } else {
            payeeSettings = new Card2CardSettings();
        }
        // Only a recreated fragment has a saved destination; a first launch leaves payProduct
        // null.
        payProduct = instanceState == null ? null : instanceState.getParcelable(CARD_FOR_INNER_C2C);
        // The base call comes last, so every field above is set before the base class logic runs.
        super.requestData(instanceState);
    }

    @Override
    protected void createForm() throws NoPayAccountsException {
        AccountComboboxType fromType = onlyCardToCard ?
                AccountComboboxType.C2C_OTHER_WRITE_OFF_ONLY_CARD :
                isInner ? AccountComboboxType.C2C_INNER_WRITE_OFF :
                        AccountComboboxType.C2C_OTHER_WRITE_OFF;
        boolean allowSaveAddedCard = payeeSettings.allowSaveAddedCard();
        // Worked case: onlyCardToCard true gives the ONLY_CARD type whatever isInner is; inner
        // with allowSaveAddedCard false gives C2C_INNER_WRITE_ON_NOT_SAVED_CARDS; other-bank with
        // it true gives C2C_OTHER_WRITE_ON.
        AccountComboboxType toType = onlyCardToCard ?
                AccountComboboxType.C2C_OTHER_WRITE_ON_ONLY_CARD :
                isInner ? allowSaveAddedCard ?
                        AccountComboboxType.C2C_INNER_WRITE_ON :
                        AccountComboboxType.C2C_INNER_WRITE_ON_NOT_SAVED_CARDS :
                        allowSaveAddedCard ?
                                AccountComboboxType.C2C_OTHER_WRITE_ON :
                                AccountComboboxType.C2C_OTHER_WRITE_ON_NOT_SAVED_CARDS;
        boolean hasOrder = orderForm != null;
        // The destination and surname are locked only when an existing order is paid as an inner
        // transfer.
        boolean readonly = isInner && hasOrder;

        fromAccountField = formLayout.findViewById(R.id.account_from);
        fromAccountField.setVisibility(View.VISIBLE);
        // With an order, the source combobox is preset to the order's source.
        fromAccountField.setFragment(this).setField(Field.newCombobox(null, R.string.payment_from, fromType,
                hasOrder ? orderForm.getFrom() : null, hasOrder));
        fromAccountField.showCheckBoxSaveCard();

        to = formLayout.findViewById(R.id.account_to);
        to.setVisibility(View.VISIBLE);
        to.setFragment(this).setField(Field.newCombobox(null, R.string.payment_to, toType,
                hasOrder ? orderForm.getTo() : null, hasOrder).setReadOnly(readonly));
        // The save-card checkbox on the destination follows the same setting that chose its
        // combobox type.
        if (allowSaveAddedCard) {
            to.showCheckBoxSaveCard();
        }
        fromAccountField.addRelatedViews(to);
        //если все выбрано по умолчанию, значит нет счетов, отличных от этого
        if (!to.hasAtLeastTwoDifferentProducts()) {
            throw new NoPayAccountsException(getString(R.string.no_transfer_cards));
        }

        payeeSurname = formLayout.addTextbox(Field.newTextbox(R.string.surname_recipient,
                hasOrder ? orderForm.getToName() : null, false, false, true).setReadOnly(readonly));
        payeeSurname.addValidator(ValidatorUtils.getNameDpPatternValidator(getContext()));
        payeeSurname.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
        // Hidden by default; shown below when payeeSettings requires a surname, and recomputed by
        // methodToPass on card-only forms.
        payeeSurname.setVisibility(View.GONE);

        // Stays hidden until a payee-name lookup returns a non-empty name.
        cardPayeeName = formLayout.addTextbox(Field.newTextbox(null,
                R.string.payment_payee, null, true));
        cardPayeeName.setVisibility(View.GONE);

        // A restored payProduct takes precedence; the order's pan mask is used only when nothing
        // was saved.
        if (readonly && payProduct == null) {
            payProduct = new CardForInnerTransfer(orderForm.getPanmask(), null, null, orderForm.isInsideBank());
        }
        if (payProduct != null) {
            to.setChosenProduct(payProduct);
        }

        Card senderCard = null;
        // Runs after the payProduct step, so a fixed card overrides it. Removing the card from the
        // source stops the same card from being chosen on both sides.
        if (getArguments() != null && getArguments().getParcelable(CARD) != null) {
            senderCard = getArguments().getParcelable(CARD);
            to.setChosenProduct(senderCard);
            to.setReadOnly(true);
            fromAccountField.deleteChosenProduct(senderCard);
        }

        // On card-only forms, methodToPass below can hide this field again, because it recomputes
        // visibility from needSurname.
        if (payeeSettings.needSurname()) {
            payeeSurname.setVisibility(View.VISIBLE);
        }
        if (onlyCardToCard) {
            // Registers this fragment as the Callable of both account controls and calls
            // methodToPass once now for the current selection.
            fromAccountField.setCallable(this);
            to.setCallable(this);
            methodToPass();
        }

        // The swap button appears only on card-only forms without a fixed destination card.
        if (onlyCardToCard && senderCard == null) {
            View swap = formLayout.findViewById(R.id.swap);
            swap.setVisibility(View.VISIBLE);
            swap.setOnClickListener(this);
        }

        sum = formLayout.addTextbox(Field.newTextbox(R.string.payment_sum,
                hasOrder ? orderForm.getSumS() : null, true, true, true));
        sum.setFragment(this);

        ArrayList<PayProduct> products = null;
        // When the toggle is off, products stays null and the preselection block below is skipped.
        if (FeatureToggleHelper.isSetSelectedProductEnable()) {
            products = getSelectedProduct();
        }

        // Preselects a matching source product, removes that product from the destination list,
        // and hides the swap button, whether or not it was shown.
        if (fromAccountField != null && to != null && formLayout != null &&
                products != null && !products.isEmpty()) {
            fromAccountField.setChosenProductSIfExist(products);
            to.deleteChosenProduct(fromAccountField.getPayProduct());
            formLayout.findViewById(R.id.swap).setVisibility(View.GONE);
        }

        // The listener covers later destination changes; the direct call performs the lookup for
        // the initial selection.
        to.setChangeListener(spinner -> sendRequestPayeeName());
        sendRequestPayeeName();
    }

    /**
     * Returns without a request when the bank does not enable masked payee names or no destination
     * is chosen. Otherwise the reply reaches showMaskedCardPayeeName through NameListener.
     */
    private void sendRequestPayeeName() {
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        if (bankSettings == null || !bankSettings.isShowMaskedCardPayeeName()) {
            return;
        }
        if (to.isEmptyProduct()) {
            return;
        }
        long cardId = 0;
        if (to.getAccount() == null) {
            // Only when no account is linked: the card id comes from the product id with every
            // non-digit removed, e.g. "card-0042" gives 42. An id with no digits leaves an empty
            // string, and the card id then stays 0.
            if (to.getPayProduct() != null && to.getPayProduct().getProductId() != null) {
                String digits = to.getPayProduct().getProductId().replaceAll("[^0-9]", "");
                if (!digits.isEmpty()) {
                    cardId = Long.parseLong(digits);
                }
            }
        } else {
            // With a linked account, the id comes from the account of the destination product.
            cardId = to.getPayProduct().getAccount().getId();
        }
        // Sends the card id together with the selected bank id.
        UserByCardRequest request = new UserByCardRequest(cardId, BanksHelper.getSelectedBankId());
        sendRequest(request.addListener(new NameListener(this)));
    }

    /**
     * Passes the string stored under "json/getUserByCard" in the reply Bundle to the fragment's
     * showMaskedCardPayeeName.
     */
    protected static class NameListener extends OverContentRequestListener<C2cFragment> {

        NameListener(C2cFragment caller) {
            super(caller);
        }

        @Override
        public void setBundle(Bundle data) {
            fragment.showMaskedCardPayeeName(data.getString("json/getUserByCard"));
        }
    }

    private void showMaskedCardPayeeName(String name) {
        // A null or empty name hides the field, so a name from a previous destination does not
        // stay on screen.
        if (TextUtils.isEmpty(name)) {
            cardPayeeName.setVisibility(View.GONE);
        } else {
            cardPayeeName.setValue(name);
            cardPayeeName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void methodToPass() {
        // Called once from createForm on card-only forms; shows the surname field exactly when
        // needSurname is true.
        payeeSurname.setVisibility(this.needSurname() ? View.VISIBLE : View.GONE);
    }

    /**
     * True only when own-bank settings exist, require a surname, and the source field reports
     * fromMyCardToB2pCardOwnBank. It uses the own-bank settings even on an other-bank form, unlike
     * payeeSettings.
     */
    public boolean needSurname() {
        BankSettings settings = BanksHelper.getSelectedBankSettings();
        Card2CardSettings ownBankC2CSettings = settings == null ? null : settings.
                getOwnBankC2CSettings();
        return ownBankC2CSettings != null && ownBankC2CSettings.needSurname()
                && fromAccountField.fromMyCardToB2pCardOwnBank();
    }

    @Override
    public String getTitleName() {
        int resId;
        Bundle arguments = getArguments();
        // Traced choice: a fixed card gives the replenish title. Otherwise card-only gives
        // c2c_b2p, an order gives by_card_number, and the inner flag picks the own-bank or
        // other-bank title.
        if (arguments == null || arguments.getParcelable(CARD) == null) {
            if (onlyCardToCard) {
                resId = R.string.c2c_b2p;
            } else {
                if (orderForm != null) {
                    resId = R.string.by_card_number;
                } else if (isInner) {
                    resId = R.string.by_card_number_own_bank;
                } else {
                    resId = R.string.by_card_number_other_bank;
                }
            }
        } else {
            resId = R.string.card_actions_replenish_title;
        }
        return getString(resId);
    }

    @Override
    protected boolean validate() {
        // Base validation runs first. A source product with the same id as the destination is then
        // rejected; a null source skips that check.
        if (!super.validate()) {
            return false;
        }

        if (fromAccountField.getPayProduct() != null && fromAccountField.getPayProduct().equalIds(to.getPayProduct())) {
            showValidateError(R.string.transfer_equals_cards);
            return false;
        }
        return true;
    }

    @Override
    protected Request createRequest() {
        // A hidden or absent surname field sends null, so a value left in a hidden field is not
        // submitted.
        String fio = payeeSurname == null || payeeSurname.getVisibility() == View.GONE ? null : payeeSurname.getValue();

        // An inner-transfer destination uses the bank's own requests; any other destination goes
        // through the B2p request with 3DS fields.
        if (to.getPayProduct() instanceof CardForInnerTransfer) {
            TemplateGroupTO selectedGroup = formFragmentViewModel.getSelectedGroup();

            // A new transfer sends the inner card's params and rnd with the merchant from
            // payeeSettings. The group id is sent as a string, or null when no group or id is
            // selected.
            if (orderForm == null) {
                CardForInnerTransfer innerTransfer = (CardForInnerTransfer) to.getPayProduct();
                return new CardToCardTransferRequest(fromAccountField.getValue(), sum.getValue(),
                        payeeSettings.getMerchant(), innerTransfer.getParams(), innerTransfer.getRnd(),
                        fio, getTemplateId(), getPfmCategoryCode(), getSrvCodes(), formFragmentViewModel.isGroupPayment(),
                        selectedGroup != null && selectedGroup.getId() != null ? selectedGroup.getId().toString() : null,
                        formFragmentViewModel.getEditedServiceOrderId());
            } else {
                // Paying an existing order sends the order id in place of card details and does
                // not send the surname.
                return new PayOrderRequest(
                        fromAccountField.getValue(),
                        sum.getValue(),
                        getOrderId(),
                        getTemplateId(),
                        getPfmCategoryCode(),
                        formFragmentViewModel.isGroupPayment(),
                        selectedGroup != null && selectedGroup.getId() != null ? selectedGroup.getId().toString() : null,
                        formFragmentViewModel.getEditedServiceOrderId());
            }
        } else {
            // Carries the 3DS server data, the code19 flag and the destination's value.
            return new B2pCardToCardTransferRequest(fromAccountField.getValue(), to.getValue(),
                    sum.getValue(),
                    fio, getTemplateId(), getPfmCategoryCode(), getThreeDsMethodCompId(),
                    getThreeDSServerTransID(), getThreeDSThreeDSMethodURL(), isCode19isAlreadyTaken(), getSrvCodes());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.swap) {
            // Only the destination is changed here; the source selection is left as it was.
            to.setChosenProduct(fromAccountField.getPayProduct());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void addOtherCard(B2PCard card, int code) {
        accountsHelper.addOtherCard(card, code);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only an inner-transfer destination is saved; requestData restores it and createForm
        // preselects it.
        if (to != null && to.getPayProduct() instanceof CardForInnerTransfer) {
            outState.putParcelable(CARD_FOR_INNER_C2C, to.getPayProduct());
        }
    }

    @Override
    protected void send3Ds20request() {
        // After the base step, a fresh request with the verify listener is built and sent on the
        // UI thread. A detached fragment, whose activity is null, sends nothing.
        super.send3Ds20request();
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                Request r3dsRequest3DS20 = createRequest();
                r3dsRequest3DS20.addListener(getVerifyListener());
                sendRequest(r3dsRequest3DS20);
            });
        }
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {
        // The title comes from getTitleName, and the icon follows the inner flag.
        return new PaymentToolbarParams(
                getTitleName(),
                null,
                isInner ? R.drawable.ic_transfer_myself : R.drawable.ic_transfer_another,
                R.color.app_green,
                R.color.payment_form_appbar_background_color,
                false,
                null
        );
    }

    @Override
    protected String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        return "screen_transfer_c2c_b2p";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pay_two_acc_form;
    }
}
