/*
 * Runs an address form (city, street, house, flat) that searches for services available at that
 * address and opens a group payment screen with what it finds. createForm builds the controls,
 * choosing autocomplete or plain text boxes for house and flat from the selected bank's settings.
 * In normal use, onViewCreated locks each field until the one before it is filled and clears later
 * fields when an earlier one changes. When the fragment is made through newInstance, it instead
 * prefills the fields and sends the request at once. GetServicesListener either stores the full
 * address and found services in the view model and moves to GroupPaymentFragment, or shows a "no
 * services" dialog. onViewCreated relies on createForm having already assigned all four controls.
 */
package ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.AndroidEntryPoint;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetServicesByAddressRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSelectItem;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.FoundServiceList;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Implements the address-listener interface by exposing the current city, street and house values
 * through getCity, getStreet and getHouse.
 */
@AndroidEntryPoint
public class GetServicesByAddressFragment extends Hilt_GetServicesByAddressFragment
        implements SearchItemFragment.AddressItemListener, Callable {
    /**
     * Argument keys used by newInstance and read back in onViewCreated.
     */
    private static final String BY_DEEPLINK = "by_deeplink";
    private static final String CITY_DEEPLINK = "city_deeplink";
    private static final String STREET_DEEPLINK = "street_deeplink";
    private static final String BUILD_DEEPLINK = "build_deeplink";
    private static final String FLAT_DEEPLINK = "flat_deeplink";

    private SearchItemControl city;
    private SearchItemControl street;
    private TextboxControl house;
    private TextboxControl flat;
    private GetServicesByAddressFragmentViewModel getServicesByAddressFragmentViewModel;
    /**
     * Set to true only when the arguments carry BY_DEEPLINK. It picks the request constructor in
     * createRequest and is passed on to GroupPaymentFragment.
     */
    private boolean byDeeplink = false;

    /**
     * Always marks the fragment as opened by deep link; city, street and build must all be
     * non-null for the search to start automatically, while flat may be null.
     */
    public static GetServicesByAddressFragment newInstance(String city, String street, String build, String flat) {
        GetServicesByAddressFragment fragment = new GetServicesByAddressFragment();
        Bundle args = new Bundle();
        args.putBoolean(BY_DEEPLINK, true);
        args.putString(CITY_DEEPLINK, city);
        args.putString(STREET_DEEPLINK, street);
        args.putString(BUILD_DEEPLINK, build);
        args.putString(FLAT_DEEPLINK, flat);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, and the open-screen event is sent on every
        // onCreate, including after recreation.
        getServicesByAddressFragmentViewModel = new ViewModelProvider(this).get(GetServicesByAddressFragmentViewModel.class);
        getServicesByAddressFragmentViewModel.sendOpenScreenEvent();
    }

    @Override
    protected void createForm() {
        // Each autocomplete gets its own key string and uses this fragment as its listener.
        city = formLayout.addAutoComplete(
                Field.newTextbox(R.string.search_city_title, R.string.search_city_hint).setRequired(true),
                "recent_search_CITY_set",
                this);

        street = formLayout.addAutoComplete(
                Field.newTextbox(R.string.search_street_title, R.string.search_street_hint).setRequired(true),
                "recent_search_STREET_set",
                this);

        BankSettings settings = BanksHelper.getSelectedBankSettings();

        // When the selected bank's settings exist and getSearchAddressXmb() is true, house and
        // flat become required autocompletes. Otherwise they are plain text boxes with empty
        // hints, and flat is optional.
        if (settings != null && settings.getSearchAddressXmb()) {
            house = formLayout.addAutoComplete(
                    Field.newTextbox(R.string.search_house_title, R.string.search_house_hint).setRequired(true),
                    "recent_search_HOUSE_set",
                    this);

            flat = formLayout.addAutoComplete(
                    Field.newTextbox(R.string.search_flat_title, R.string.search_flat_hint).setRequired(true),
                    "recent_search_FLAT_set",
                    this);
        } else {
            house = formLayout.addTextbox(
                    Field.newTextbox(R.string.search_house_title, R.string.empty).setRequired(true));

            flat = formLayout.addTextbox(
                    Field.newTextbox(R.string.search_flat_title, R.string.empty));
        }

        formLayout.addText(UiUtils.getHtmlFromString(getString(R.string.search_address_notice)));
        viewsState.setBtnText(R.string.search_btn);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // On the deep-link path neither methodToPass nor the field observers are set up, so no
        // fields are locked or cleared. If city, street or build is missing, the form is shown
        // empty and no request is sent.
        if (arguments != null && arguments.getBoolean(BY_DEEPLINK, false)) {
            byDeeplink = arguments.getBoolean(BY_DEEPLINK, false);
            String city_deeplink = arguments.getString(CITY_DEEPLINK, null);
            String street_deeplink = arguments.getString(STREET_DEEPLINK, null);
            String build_deeplink = arguments.getString(BUILD_DEEPLINK, null);
            String flat_deeplink = arguments.getString(FLAT_DEEPLINK, null);
            if (city_deeplink != null && street_deeplink != null && build_deeplink != null) {
                city.updateValue(new BankSelectItem(city_deeplink, city_deeplink));
                street.updateValue(new BankSelectItem(street_deeplink, street_deeplink));
                house.setDefValue(build_deeplink);
                flat.setDefValue(flat_deeplink);
                // Progress is shown before the request is sent, so the user sees loading instead
                // of the prefilled form.
                viewsState.progressShow();
                sendActionRequest();
            }
        } else {
            methodToPass();
            createControlObserver();
        }
    }

    private void createControlObserver() {
        // Acts only when isValueChanged reports a change. Street becomes editable only if the city
        // is non-empty, house and flat are locked, and all three later fields are cleared, so a
        // stale street cannot stay paired with a new city.
        city.getLiveValue().observe(getViewLifecycleOwner(), s -> {
            if (city.isValueChanged()) {
                street.setReadOnly(TextUtils.isEmpty(s));

                house.setReadOnly(true);
                flat.setReadOnly(true);

                street.setEmptyValue();
                house.setEmptyValue();
                flat.setEmptyValue();
            }
        });

        // Same cascade one level down: a changed street unlocks house only if the street is
        // non-empty, locks flat, and clears both.
        street.getLiveValue().observe(getViewLifecycleOwner(), s -> {
            if (street.isValueChanged()) {
                house.setReadOnly(TextUtils.isEmpty(s));

                flat.setReadOnly(true);

                house.setEmptyValue();
                flat.setEmptyValue();
            }
        });

        // Has no change check, so every house emission clears the flat and sets its lock from
        // whether the house is empty.
        house.getLiveValue().observe(getViewLifecycleOwner(), s -> {
            flat.setReadOnly(TextUtils.isEmpty(s));
            flat.setEmptyValue();
        });

        flat.getLiveValue().observe(getViewLifecycleOwner(), s -> {
        });
    }

    /**
     * Sets the starting locks from the current values. For example, a filled city with an empty
     * street leaves street editable and house locked, and it also locks flat if house is empty.
     */
    @Override
    public void methodToPass() {
        formLayout.requestFocus();
        street.setReadOnly(TextUtils.isEmpty(city.getValue()));
        house.setReadOnly(TextUtils.isEmpty(street.getValue()));
        flat.setReadOnly(TextUtils.isEmpty(house.getValue()));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.services_on_address);
    }

    /**
     * Nothing is loaded when the screen opens; the only request is the one built by createRequest.
     */
    @Override
    protected void requestData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected Request createRequest() {
        Request request;
        // The five-argument constructor with true is used only for deep-link launches; otherwise
        // the four-value form is sent.
        if (byDeeplink) {
            request = new GetServicesByAddressRequest(city.getValue(), street.getValue(), house.getValue(), flat.getValue(), true);
        } else {
            request = new GetServicesByAddressRequest(city.getValue(), street.getValue(), house.getValue(), flat.getValue());
        }
        return request;
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new GetServicesListener(this);
    }

    @Override
    public String getCity() {
        return city.getValue();
    }

    @Override
    public String getStreet() {
        return street.getValue();
    }

    @Override
    public String getHouse() {
        return house.getValue();
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_get_services_by_address", null);
    }

    /**
     * Receives the result of the address search on behalf of this fragment.
     */
    protected static class GetServicesListener extends OverContentRequestListener<GetServicesByAddressFragment> {

        GetServicesListener(GetServicesByAddressFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle result) {
            FoundServiceList list = result.getParcelable("json/getServicesByAddress");

            // A missing or empty list keeps the user on the form and shows the
            // no_services_by_address dialog.
            if (list != null && !list.isEmpty()) {
                fragment.goToResult(list);
            } else {
                SimpleDialogFragment.createBuilder(fragment).setMessage(R.string.no_services_by_address).show();
            }
        }
    }

    /**
     * The address string and the list are saved in the view model before navigating, so the next
     * screen can read them from there; byDeeplink is passed along.
     */
    public void goToResult(FoundServiceList serviceList) {
        String address = getFullAddress();
        getServicesByAddressFragmentViewModel.saveAddress(address);
        getServicesByAddressFragmentViewModel.saveServiceList(serviceList);
        innerClick(GroupPaymentFragment.newInstance(byDeeplink));
    }

    /**
     * The flat part is added only when the flat value is non-empty. For example, city "Москва",
     * street "Ленина", house "5" gives "Москва, ул. Ленина, д. 5", and flat "12" appends ", кв.
     * 12".
     */
    private String getFullAddress() {
        if (TextUtils.isEmpty(flat.getValue())) {
            return getCity() + ", ул. " + getStreet() + ", д. " + getHouse();
        } else {
            return getCity() + ", ул. " + getStreet() + ", д. " + getHouse() + ", кв. " + flat.getValue();
        }
    }
}
