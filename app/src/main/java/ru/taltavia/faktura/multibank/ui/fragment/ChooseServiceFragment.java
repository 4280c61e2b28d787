/*
 * Lists the service providers of one category for the chosen city, grouped into expandable
 * sub-categories. A city picker sits as the list header. The chosen city is saved in preferences
 * and used to load sub-categories from the local database, with a network request when the
 * database returns null. The inherited pending-request list acts as a gate: results are drawn only
 * when it is empty, and picking a city clears it. Tapping a provider opens its payment screen, and
 * the app bar also offers QR payment.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetRegionsAndCategories;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetServicesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.Request;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.Service;
import ru.taltavia.faktura.multibank.model.SubCategory;
import ru.taltavia.faktura.multibank.model.forms.CursorControl;
import ru.taltavia.faktura.multibank.ui.adapter.SubCategoryAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ItemsFilteredDialog;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * В данном фрагменте представлен выбранный город и перечислен список поставщиков услуг
 * конкретной категории, принадлежащих данному городу.
 */
public class ChooseServiceFragment extends PaymentSearchHostFragment
        implements ItemsFilteredDialog.IFilteredListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private static final String CATEGORY_CODE = "bundle_category_code_key";
    private static final String TITLE_KEY = "title_key_code_key";
    public static final String CHOSEN_CITY_ID = "chosen_city_id";

    private ViewState viewState;
    private List<SubCategory> subCategories;
    private SubCategoryAdapter adapter;
    private CursorControl city;
    private String categoryCode;
    private ExpandableListView listView;

    /**
     * The arguments hold the enum constant name, so CategoryType.getType can rebuild it, and the
     * title text is resolved here with the caller's context.
     */
    protected static Fragment newInstance(Context context, CategoryType categoryType) {
        Fragment fragment = new ChooseServiceFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CATEGORY_CODE, categoryType.name());
        arguments.putString(TITLE_KEY, context.getString(categoryType.getName()));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        categoryCode = getArguments().getString(CATEGORY_CODE);
        View rootView = inflater.inflate(R.layout.fragment_choose_services, container, false);

        viewState = new ViewState(rootView, savedInstanceState, false);

        listView = (ExpandableListView) viewState.getContent();
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);

        TextView titleTextView = (TextView) rootView.findViewById(R.id.titleChooseService);
        titleTextView.setText(CategoryType.getType(categoryCode).getName());

        city = new CursorControl(getContext());
        city.setValues(R.string.cities_name, this);
        listView.addHeaderView(city);

        adapter = new SubCategoryAdapter(getContext(), null);
        listView.setAdapter(adapter);

        // If a regions-and-categories load is already running, a listener is attached so cities
        // are checked when it finishes; otherwise they are checked right away.
        Request request = new GetRegionsAndCategories();
        if (requestManager.isRequestInProgress(request)) {
            sendRequest(request.addListener(new CitiesRequestListener(this)));
        } else {
            checkCitiesVisibility();
        }

        return rootView;
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException exception, ru.taltavia.faktura.network.request.Request request, int typeListener) {
        // Only SERVICE_UNAVAILABLE is handled here; other codes go to the base dialog. The error
        // is drawn into this screen's view state and flagged as a connection error only for
        // listener type 2 outside BILLING_ITEM2. Returning true marks it as handled.
        if (exception.getErrorCode() != ErrorHandler.SERVICE_UNAVAILABLE) {
            return super.showCustomErrorDialog(exception, request, typeListener);
        }
        String errorText = ErrorHandler.getTextError(getContext(), exception.getErrorCode(), exception.getMessage());
        ViewStateInterface viewStateInterface = getViewState();
        boolean isConnectionError = typeListener == 2 && CategoryType.getType(categoryCode) != CategoryType.BILLING_ITEM2;

        if (viewStateInterface != null)
            viewStateInterface.showError(errorText, requireActivity(), isConnectionError);
        return true;
    }

    @Override
    public void createToolbar(View rootView, boolean hasCloseBtn) {
        super.createToolbar(rootView, hasCloseBtn);
        ImageButton profileBackButton = (ImageButton) rootView.findViewById(R.id.profileOrBackButton);
        if (profileBackButton != null) {
            profileBackButton.setImageResource(R.drawable.ic_arrow_back);
            // The back arrow hides the keyboard before navigating back.
            profileBackButton.setOnClickListener(v -> {
                UiUtils.hideKeyboard(getActivity());
                onBackPressed();
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the notification and settings buttons of the shared toolbar on this screen.
        view.findViewById(R.id.notification).setVisibility(View.INVISIBLE);

        view.findViewById(R.id.scanQrFromAppBar).setOnClickListener(v -> innerClick(
            PayByQrCodeFragment.newPayInstance(getAnalyticsFragmentName())));

        createToolbar(view, false);
        view.findViewById(R.id.settingsButton).setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTitle() {
        setTitle(getArguments().getString(TITLE_KEY));
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    protected void checkCitiesVisibility() {
        SharedPreferences prefs = FakturaApp.getPrefs();
        // The city id is stored as a string (see onItemClick) and is null until a city has been
        // chosen.
        String chosenCityId = prefs.getString(CHOSEN_CITY_ID, null);
        // When getRegions returns false, the no-services empty state is shown instead of the list.
        if (city.getRegions(chosenCityId)) {
            checkSubCategoriesVisibility();
        } else {
            viewState.setEmptyShow(R.string.no_services);
        }
    }

    protected void checkSubCategoriesVisibility() {
        // Does nothing while any request is pending. The request listeners call this again when
        // their results arrive.
        if (!requestList.isEmpty()) return;

        adapter.updateData(subCategories);

        // With a city chosen but no groups, the region-specific empty message is shown. Otherwise
        // the content is shown with every group expanded, which includes the case where no city is
        // chosen yet.
        if (city.getValue() != null && adapter.getGroupCount() == 0) {
            viewState.setEmptyImage(R.drawable.ic_empty_service);
            viewState.setEmptyShowOnContent(R.string.no_services_region);
        } else {
            viewState.setContentShowImmediately();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        SubCategoryAdapter.HeaderItem headerItem = (SubCategoryAdapter.HeaderItem) v.getTag();
        // The group still has its old state here, so the arrow rotates toward the opposite state.
        // Returning false keeps the default expand and collapse.
        headerItem.animateRotation(!listView.isGroupExpanded(groupPosition));
        return false;
    }

    @Override
    public void onItemClick(String name, long id) {
        // Clears pending requests so that earlier loads do not block checkSubCategoriesVisibility
        // for the new city.
        requestList.clear();
        city.updateValue(name, id);

        SharedPreferences prefs = FakturaApp.getPrefs();
        // Stored as a string, so id 15 becomes "15", matching the getString read in
        // checkCitiesVisibility.
        prefs.edit().putString(CHOSEN_CITY_ID, id + "").apply();

        // A null result triggers a network load under the progress overlay. A non-null list, even
        // an empty one, is displayed directly.
        subCategories = ServicesDbHelper.getSubCategories(categoryCode, id);

        if (subCategories == null) {
            adapter.updateData(null);
            viewState.setProgressAddImmediately();
            sendRequest(new GetServicesRequest(categoryCode, city.getValueId())
                    .addListener(new ServicesRequestListener(this)), false);
        } else {
            checkSubCategoriesVisibility();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // The positions index straight into subCategories, so that list must match the data last
        // given to the adapter.
        Service service = subCategories.get(groupPosition).getServiceList().get(childPosition);

        String serviceId = service.getId();
        // A literal "null" id string is logged as an analytics event, but the payment screen still
        // opens.
        if ("null".equals(serviceId)) {
            Analytics.logEvent("serviceId_onChildClick");
        }

        Fragment payment = ServicePaymentFragment
                .newInstanceFromService(service.getName(), serviceId, categoryCode);

        innerClick(payment);
        return true;
    }

    protected static class ServicesRequestListener extends InsteadOfContentRequestListener<ChooseServiceFragment> {
        ServicesRequestListener(ChooseServiceFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Replaces the sub-categories with the list stored under "saved_bundle_data" and
            // redraws.
            fragment.subCategories = resultData.getParcelableArrayList("saved_bundle_data");
            fragment.checkSubCategoriesVisibility();
        }
    }

    protected static class CitiesRequestListener extends InsteadOfContentRequestListener<ChooseServiceFragment>{
        CitiesRequestListener(ChooseServiceFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Rechecks the cities once the regions load finishes; the result bundle itself is not
            // read.
            fragment.checkCitiesVisibility();
        }
    }
}
