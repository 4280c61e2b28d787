/*
 * Runs the card reissue application screen. Outside the deep-link flow, requestData requests the
 * reissue form for the card taken from the arguments. In the deep-link flow it first loads the
 * accounts, and the card found there comes back through endSearchCard. FormRequestListener stores
 * the form and calls checkForm. createForm then builds only the controls the form says are
 * available: reason and comment, a switch to block the current card, courier delivery, and
 * department pickup. Courier delivery and department pickup take turns being visible, and
 * createRequest sends either the courier address or the department id depending on the courier
 * switch.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchCardHost;
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchCardInAccountsListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CardReissueRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCityFilialsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CardReissueForm;
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.multibank.model.Reason;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.CourierAddressControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SelectDepartmentControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.util.FormUtilsKt;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

public class CardReissueFragment extends FormFragment
        implements Callable, SearchCardHost, SelectDepartmentControl.GetDepartments {
    /**
     * Set by FormRequestListener or restored from the saved state; createForm throws
     * NoValidFormException while it is still null.
     */
    private CardReissueForm form;
    /**
     * Assigned before the form request or on restore; createRequest and cityChanged dereference it
     * without a null check.
     */
    private Card card;
    /**
     * Stays null when the form has no reasons, and createRequest then sends a null reason.
     */
    private ValidateControl reason;
    private ValidateControl reasonComment;
    private ValidateControl departmentControl;
    private CourierAddressControl courierAddressControl;
    /**
     * Null unless the form allows courier delivery; createRequest treats null as department
     * pickup.
     */
    private SwitchCompat courierDeliverySwitch;
    private TextView courierDeliveryTitle;
    private TextView departmentControlTitle;
    /**
     * Null unless the form allows blocking the current card; createRequest then sends null instead
     * of "1" or "0".
     */
    private SwitchCompat blockCurrentCard;
    /**
     * Can become true only through the arguments written by newInstance.
     */
    private boolean isDeepLink = false;

    /**
     * Always marks the arguments as a deep link, so requestData searches the accounts for the card
     * instead of reading a card from the arguments.
     */
    public static CardReissueFragment newInstance(String accnumber, String pantail) {
        CardReissueFragment fragment = new CardReissueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account_number", accnumber);
        bundle.putString("panTail", pantail);
        bundle.putBoolean("is_deeplink", true);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void requestData(Bundle savedState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isDeepLink = bundle.getBoolean("is_deeplink", false);
            // The form is fetched only when nothing was restored; outside the deep-link flow a form
            // saved under "saved_bundle_data" by onSaveInstanceState is reused as is, with the card
            // read again from the arguments, so a rotation does not repeat the request.
            if (savedState == null || isDeepLink
                    || (form = savedState.getParcelable("saved_bundle_data")) == null) {
                // The accounts search reports its match through endSearchCard, which implements
                // SearchCardHost and uses getAccountNumber and getPanTail as the search keys.
                if (bundle.getBoolean("is_deeplink", false)) {
                    sendRequest(GetFinancesRequest
                            .newAccountsRequest()
                            .addListener(new SearchCardInAccountsListener(this)));
                } else {
                    // Outside the deep-link flow, the card is read from the arguments in the
                    // CardDetailFragment format.
                    sendReissueRequest(CardDetailFragment.getCard(bundle));
                }
            } else {
                card = CardDetailFragment.getCard(bundle);
            }
        }
    }

    /**
     * Stores the card before sending, because the later action request and department lookups read
     * its product id and bank id.
     */
    private void sendReissueRequest(Card selectCard) {
        card = selectCard;
        sendRequest(CardReissueRequest.requestForm(card.getProductId())
                .addListener(new FormRequestListener(this)));
    }

    @Override
    public void endSearchCard(Card selectCard) {
        // When no account matches, the user is sent to the finances list instead of an empty form.
        if (selectCard == null) {
            innerClick(new FinancesFragment());
        } else {
            sendReissueRequest(selectCard);
        }
    }

    @Override
    public String getAccountNumber() {
        Bundle args = getArguments();
        if (args != null) {
            // Returns an empty string when the key or the arguments are missing, so the search
            // host never gets null.
            return args.getString("account_number", "");
        }
        return "";
    }

    @Override
    public String getPanTail() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("panTail", "");
        }
        return "";
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        // Reached when neither the request nor the saved state supplied a form; the message tells
        // the user to contact their bank.
        if (form == null) {
            throw new NoValidFormException(
                    getString(R.string.to_reissue_card_contact_your_bank));
        }

        // The reason combobox and its comment box are created only for a non-empty reason list;
        // with null or empty reasons, both fields stay null.
        if (form.getReasons() != null && !form.getReasons().isEmpty()) {
            List<SelectItem> reasonItems = new ArrayList<>(form.getReasons().size());
            for (Reason reason : form.getReasons()) {
                reasonItems.add(new SelectItem(reason.getId(), reason.getName()));
            }
            reason = formLayout.addCombobox(
                    Field.newCombobox(null,
                            R.string.card_reissue_indicate_reason,
                            reasonItems,
                            true,
                            null));
            Field reasonCommentField = Field.newTextbox(null,
                    R.string.card_reissue_specify_reason,
                    R.string.empty,
                    null,
                    false,
                    false,
                    true);
            // The free-text clarification must match the name pattern validator.
            reasonCommentField.addValidator(ValidatorUtils.getNamePatternValidator(getContext()));
            reasonComment = formLayout.addTextbox(reasonCommentField);

            // Registers this fragment as the Callable so reason changes can reach methodToPass,
            // which toggles the comment box.
            reason.setCallable(this);
        }

        if (form.isAbilityBlockedCard()) {
            blockCurrentCard = FormUtilsKt.createSwitch(getContext());
            blockCurrentCard.setText(R.string.block_current_card);
            formLayout.addToLayout(blockCurrentCard);
        }

        if (form.isCourierDeliveryAvailable()) {
            courierDeliverySwitch = FormUtilsKt.createSwitch(getContext());
            courierDeliverySwitch.setText(R.string.courier_delivery);
            // Courier delivery and department pickup are mutually exclusive
            courierDeliverySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The listener dereferences courierAddressControl and courierDeliveryTitle
                // directly, because both are assigned below in this same branch; the department
                // views are null-checked since they exist only when the form lists cities.
                if (isChecked) {
                    courierAddressControl.setVisibility(View.VISIBLE);
                    courierDeliveryTitle.setVisibility(View.VISIBLE);

                    if (departmentControlTitle != null && departmentControl != null) {
                        departmentControlTitle.setVisibility(View.GONE);
                        departmentControl.setVisibility(View.GONE);
                    }
                } else {
                    courierAddressControl.setVisibility(View.GONE);
                    courierDeliveryTitle.setVisibility(View.GONE);

                    if (departmentControlTitle != null && departmentControl != null) {
                        departmentControlTitle.setVisibility(View.VISIBLE);
                        departmentControl.setVisibility(View.VISIBLE);
                    }
                }
            });
            formLayout.addToLayout(courierDeliverySwitch);

            courierDeliveryTitle = formLayout.addColorTitle(R.string.courier_delivery_address,
                    R.style.balance_android_title_3_medium);

            courierAddressControl = new CourierAddressControl(getContext());
            courierAddressControl.setFragment(this);
            courierAddressControl.addValidator(Validator.REQUIRED_VALIDATOR);
            // The address block starts hidden, and the switch listener shows it.
            courierDeliveryTitle.setVisibility(View.GONE);
            courierAddressControl.setVisibility(View.GONE);
            formLayout.addToLayout(courierAddressControl);
        }

        // Department pickup is offered only when the form lists cities; setFragment(this) connects
        // the control to cityChanged through GetDepartments.
        if (form.getCities() != null && !form.getCities().isEmpty()) {
            departmentControlTitle = formLayout.addColorTitle(R.string.card_receiving_department, R.style.balance_android_title_3_medium);
            departmentControl = new SelectDepartmentControl(getContext());
            ((SelectDepartmentControl) departmentControl).setField(
                    new Field(null, null)
                            .setValues(form.getCities())
                            .setRequired(), true);
            ((SelectDepartmentControl) departmentControl).setFragment(this);
            formLayout.addToLayout(departmentControl);
        }

        viewsState.setBtnText(R.string.card_reissue);

        // In the deep-link flow, the found card is shown as a read-only source account, since it
        // was not chosen on a previous screen.
        if (isDeepLink) {
            if (getView() != null) {
                AccountsControl accountsControl = getView().findViewById(R.id.account_from_pay_form);
                accountsControl.setVisibility(View.VISIBLE);
                accountsControl.setChosenProduct(card);
                accountsControl.setReadOnly(true);
            }
        }
    }

    @Override
    protected void onFormCreated() {
        NestedScrollView scrollView = viewsState.getContent().findViewById(R.id.scroll);
        // Passes null when no form is loaded.
        UiUtils.setInfoBlockForNestedScrollView(form != null ? form.getInfoBlock() : null,
                scrollView);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.card_reissue_title);
    }

    @Override
    public void methodToPass() {
        // An id the form does not know gives a null reason, which hides the comment box just like
        // a reason that needs no clarification.
        Reason selectedReason = form.getReason(reason.getValue());
        reasonComment.setVisibility(
                selectedReason != null && selectedReason.isNeedClarify() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Request createRequest() {
        String departmentId = null;
        CreditUserForm.Address address = null;
        // Courier delivery wins only when the switch exists and is on. Example: with the switch
        // checked, departmentId stays null and the six address parts are sent; otherwise the
        // address parts are null and the department value is sent, or null when there is no
        // department control.
        if (courierAddressControl != null
                && courierDeliverySwitch != null
                && courierDeliverySwitch.isChecked()) {
            address = courierAddressControl.getElement();
        } else {
            departmentId = departmentControl != null ? departmentControl.getValue() : null;
        }
        // The comment is sent only while its box is visible, so text typed for a previously
        // selected reason is dropped.
        return CardReissueRequest
                .action(card.getProductId(),
                        reason != null ? reason.getValue() : null,
                        reasonComment != null && reasonComment.getVisibility() == View.VISIBLE ? reasonComment.getValue() : null,
                        departmentId,
                        blockCurrentCard != null ? blockCurrentCard.isChecked() ? "1" : "0" : null,
                        address == null ? null : address.getRegion().getValue(),
                        address == null ? null : address.getCity().getValue(),
                        address == null ? null : address.getStreet().getValue(),
                        address == null ? null : address.getHouse().getValue(),
                        address == null ? null : address.getBuilding().getValue(),
                        address == null ? null : address.getFlat().getValue());
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.application_complete,
                getString(R.string.application_complete_go_to));
    }

    @Override
    public String getClickableSpanText() {
        // The clickable span text is offered only when the selected bank's settings show the docs
        // section; null means no span is shown.
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        if (bankSettings != null && bankSettings.isShowDocsSection()) {
            return getString(R.string.application_complete_go_to);
        } else {
            return null;
        }
    }

    @Override
    public void onSpanClick() {
        DrawerMenuLayout dm = getDrawerMenu();
        if (dm != null) {
            dm.onDrawerItemClick(NotificationsFragment.newInstance(), false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that requestData reads back when the fragment is recreated.
        outState.putParcelable("saved_bundle_data", form);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_card_reissue", null);
    }

    @Override
    public void cityChanged(String city, int controlId) {
        // Fetches the departments of the chosen city in the card's bank; controlId travels with
        // the listener so the result reaches the control that asked.
        sendRequest(GetCityFilialsRequest.forCardReissue(card.getAccount().getBankId(), city)
                .addListener(new GetCityFilialsRequest.GetDepartmentsListener(this, controlId)));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pay_form;
    }

    protected static class FormRequestListener extends InsteadOfContentRequestListener<CardReissueFragment> {

        FormRequestListener(CardReissueFragment fr) {
            super(fr, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Fills the form from the "json/cardReissueForm" entry of the result; checkForm then
            // takes over, as it does on restore.
            fragment.form = resultData.getParcelable("json/cardReissueForm");
            fragment.checkForm();
        }
    }
}
