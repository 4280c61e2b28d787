/*
 * Builds the payments screen: one horizontal row with template groups followed by ungrouped
 * templates, three-column grids of transfer, payment and service tiles read from the local
 * services database, and an optional row of phone-transfer contacts. Templates come from saved
 * state or arguments; if neither has them, the need-start flag on an activity-scoped view model is
 * set. Observers registered in onViewCreated react to that flag by sending the request, and the
 * response returns through the same view model's templates list. Every tile click goes through
 * onCategoryOrTemplateClick, which resolves the target fragment or bottom sheet and navigates to
 * it. Picking a contact first runs a READ_CONTACTS permission check, then opens a contact picker,
 * then sends a lookup of the chosen number.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.FindUserByPhoneNumberRequest;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetRegionsAndCategories;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.ContactsHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.PaymentItem;
import ru.taltavia.faktura.multibank.model.Service;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.User;
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor;
import ru.taltavia.faktura.multibank.ui.IUpdateTemplates;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.ModeDialog;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.ChoosePhoneTransferDialog;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFakeViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Acts as its own callback for several collaborators: the template update receiver, the permission
 * helper, the phone-contacts adapter and the phone-transfer choice dialog. That is why the
 * interface methods further down read and write shared fields such as numberFromContacts.
 */
public class PaymentsWithTemplatesFragment extends Hilt_PaymentsWithTemplatesFragment implements
        AdapterView.OnItemClickListener,
        GetTemplatesRequest.TemplateHost,
        PermissionUtils.PageHost,
        FpsContactsAdapter.FpsListener,
        ChoosePhoneTransferDialog.Callback,
        IUpdateTemplates {
    /**
     * These public labels are sent as the item_id parameter of the click_phone_transfer_block
     * analytics event, one for each kind of tile in the phone-transfer row.
     */
    public static final String FPS_OTHER = "Выбран перевод по номеру телефона";
    public static final String FPS_SELF = "Выбран перевод себе в другой банк";
    public static final String FPS_REPEAT_CONTACT = "Выбран контакт по которому рание осуществлялась оплата";
    private static final String FPS_ALL = "Выбрана кнопка все";
    private static final int NUMBER_ALL_CONDITION = 1;
    /**
     * Null means templates have not been loaded yet; an empty list means they loaded and none
     * exist. After the observer runs it holds only templates without a group id, and this is the
     * list written to saved state.
     */
    private ArrayList<Template> templates;
    private List<TemplateGroupTO> groupList;
    private RecyclerView templatesRecycler;
    private RecyclerView transfersRecycler;
    private RecyclerView servicesRecycler;
    private RecyclerView paymentRecycler;
    private View paymentTitle;
    private View templatesTitle;
    private View transfersTitle;
    private View servicesTitle;
    private View allEmptyView;
    private ViewState viewState;
    private TextView showAllTemplate;
    /**
     * Set just before the permission check so that action() knows the contact picker was
     * requested; showDenied resets it.
     */
    private boolean isClickShowAllContacts = false;
    /**
     * Remembers the last looked-up number so that showCustomErrorDialog can fall back to the FPS
     * screen with it.
     */
    private String numberFromContacts;
    private String namemContacts;
    /**
     * Created anew on each onCreateView, which first unregisters the previous instance.
     */
    private GetTemplatesRequest.UpdateReceiver receiver;
    private TemplatesAdapterRecycler templateAdapter;
    private TemplatesGroupAdapter groupAdapter;
    private FpsPaymentsViewModel fpsPaymentsViewModel;
    private ProductDetailFakeViewModel productDetailFakeViewModel;
    private TemplatesFragmentFakeViewModel templatesFragmentFakeViewModel;
    private final IHaveUnreadNotificationsInteractor haveUnreadNotificationsInteractor = KoinJavaComponent.get(IHaveUnreadNotificationsInteractor.class);
    private PaymentsWithTemplatesFragmentViewModel viewModel = null;

    public static Fragment newInstance() {
        return new PaymentsWithTemplatesFragment();
    }

    /**
     * Logs the click, then picks a destination: a PaymentItem supplies its own form fragment, and
     * anything else is treated as a CategoryType and mapped to a pay fragment. A null destination
     * does nothing.
     */
    private void onCategoryOrTemplateClick(BaseFragment innerClickFragment, Object item, View view){
        if(item instanceof PaymentItem)
            Analytics.logEventWithInfo("click_on_payments_button", ((PaymentItem) item).getName());
        else if(item instanceof CategoryType)
            Analytics.logEventWithInfo("click_on_payments_button", ((CategoryType) item).name());

        Object fragmentObj = null;
        if(item instanceof PaymentItem) {
            PaymentItem paymentItem = (PaymentItem) item;
            fragmentObj = paymentItem.getFormFragment();
        } else {
            fragmentObj = CategoryType.getPayFragmentByCategory(innerClickFragment.getContext(),
                    (CategoryType) item, getAnalyticsFragmentName());
        }
        if(fragmentObj != null) {
            // A bottom sheet is shown over the activity's fragment manager rather than pushed onto
            // this screen's stack.
            if (fragmentObj instanceof TransferModeBottomSheetDialog) {
                TransferModeBottomSheetDialog dialog = (TransferModeBottomSheetDialog) fragmentObj;
                dialog.show(requireActivity().getSupportFragmentManager(), "up");
            } else if (productDetailFakeViewModel.getChosenPayProduct().getValue() != null) {
                innerClickFragment.replaceLastFragment((Fragment) fragmentObj);
            } else {
                Fragment fragment = (Fragment) fragmentObj;
                // A ModeDialog is added without this fragment as its owner; every other fragment
                // gets innerClickFragment.
                BaseFragment fragmentForInnerClickFragment =
                        fragment instanceof ModeDialog ? null : innerClickFragment;
                innerClickFragment.addToBackStack(fragment, fragmentForInnerClickFragment);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Activity-scoped, so the chosen product is shared with other screens; the view model
        // below is scoped to this fragment alone.
        productDetailFakeViewModel = new ViewModelProvider(getActivity()).get(ProductDetailFakeViewModel.class);
        viewModel = new ViewModelProvider(this).get(PaymentsWithTemplatesFragmentViewModel.class);
        if (getActivity() != null) {
            // Both view models here are activity-scoped, so the templates list and the
            // phone-contact items outlive this view and are shared with other screens that use
            // them.
            templatesFragmentFakeViewModel =
                    new ViewModelProvider(getActivity()).get(TemplatesFragmentFakeViewModel.class);
            fpsPaymentsViewModel = new ViewModelProvider(getActivity()).get(FpsPaymentsViewModel.class);
        }
        View view = inflater.inflate(R.layout.fragment_payments, container, false);

        viewState = new ViewState(view.findViewById(R.id.templates_container), savedInstanceState, true);
        templatesRecycler = view.findViewById(R.id.templates_recycler);
        templatesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        templatesRecycler.setNestedScrollingEnabled(false);
        templateAdapter = new TemplatesAdapterRecycler(true,
                (it, t) -> {
                    onCategoryOrTemplateClick(PaymentsWithTemplatesFragment.this, t, view);
                    return null;
                }
        );

        groupAdapter = new TemplatesGroupAdapter(this::onGroupClick);
        groupAdapter.setIsPaymentsWithTemplatesFragment();
        // Puts group cards first and plain templates after them in the same horizontal row.
        ConcatAdapter concatAdapter = new ConcatAdapter(groupAdapter, templateAdapter);
        templatesRecycler.setAdapter(concatAdapter);
        allEmptyView = view.findViewById(R.id.all_empty);

        Bundle arguments = getArguments();
        // Saved state takes priority over arguments. Both are read under the key that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            templates = savedInstanceState.getParcelableArrayList("saved_bundle_data");
        } else if (arguments != null) {
            templates = arguments.getParcelableArrayList("saved_bundle_data");
        } else {
            templates = null;
        }

        // Setting the need-start flag here is enough: the observer registered later in
        // onViewCreated still receives the flag's latest value and then sends the request. With a
        // restored list, setTemplatesData is posted so it runs after this method has assigned
        // templatesTitle and the other views it touches.
        if (templates == null)
            requestTemplates();
        else {
            templatesFragmentFakeViewModel.setTemplatesLists(templates);
            templatesRecycler.post(this::setTemplatesData);
        }

        templatesTitle = view.findViewById(R.id.templates_title);
        transfersTitle = view.findViewById(R.id.transfers_title);
        transfersRecycler = view.findViewById(R.id.transfers_and_payments_grid);

        servicesTitle = view.findViewById(R.id.service_title);
        servicesRecycler = view.findViewById(R.id.service_recycler);

        paymentTitle = view.findViewById(R.id.payments_title);
        paymentRecycler = view.findViewById(R.id.payments_recycler);

        // Draws the grids from whatever categories are already stored. If they have not been
        // refreshed yet, the request below calls setPaymentsData again when it succeeds.
        setPaymentsData();
        if (!GetRegionsAndCategories.isUpdated())
            sendRequest(new GetRegionsAndCategories()
                    .addListener(new PaymentsRequestListener(PaymentsWithTemplatesFragment.this)), false);

        // The fragment can outlive its view on the back stack, so a receiver from an earlier view
        // is removed before a new one is registered.
        if (receiver != null && getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        receiver = new GetTemplatesRequest.UpdateReceiver<>(this);
        final Context context = getContext();
        if (context != null)
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(receiver, GetTemplatesRequest.getUpdateFilter());

        createToolbar(view, true);
        showAllTemplate = view.findViewById(R.id.templates_show_all);
        // Starts hidden; setTemplatesData decides the real visibility once data is known.
        showAllTemplate.setVisibility(View.GONE);
        showAllTemplate.setOnClickListener(v -> innerClick(new TemplatesFragment()));
        createFpsBlock(view);
        return view;
    }

    /**
     * Stores the tapped group and the current template list in this screen's view model, then
     * opens the group view.
     */
    private String onGroupClick(TemplateGroupTO group) {
        viewModel.setSelectedGroup(group);
        viewModel.updateTemplates(group.getId(), templates);
        innerClick(TemplateGroupViewFragment.newInstance());
        return "";
    }

    /**
     * Static nested class that reaches the fragment through the base listener; on success it only
     * rebuilds the category grids.
     */
    protected static class PaymentsRequestListener extends
            OverContentRequestListener<PaymentsWithTemplatesFragment> {

        PaymentsRequestListener(PaymentsWithTemplatesFragment paymentsWithTemplatesFragment) {
            super(paymentsWithTemplatesFragment);
        }

        @Override
        public void setBundle(Bundle data) {
            fragment.setPaymentsData();
        }
    }

    @Override
    public void createToolbar(View view, boolean isRoot) {
        super.createToolbar(view, isRoot);
        LottieAnimationView imageButton = view.findViewById(R.id.notification);
        haveUnreadNotificationsInteractor.get().observe(getViewLifecycleOwner(), haveUnread -> {
            if (haveUnread) {
                if (UtilsKt.getBooleanFromRemote("should_show_notification_animation")) {
                    imageButton.playAnimation();
                } else {
                    imageButton.setProgress(1f);
                }
            } else {
                imageButton.setProgress(0);
            }
        });
    }

    /**
     * The phone-transfer row appears only when the selected bank's settings enable both FPS
     * transfers and transfers by phone; otherwise the whole content_fps block is hidden. The
     * dimension is read in pixels and truncated to an int before it is passed to the contact
     * loader.
     */
    private void createFpsBlock(View view) {
        BankSettings selectedBankSettings = BanksHelper.getSelectedBankSettings();
        if (selectedBankSettings != null &&
                selectedBankSettings.isTransferFpsEnabled() && selectedBankSettings.isShowTransfersByPhone()) {
            TextView showAll = view.findViewById(R.id.fps_show_all);
            showAll.setOnClickListener(v -> {

                Analytics.logEventPushWithParameter("click_phone_transfer_block",
                        "item_id", FPS_ALL);
                isClickShowAllContacts = true;
                PermissionUtils.safeCalledAction(this);

            });
            FpsContactsAdapter adapter = new FpsContactsAdapter(this);
            RecyclerView fpsRecycler = view.findViewById(R.id.fps_recycler);
            fpsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            fpsRecycler.setAdapter(adapter);
            fpsPaymentsViewModel.getListFpsItems()
                    .observe(getViewLifecycleOwner(), contacts -> {
                        adapter.setItems(contacts, true);
                        // The "show all" link appears only while at least one contact item is
                        // present.
                        showAll.setVisibility(contacts.size() > 0 ? View.VISIBLE : View.GONE);
                    });
            fpsPaymentsViewModel.retrieveSavedContacts(FakturaApp.getAppContext(),
                    (int) getResources().getDimension(R.dimen.padding_56));
        } else {
            view.findViewById(R.id.content_fps).setVisibility(View.GONE);
        }
    }

    @Override
    public void clickFpsItem(String phoneNumber, String name) {
        if (phoneNumber.equals("fps_another_bank")){
            Analytics.logEventPushWithParameter("click_phone_transfer_block",
                    "item_id", FPS_SELF);
            innerClick(FpsFragment.newInstance(User.USER_PHONE, false));

        }else if(phoneNumber.equals("fps_enter_number")) {

            Analytics.logEventPushWithParameter("click_phone_transfer_block",
                    "item_id", FPS_OTHER);
            innerClick(PhoneTransferFragment.newInstance());

        }else{
            Analytics.logEventPushWithParameter("click_phone_transfer_block",
                    "item_id", FPS_REPEAT_CONTACT);
            numberFromContacts = ContactsHelper.normalizeNumber(phoneNumber);
            namemContacts = name;
            sendRequest(new FindUserByPhoneNumberRequest(numberFromContacts)
                    .addListener(new PhoneTransferFragment.FindUserListener(
                            PaymentsWithTemplatesFragment.this,
                            numberFromContacts, this)));
        }
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException exception, Request request, int drawable) {
        if (((BaseActivity) getActivity()) != null && exception != null) {
            switch (exception.getErrorCode()) {
                case ErrorHandler.ERROR_IN_REPEAT_TRANSFER_REQUEST:
                case ErrorHandler.USE_TRANSFERS_TO_OWN_ACCS:
                    UiUtils.hideKeyboard(getActivity());
                    innerClick(FpsFragment.newInstance(ContactsHelper.
                            normalizeNumber(numberFromContacts), false));
                    return true;
                default:
                    return super.showCustomErrorDialog(exception, request, drawable);
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTemplatesObserve();
        ((MotionLayout) getView().findViewById(R.id.motion_templates)).transitionToEnd();

        if (!FakturaApp.getPrefs().getBoolean("qr_pay_on_boarding_payments_with_templates_already_show_key", false))
            showOnBoarding();
    }

    private void setTemplatesObserve() {
        // Templates that carry a group id are dropped because they appear under their group card.
        // For example, five items of which two have a group id leave three in templates.
        templatesFragmentFakeViewModel.getTemplatesList().observe(getViewLifecycleOwner(), items -> {
            List<Template> templateList = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getGroupId() == null) {
                    templateList.add(items.get(i));
                }
            }
            templates = new ArrayList<>(templateList);
            setTemplatesData();
        });
        // Whenever the flag turns true, this sends the templates request, puts the adapter into
        // its loading state, and loads the groups too. The flag is not reset here.
        templatesFragmentFakeViewModel.getNeedStartRequest().observe(getViewLifecycleOwner(), needStart -> {
            if (needStart) {
                sendRequest(new GetTemplatesRequest().addListener(new TemplatesRequestListener(PaymentsWithTemplatesFragment.this)));
                templateAdapter.startLoadedData();
                viewModel.getTemplateGroups();
            }
        });

        // Each result branch ends in setTemplatesData, so visibility is recomputed even after an
        // error. An error is only logged, with its error code.
        viewModel.getGroupsList().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof TemplatesFragmentViewModel.GetTemplatesGroupResult.Success) {
                groupList = ((TemplatesFragmentViewModel.GetTemplatesGroupResult.Success) result).getGroupList();
                groupAdapter.updateData(groupList);
                templateAdapter.setTemplates(new ArrayList<>());
                templateAdapter.setTemplates(templates);
            } else if (result instanceof TemplatesFragmentViewModel.GetTemplatesGroupResult.Error) {
                Analytics.logEventWithInfo("gp_get_template_groups_error",
                        String.valueOf(((TemplatesFragmentViewModel.GetTemplatesGroupResult.Error) result).getException().getErrorCode()));
            } else if (result instanceof TemplatesFragmentViewModel.GetTemplatesGroupResult.Progress) {
                // progress state is not shown
            }
            setTemplatesData();
        });
    }

    @Override
    public void setTitle() {
        setTitle(R.string.payments_and_transfers);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onCategoryOrTemplateClick(PaymentsWithTemplatesFragment.this,
                parent != null ? parent.getAdapter().getItem(position) : null,
                view);
    }

    private void setTemplatesData() {
        // The section stays visible while a request is pending, so the loading state can show. For
        // example, with an empty templates list, no groups and the need-start flag true, visible
        // is still true.
        boolean isWithTemplates = templates != null && !templates.isEmpty();
        boolean isWithGroups = groupList != null && !groupList.isEmpty();
        boolean visible = isWithTemplates || isWithGroups
                || templatesFragmentFakeViewModel.getNeedStartRequest().getValue();

        ViewUtilsKt.setVisibility(templatesTitle, visible, true);
        ViewUtilsKt.setVisibility(showAllTemplate, visible, true);
        ViewUtilsKt.setVisibility(templatesRecycler, visible, true);
        templateAdapter.setTemplates(templates == null ? new ArrayList<>() : templates);
        // Overrides the visibility just set for the "show all" link, using the combined template
        // and group count.
        showAllTemplate.setVisibility(getShowAllTemplateVisibility());
        checkAllEmpty();
    }

    /**
     * The link needs more than one item in total. One template and no groups gives a count of 1,
     * so GONE; one template and one group gives 2, so VISIBLE.
     */
    private int getShowAllTemplateVisibility() {
        int templatesSize = templates != null ? templates.size() : 0;
        int count = templatesSize + (groupList != null ? groupList.size() : 0);
        if ( (groupList == null && templates == null) || count <= 1)
            return View.GONE;
        return View.VISIBLE;
    }

    private void setPaymentsData() {
        // A single categories value from the database feeds the transfer and payment filters.
        // Titles are only ever made visible here, and each call replaces the grid adapters with
        // new ones.
        String categories = ServicesDbHelper.getCategories();
        List<CategoryType> availableTransfers = CategoryType.getAvailableTransfers(categories, false);
        if (availableTransfers != null && !availableTransfers.isEmpty()) {
            transfersTitle.setVisibility(View.VISIBLE);
            transfersRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // Transfer tiles map their position straight into availableTransfers.
            TransferAndServiceAdapter transferAndServiceAdapter = new TransferAndServiceAdapter((it, pos) -> {
                onCategoryOrTemplateClick(PaymentsWithTemplatesFragment.this, availableTransfers.get(pos), getView());
                return null;
            });
            transfersRecycler.setAdapter(transferAndServiceAdapter);
            transferAndServiceAdapter.setTransferList((ArrayList<CategoryType>) availableTransfers);
        }

        List<CategoryType> availablePayment = CategoryType.getAvailablePayment(categories);
        ArrayList<Service> servicesOnMain = ServicesDbHelper.getServicesOnMain();
        if (availablePayment != null && !availablePayment.isEmpty()) {
            paymentTitle.setVisibility(View.VISIBLE);

            // Payment tiles resolve their position through getItem against the payment categories
            // and the main-screen services.
            TransferAndServiceAdapter categoryAdapter = new TransferAndServiceAdapter((it, pos) -> {
                Object item = getItem(pos, availablePayment, servicesOnMain);
                onCategoryOrTemplateClick(PaymentsWithTemplatesFragment.this, item, getView());
                return null;
            });

            paymentRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            paymentRecycler.setAdapter(categoryAdapter);
            categoryAdapter.setTransferList((ArrayList<CategoryType>) availablePayment);
        }

        List<CategoryType> availableService = CategoryType.getAvailableService();
        // The services grid shows if either the service categories or the services marked for the
        // main screen are non-empty.
        if ((availableService != null && !availableService.isEmpty()) || (servicesOnMain != null && !servicesOnMain.isEmpty())) {
            servicesTitle.setVisibility(View.VISIBLE);

            TransferAndServiceAdapter adapter = new TransferAndServiceAdapter((it, pos) -> {
                Object item = getItem(pos, availableService, servicesOnMain);
                onCategoryOrTemplateClick(PaymentsWithTemplatesFragment.this, item, getView());
                return null;
            });

            servicesRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            servicesRecycler.setAdapter(adapter);
            adapter.setTransferList((ArrayList<CategoryType>) availableService);
            ArrayList<CategoryType> extraServices = CategoryType.getExtraServices();
            // The extra services and the main-screen services are added after the category tiles,
            // which matches the offset getItem applies to positions.
            adapter.setCategoriesAndService(extraServices, servicesOnMain);
        }
        checkAllEmpty();
    }

    // Positions past the categories index into the services that follow them
    private Object getItem(int pos, List<CategoryType> categoryTypes, ArrayList<Service> services) {
        Object item;
        // With four categories, position 5 gives services.get(1).
        if (pos < categoryTypes.size()) {
            item = categoryTypes.get(pos);
        } else {
            item = services.get(pos - categoryTypes.size());
        }
        return item;
    }

    private void checkAllEmpty() {
        // The empty placeholder needs the templates to have loaded and come back empty, since null
        // does not count. The categories must also have been refreshed, and neither the transfer
        // grid nor the services grid may have an adapter.
        boolean isEmpty = templates != null && templates.isEmpty() && GetRegionsAndCategories.isUpdated()
                && transfersRecycler.getAdapter() == null && servicesRecycler.getAdapter() == null;
        allEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("saved_bundle_data", templates);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_payment", null);
    }

    @Override
    public void requestTemplates() {
        templatesFragmentFakeViewModel.getNeedStartRequest().setValue(true);
    }

    @Override
    public void deleteTemplate(Template template) {
        if (templates != null) {
            templates.remove(template);
        }
        notifyTemplateDataSetChanged();
    }

    @Override
    public void notifyTemplateDataSetChanged() {
        setTemplatesData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        productDetailFakeViewModel.getChosenPayProduct().setValue(null);
    }

    @Override
    public void updateTemplates(ArrayList<Template> templates) {
        templatesFragmentFakeViewModel.setTemplatesLists(templates);
    }

    @Override
    public void showDenied() {
        isClickShowAllContacts = false;
    }

    @Override
    public void action() {
        if (isClickShowAllContacts) {
            ActionUtils.chooseContact(this, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent reqData) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            if (reqData != null && reqData.getData() != null) {
                Cursor cu = null;
                try {
                    cu = getActivity().getContentResolver().query(
                            reqData.getData(), new String[]{
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.Contacts.DISPLAY_NAME},
                            null,
                            null,
                            null);

                    if (cu != null && cu.moveToFirst()) {
                        numberFromContacts = cu.getString(0);
                        namemContacts = cu.getString(1);
                        sendRequest(new FindUserByPhoneNumberRequest(numberFromContacts)
                                .addListener(new PhoneTransferFragment.FindUserListener(
                                        PaymentsWithTemplatesFragment.this,
                                        numberFromContacts, this)));
                    }
                } finally {
                    if (cu != null) {
                        cu.close();
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, reqData);
        }
    }

    @Override
    public void clickInsideBank(String numberFromContacts, String namemContacts) {
        innerClick(TransferByPhoneFragment.newInstance(numberFromContacts, namemContacts, false));
    }

    @Override
    public void clickOutsideBank(String numberFromContacts) {
        innerClick(FpsFragment.newInstance(numberFromContacts, false, true));
    }

    /**
     * Typed on DataDroidFragment so that any screen can reuse it. It passes the list from the
     * response bundle to the fragment only if that fragment implements IUpdateTemplates.
     */
    public static class TemplatesRequestListener
            extends InsteadOfContentRequestListener<DataDroidFragment> {

        public TemplatesRequestListener(DataDroidFragment dataDroidFragment) {
            super(dataDroidFragment, null);
        }

        @Override
        public void setBundle(Bundle data) {
            if (fragment instanceof IUpdateTemplates) {
                ((IUpdateTemplates) fragment).updateTemplates(data.getParcelableArrayList("com.ftc.faktura.extra.TemplateResponse"));
            }
        }
    }

    private void showOnBoarding() {
        // The onboarding button closes the onboarding screen first and then opens QR payment
        // without its intro dialog.
        Fragment fragment = OnBoardingFragment.newInstance(
                R.drawable.ic_qr_onboarding,
                R.string.qr_onboarding_title,
                new ArrayList<>(Arrays.asList(
                        R.string.qr_onboarding_description_1,
                        R.string.qr_onboarding_description_2,
                        R.string.qr_onboarding_description_3)),
                R.string.qr_onboarding_button_text,
                () -> {
                    onBackPressed();
                    innerClick(PayByQrCodeFragment.newPayInstanceWithoutIntroDialog(this.getAnalyticsFragmentName()));
                },
                false
        );
        SharedPreferences preferences = FakturaApp.getPrefs();
        // The preference is written before the onboarding opens, so it is shown at most once even
        // if this method runs again.
        if (!preferences.getBoolean("qr_pay_on_boarding_payments_with_templates_already_show_key", false)) {
            preferences.edit().putBoolean("qr_pay_on_boarding_payments_with_templates_already_show_key", true).apply();
            innerClick(fragment);
        }
    }

    @Override
    public int getDeniedText() {
        // Returning 0 supplies no custom text for a denial.
        return 0;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public String getPermission() {
        // The permission checked before the contact picker opens.
        return Manifest.permission.READ_CONTACTS;
    }
}
