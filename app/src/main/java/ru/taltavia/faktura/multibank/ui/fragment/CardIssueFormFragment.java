/*
 * Builds and submits an order form for issuing a new card product, driven by the flags of the
 * CardProduct passed in through the fragment arguments. newInstance packs the product, currency,
 * payment system, card type and city list into a Bundle, and requestData unpacks them before
 * createForm adds controls to formLayout. The controls include name fields, a codeword, switches
 * for digital-only card and courier delivery, a department picker, a courier address, agreements
 * and an info text. Switch listeners keep the department and courier sections mutually visible.
 * createRequest reads the same switches to decide whether a department, a delivery address or
 * neither goes into the IssueCardRequest.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCityFilialsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.IssueCardRequest;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.CardProduct;
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.CourierAddressControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SelectDepartmentControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.util.FormUtilsKt;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;
import ru.taltavia.faktura.network.request.Request;

/**
 * form for a new product card issue
 */

public class CardIssueFormFragment extends FormFragment implements CompoundButton.OnCheckedChangeListener,
        SelectDepartmentControl.GetDepartments {

    /**
     * Bundle keys shared by newInstance and requestData; both sides must use the same constant for
     * each value.
     */
    private static final String PRODUCT = "card_pr";
    private static final String CITIES = "cities";
    private static final String CURRENCY = "card_c";
    private static final String SYSTEM = "card_s";
    private static final String TYPE = "card_t";

    private CardProduct product;
    /**
     * City list used as the selectable values of the department picker.
     */
    private ArrayList<SelectItem> cities;
    /**
     * Only created when the product has SMS-informing text, so a null value means no SMS consent
     * is sent.
     */
    private CheckboxControl smsAgreement;
    /**
     * Created only when the product needs a codeword; createRequest sends null otherwise.
     */
    private ValidateControl codewordControl;
    private View space;
    private TextView cardIssueSetNameHint;

    private TextboxControl firstNameControl;
    private TextboxControl secondNameControl;

    private Currency currency;
    private ComboboxAdapter.IItem system;
    private ComboboxAdapter.IItem type;

    //Цифровая карта
    private SwitchCompat digitalCardSwitch;
    /**
     * Exists only for plastic products with courier delivery, the same condition that creates
     * courierDeliveryTitle and courierAddressControl.
     */
    private SwitchCompat courierDeliverySwitch;

    private ValidateControl departmentControl;
    private TextView departmentControlTitle;
    private TextView courierDeliveryTitle;
    private CourierAddressControl courierAddressControl;

    private ImageWorker imageWorker;
    private TextView textInfo;

    /**
     * Each argument is stored under its own key; cities must be a parcelable ArrayList so
     * requestData can read it back with getParcelableArrayList.
     */
    public static Fragment newInstance(CardProduct product, Currency currency, ComboboxAdapter.IItem system,
                                       ComboboxAdapter.IItem type, ArrayList<SelectItem> cities) {
        CardIssueFormFragment fragment = new CardIssueFormFragment();
        Bundle args = new Bundle();
        args.putParcelable(PRODUCT, product);
        args.putParcelable(CURRENCY, currency);
        args.putParcelable(SYSTEM, system);
        args.putParcelable(TYPE, type);
        args.putParcelableArrayList(CITIES, cities);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestData(@Nullable Bundle savedInstanceState) {
        // Without arguments the fields stay null, and later calls such as createForm dereference
        // product directly.
        Bundle args = getArguments();
        if (args != null) {
            product = args.getParcelable(PRODUCT);
            cities = args.getParcelableArrayList(CITIES);
            currency = args.getParcelable(CURRENCY);
            system = args.getParcelable(SYSTEM);
            type = args.getParcelable(TYPE);
        }
        // The submit button starts disabled and is only enabled through onCheckedChanged when the
        // agreement checkbox is ticked.
        viewsState.getBtn().setEnabled(false);
        viewsState.setBtnText(R.string.order_card_btn);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_card_issue;
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        // An editable holder name gets a switch that reveals the name fields; otherwise the fields
        // may be shown read-only further down.
        if (product.isCanEditHolderName()) {
            SwitchCompat nameSwitch = FormUtilsKt.createSwitch(requireContext());
            nameSwitch.setText(UtilsKt.getStringFromRemote(R.string.card_issue_set_name));
            // The hint and spacer are assigned after this listener in the same block; the listener
            // only runs on user toggles, by which point both exist.
            nameSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (firstNameControl != null) {
                    firstNameControl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                if (secondNameControl != null) {
                    secondNameControl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                cardIssueSetNameHint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                space.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            });
            formLayout.addToLayout(nameSwitch);
            cardIssueSetNameHint = formLayout.addText(UtilsKt.getStringFromRemote(R.string.card_issue_set_name_hint),
                    R.style.balance_android_body_2_gray);
            cardIssueSetNameHint.setVisibility(View.GONE);
            space = UiUtils.getSpace(getContext(), Metrics.PADDING_8DP);
            formLayout.addToLayout(space);
            space.setVisibility(View.GONE);
        }
        // The product's holder name is split into first and second name defaults; the field is
        // read-only unless the product allows editing.
        firstNameControl = formLayout.addTextbox(new Field(R.string.issue_card_first_name, null)
                .setDefValue(UtilsKt.getFirstName(product.getHolderName()))
                .setReadOnly(!product.isCanEditHolderName())
                .setRequired()
                .addValidator(ValidatorUtils.getCardholderValidator(getContext())));
        // Typing is forced to capital letters, matching the cardholder validator applied to the
        // field.
        firstNameControl.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT);
        // Both name fields start hidden; createRequest sends a name only while its field is
        // visible, so hidden fields contribute null.
        firstNameControl.setVisibility(View.GONE);

        secondNameControl = formLayout.addTextbox(new Field(R.string.issue_card_second_name, null)
                .setDefValue(UtilsKt.getSecondName(product.getHolderName()))
                .setReadOnly(!product.isCanEditHolderName())
                .setRequired()
                .addValidator(ValidatorUtils.getCardholderValidator(getContext())));
        secondNameControl.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT);
        secondNameControl.setVisibility(View.GONE);

        // A fixed, non-empty holder name is shown read-only. Example: canEdit false with name
        // "IVAN PETROV" shows both fields and sends them; canEdit false with an empty name keeps
        // them hidden and sends nulls.
        if (!product.isCanEditHolderName() && !TextUtils.isEmpty(product.getHolderName())) {
            if (firstNameControl != null) {
                firstNameControl.setVisibility(View.VISIBLE);
            }
            if (secondNameControl != null) {
                secondNameControl.setVisibility(View.VISIBLE);
            }
        }

        if (product.isNeedCodeword()) {
            codewordControl = formLayout.addTextbox(new Field(R.string.issue_codeword, null).setRequired()
                    .addValidator(ValidatorUtils.getRusEngDigitsValidator(getContext())));
        }
        //Добавляем тумблер Цифровой карты
        if (product.isDigitalCard() && product.isPlasticCard()) {
            // The switch appears only when the product can be both digital and plastic; for
            // single-type products getDigitalCardValue decides without it.
            digitalCardSwitch = FormUtilsKt.createSwitch(getContext());
            digitalCardSwitch.setText(getString(R.string.issue_card_without_plastic));
            // When checked (no plastic), the department and courier sections hide. When unchecked,
            // each section reappears according to the courier switch: the department picker when
            // courier is off, the address when it is on.
            digitalCardSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (departmentControl != null) {
                    if (courierDeliverySwitch == null) {
                        departmentControl.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    } else {
                        departmentControl.setVisibility(
                                isChecked || courierDeliverySwitch.isChecked() ? View.GONE : View.VISIBLE
                        );
                    }
                }
                if (departmentControlTitle != null) {
                    if (courierDeliverySwitch == null) {
                        departmentControlTitle.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    } else {
                        departmentControlTitle.setVisibility(
                                isChecked || courierDeliverySwitch.isChecked() ? View.GONE : View.VISIBLE
                        );
                    }
                }
                if (courierDeliverySwitch != null) {
                    courierDeliverySwitch.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                }

                // courierDeliveryTitle is non-null only when courierDeliverySwitch was also
                // created, so the unguarded isChecked call here has a switch behind it.
                if (courierDeliveryTitle != null) {
                    courierDeliveryTitle.setVisibility(
                            isChecked || !courierDeliverySwitch.isChecked() ? View.GONE : View.VISIBLE
                    );
                }
                if (courierAddressControl != null) {
                    courierAddressControl.setVisibility(
                            isChecked || !courierDeliverySwitch.isChecked() ? View.GONE : View.VISIBLE
                    );
                }
                // textInfo is created at the end of createForm, so this listener relies on
                // createForm having completed before the first toggle.
                textInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            });
            formLayout.addToLayout(digitalCardSwitch);
        }
        if (product.isPlasticCard() && product.isCourierDeliveryAvailable()) {
            courierDeliverySwitch = FormUtilsKt.createSwitch(getContext());
            courierDeliverySwitch.setText(R.string.courier_delivery);
            // Courier delivery and office pickup are exclusive: checking shows the address block
            // and hides the department block, and unchecking reverses it.
            courierDeliverySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (courierAddressControl != null) {
                        courierAddressControl.setVisibility(View.VISIBLE);
                    }
                    if (courierDeliveryTitle != null) {
                        courierDeliveryTitle.setVisibility(View.VISIBLE);
                    }
                    // The department pair is toggled only when both title and control exist, that
                    // is, when the product needs an office.
                    if (departmentControlTitle != null && departmentControl != null) {
                        departmentControlTitle.setVisibility(View.GONE);
                        departmentControl.setVisibility(View.GONE);
                    }
                } else {
                    if (courierAddressControl != null) {
                        courierAddressControl.setVisibility(View.GONE);
                    }
                    if (courierDeliveryTitle != null) {
                        courierDeliveryTitle.setVisibility(View.GONE);
                    }
                    if (departmentControlTitle != null && departmentControl != null) {
                        departmentControlTitle.setVisibility(View.VISIBLE);
                        departmentControl.setVisibility(View.VISIBLE);
                    }
                }
            });
            formLayout.addToLayout(courierDeliverySwitch);
        }
        if (product.isNeedOffice()) {
            departmentControlTitle = formLayout.addColorTitle(R.string.card_receiving_department,
                    R.style.balance_android_title_3_medium);
            // The control asks this fragment for departments through the GetDepartments callback
            // (cityChanged) when the user picks a city.
            departmentControl = new SelectDepartmentControl(getContext());
            ((SelectDepartmentControl) departmentControl).setField(new Field(null, null).setValues(cities).setRequired(),
                    false);
            ((SelectDepartmentControl) departmentControl).setFragment(this);
            formLayout.addToLayout(departmentControl);
        }

        if (product.isPlasticCard() && product.isCourierDeliveryAvailable()) {
            courierDeliveryTitle = formLayout.addColorTitle(R.string.courier_delivery_address,
                    R.style.balance_android_title_3_medium);
            courierAddressControl = new CourierAddressControl(getContext());
            courierAddressControl.setFragment(this);
            // The address block is required, but it starts hidden until the courier switch is
            // checked.
            courierAddressControl.addValidator(Validator.REQUIRED_VALIDATOR);
            if (courierDeliveryTitle != null) {
                courierDeliveryTitle.setVisibility(View.GONE);
            }
            courierAddressControl.setVisibility(View.GONE);
            formLayout.addToLayout(courierAddressControl);

        }

        // Falls back to the built-in agreement text when the product supplies none.
        String agreementText = TextUtils.isEmpty(product.getAgreement())
                ? getString(R.string.issue_agreement)
                : product.getAgreement();
        // This fragment is registered as the checkbox listener so ticking the agreement drives the
        // submit button state.
        formLayout.addCheckbox(Field.newAgreement(agreementText, null), this).setListener(this);
        if (!TextUtils.isEmpty(product.getSmsInforming())) {
            smsAgreement = new CheckboxControl(getContext());
            smsAgreement.setAgreementText(product.getSmsInforming(), false, true);
            // SMS consent is pre-checked; createRequest sends its current state.
            smsAgreement.setChecked(true);
            formLayout.addToLayout(smsAgreement);
        }
        // Info text shown only while the digital-card switch is checked.
        textInfo = formLayout.addText(getString(R.string.virtual_card_props_2));
        textInfo.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so getView() inside setCardImage returns the inflated
        // layout.
        setCardImage(product);
        setToolbarParam(getToolbarParams());
        view.findViewById(R.id.payBackButton).setOnClickListener(v -> onBackPressed());

    }

    /**
     * The same logo is loaded into the card image and its blurred backdrop, passing the previous
     * ImageWorker back in each time.
     */
    private void setCardImage(CardProduct product) {
        getView().findViewById(R.id.card_new_product).setVisibility(View.VISIBLE);
        ImageView cardImage = getView().findViewById(R.id.image);
        ImageView blurImage = getView().findViewById(R.id.blur);

        imageWorker = ImageWorker.loadCardDesign(imageWorker, product.getLogo(), cardImage);
        imageWorker = ImageWorker.loadCardDesign(imageWorker, product.getLogo(), blurImage);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tied to the agreement checkbox: the order button is enabled exactly while the agreement
        // is checked.
        viewsState.getBtn().setEnabled(isChecked);
    }

    @Override
    public void setTitle() {
        setTitle(product.getName());
    }

    @Override
    public void cityChanged(String city, int departmentControlIdentifier) {
        sendRequest(GetCityFilialsRequest.forCardDelivery(product.getBankId(), city)
                .addListener(new GetCityFilialsRequest.GetDepartmentsListener(this, departmentControlIdentifier)));
    }

    @Override
    protected Request createRequest() {
        String department;
        CreditUserForm.Address address;

        // Three cases: a digital card sends neither department nor address; courier delivery sends
        // the address and no department; otherwise the selected department, or null when the
        // product needs no office.
        if (getDigitalCardValue()) {
            department = null;
            address = null;
        } else {
            // Courier wins only when both the switch and address control exist and the switch is
            // checked. Example: plastic product, courier off, so the department value from the
            // picker is used.
            if (courierAddressControl != null && courierDeliverySwitch != null && courierDeliverySwitch.isChecked()) {
                department = null;
                address = courierAddressControl.getElement();
            } else {
                department = departmentControl == null ? null : departmentControl.getValue();
                address = null;
            }
        }
        // Address parts are read from the element only when courier delivery was chosen; every
        // address argument is null otherwise.
        return new IssueCardRequest(
                product.getId(),
                currency.getCode(),
                system.getId(),
                type.getId(),
                codewordControl == null ? null : codewordControl.getValue(),
                department,
                smsAgreement == null ? null : smsAgreement.isChecked(),
                getDigitalCardValue(),
                address == null ? null : address.getRegion().getValue(),
                address == null ? null : address.getCity().getValue(),
                address == null ? null : address.getStreet().getValue(),
                address == null ? null : address.getHouse().getValue(),
                address == null ? null : address.getBuilding().getValue(),
                address == null ? null : address.getFlat().getValue(),
                firstNameControl != null && firstNameControl.isVisible() ? firstNameControl.getValue() : null,
                secondNameControl != null && secondNameControl.isVisible() ? secondNameControl.getValue() : null
                );
    }

    /**
     * Product flags decide unless both types exist. Plastic and digital uses the switch state;
     * plastic only returns false; digital only returns true; neither returns false.
     */
    private boolean getDigitalCardValue() {
        if (product.isPlasticCard() && product.isDigitalCard()) {
            return digitalCardSwitch != null && digitalCardSwitch.isChecked();
        } else if (product.isPlasticCard()) {
            return false;
        } else if (product.isDigitalCard()) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.unformal_application_complete);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_card_issue", null);
    }

    /**
     * After the order is confirmed, two back steps are taken rather than one.
     */
    @Override
    public int getBackStepCountAfterConfirm() {
        return 2;
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {
        // Title and subtitle come from the product's name and description.
        return new PaymentToolbarParams(product.getName(), product.getDescription(), R.drawable.ic_fps,
                android.R.color.white, R.color.payment_form_appbar_background_color, false, null);
    }

    @Override
    protected void setToolbarParam(PaymentToolbarParams params) {
        super.setToolbarParam(params);
        // The payment-specific views of the toolbar layout are hidden but keep their space
        // (INVISIBLE rather than GONE).
        view.findViewById(R.id.card_pay).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.icon_card_pay).setVisibility(View.INVISIBLE);

        // With an empty description the subtitle is cleared and a motion scene built for a missing
        // subtitle is loaded, so the collapsing toolbar animates without an empty line.
        if (product.getDescription().isEmpty()) {
            ((TextView) view.findViewById(R.id.sub_title_pay)).setText(R.string.empty);
            ((MotionLayout) view.findViewById(R.id.motion_layout))
                    .loadLayoutDescription(R.xml.card_issue_fragment_scene_with_empty_sub_title);
        }
    }
}
