/*
 * Builds the home screen of the app: onCreateView inflates the layout, wires the transfers and
 * payments grid, the finances carousel, the recent-operations list, stories and notices, and then
 * either restores saved data or requests it. Results come back in three ways: static nested
 * request listeners that set fields and call the show methods, LocalBroadcastManager receivers for
 * template, history and credit-application updates, and LiveData observers on two view models
 * bound to the view lifecycle. The operations, templates and credit application survive recreation
 * through onSaveInstanceState. Pull-to-refresh re-sends most of the same requests. On a first
 * launch, onCreateView returns early and skips the data requests and the toolbar setup.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.PartOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetRegionsAndCategories;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetPFMCategoriesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.moneyforpayday.GetStranaExpressDebtDataRequest;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.CollectHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.BannerContainer;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain;
import ru.taltavia.faktura.multibank.model.NewProductPlaceType;
import ru.taltavia.faktura.multibank.model.PermissionType;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.moneyforpayday.StranaExpressDeptData;
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor;
import ru.taltavia.faktura.multibank.ui.BalloonMaker;
import ru.taltavia.faktura.multibank.ui.adapter.CategoryAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.PfmOperationsAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener;
import ru.taltavia.faktura.multibank.ui.dialog.ModeDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SelectBankDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.MainPageFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.PhotoForBankHelper;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.RequestGeoPermissionHelper;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.finance.FinanceAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.finance.FinanceAdapterCallback;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.notice.NoticeMainPage;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.notice.NoticeMainPageListener;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.story.StoryAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.story.StoryAdapterCallback;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.TextBufferAnalytic;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SwipeRefreshExtendLayout;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsClickView;
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent;

/**
 * Главная страница.
 */
public class MainPageFragment extends Hilt_MainPageFragment
        implements View.OnClickListener,
                   SwipeRefreshLayout.OnRefreshListener,
                   GetTemplatesRequest.TemplateHost,
                   PfmTapeRequest.UpdateHost,
                   PfmOperationDetailFragment.Host,
                   CreditApplicationsRequest.CreditApplicationHost,
                   ISimpleDialogListener {
    /**
     * Remote-config key whose string value is turned into newProductPosition, which decides where
     * the new-product entry appears (in stories or under finances).
     */
    public static final String                    NEW_PRODUCT_POSITION                = "new_product_position";
    /**
     * Key passed with RECENT_OPERATIONS_CONTEXT_MENU_OBJECT to BalloonMaker.showBalloon over the
     * recent-operations list.
     */
    public static final String                    RECENT_OPERATIONS_CONTEXT_MENU      = "recent_operations_context_menu";
    public static final String                    RECENT_OPERATIONS_CONTEXT_MENU_OBJECT =
            "recent_operations_context_menu_object";
    /**
     * Resolved from Koin once, when the class is loaded, so every instance of the fragment shares
     * the same interactor.
     */
    public static final IHaveUnreadNotificationsInteractor haveUnreadNotificationsInteractor =
            KoinJavaComponent.get(IHaveUnreadNotificationsInteractor.class);
    /**
     * Request code given to the notification-permission dialog in switchToPush and matched in
     * onPositiveButtonClicked and onCancelButtonClicked to tell that dialog apart from others.
     */
    public static final int                       NOTIFICATION_PERMISSION_REQUEST_CODE = 433;
    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreateView; the two methods must
     * use the same key for each value.
     */
    private static final String                   TEMPLATES_KEY   = "templates_key";
    private static final String                   OPERATIONS_KEY  = "operations_key";
    private static final String                   CREDIT_APPLICATION_KEY = "crapp_key";
    /**
     * Shimmer angle shared by the history skeleton and the stories skeleton.
     */
    private static final int                      SHIMMER_ANGLE   = 30;
    /**
     * Upper bound on rows in the recent-operations preview; showOperations copies at most this
     * many non-null operations.
     */
    private static final int                      NUMBER_ITEMS_IN_HISTORY_LIST = 2;
    /**
     * Number of operations asked for in one PfmTapeRequest.getFirstOperations call.
     */
    private static final int                      PFM_HISTORY_COUNT            = 15;

    /**
     * Null means not loaded yet, and onCreateView then requests operations instead of showing
     * them. The field is set by OperationRequestListener and restored from the saved state.
     */
    private       ArrayList<PfmOperation>         operations;
    /**
     * A null value makes onCreateView call requestTemplates; onRefresh sets it to null before
     * requesting again.
     */
    private       ArrayList<Template>             templates;
    private       BannersFragment                 bannersFragment;
    private       LottieAnimationView             notification;
    private       RecyclerView                    historyList;
    private       PfmOperationsAdapter            pfmOperationsAdapter;
    private       ViewState                       viewState;
          public  SwipeRefreshExtendLayout        swipeLayout;
    private       SkeletonScreen                  skeletonHistoryLoad;
    private       BroadcastReceiver               templateReceiver;
    private       BroadcastReceiver               historyReceiver;
    private       BroadcastReceiver               creditOnMainReceiver;
          /**
           * Created per view in onCreateView through ViewModelProvider, so it is null until the
           * first view is built.
           */
          public  MainPageFragmentViewModel       mainPageFragmentViewModel;
          public  CreditApplicationOnMain         creditApplicationOnMain;
    private       SkeletonScreen                  skeletonStories;
    private       GridView                        transfersAndPaymentsGrid;
    private       CollectHelper                   collectHelper;
    private       CardView                        openNewProduct;
    /**
     * Assigned in createFinancesList. The needGetMyFinancesPageData observer checks it for null
     * before reloading.
     */
    @Nullable     private FinanceAdapter          financeAdapter;
    public        NoticeMainPage                  noticeMainPage;
    private       View                            historyBlock;
    public  final IMainPageViewModel              mainPageViewModel    = KoinJavaComponent.get(IMainPageViewModel.class);
    public  final FinanceAdapter.Callback         financeAdapterCallback = new FinanceAdapterCallback(this);
    /**
     * Evaluated once when the instance is constructed, so a remote value that changes later does
     * not move the new-product entry for this fragment.
     */
    NewProductPlaceType newProductPosition   = NewProductPlaceType.getType(UtilsKt.getStringFromRemote(
            NEW_PRODUCT_POSITION));

    public  final NoticeMainPageListener          noticeMainPageListener = new NoticeMainPageListener(this);
    public  final RequestGeoPermissionHelper      requestGeoPermissionHelper = new RequestGeoPermissionHelper(this);
    /**
     * Last product set received by FinancesRequestListener; it stays unchanged when a response
     * carries no products.
     */
    private       ProductsInfo                    productsInfo;

    /**
     * One request object kept for the fragment's lifetime. The listener is attached once in
     * onCreate, and every later sendRequest (initial load, both view-model events, refresh) reuses
     * it.
     */
    private final GetFinancesRequest getFinancesRequest = new GetFinancesRequest(ProductsInfo.TypeMode.ALL);
    /**
     * Создаёт фрагмент и увеличивает счётчик входов.
     *
     * @param isFirstOpenFragment Флаг первого открытия фрагмента.
     */
    public static MainPageFragment newInstance(boolean isFirstOpenFragment) {
        // Also increments the stored entry counter on every call, whether or not the fragment is
        // ever shown.
        MainPageFragment fragment = new MainPageFragment();

        Bundle args = new Bundle();
        // Read back in onCreateView through SelectBankDialog.isFirstLaunch(getArguments()), and
        // only when there is no saved state.
        args.putBoolean("is_first_key", isFirstOpenFragment);
        fragment.setArguments(args);

        SharedPreferences prefs = FakturaApp.getPrefs();
        // Missing counter starts at 0, so the first call stores 1; apply() writes asynchronously.
        int               i     = prefs.getInt("entry_count_key", 0);
        prefs.edit().putInt("entry_count_key", (i + 1)).apply();

        return fragment;
    }

    @Override
    public void setBundleInfoForLogScreen() {
        // Adds the remote value to the bundle logged with the screen event, under the key
        // "abtest".
        String abtest = UtilsKt.getStringFromRemote("first_screen_open_deposit");
        bundleInfo.putString("abtest", abtest);
    }

    /**
     * Overridden with an empty body, so this hook adds no progress indicator for this screen.
     */
    @Override
    protected void addProgress() {
        //nothing
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is added once per fragment instance, since getFinancesRequest is a field
        // kept with the instance across view recreations.
        getFinancesRequest.addListener(new FinancesRequestListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Scoped to this fragment, so it outlives view recreation. setMainPageFragment gives it a
        // reference back to the current fragment.
        mainPageFragmentViewModel = new ViewModelProvider(this).get(MainPageFragmentViewModel.class);
        mainPageFragmentViewModel.setMainPageFragment(this);
        //обязательно вызывать до createToolbar, в ней она используется
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);

        // ViewState wraps the inflated content; showOperationsSync later checks the animation of
        // its content view.
        viewState = new ViewState(view, savedInstanceState, true);
        // Stays false when state is restored, so a recreated fragment always goes on to load its
        // data.
        boolean isFirstLaunch = false;

        // Child fragment declared in the layout; onRefresh and onResume call it directly.
        bannersFragment = (BannersFragment) getChildFragmentManager().findFragmentById(R.id.offers);
        swipeLayout = (SwipeRefreshExtendLayout) UiUtils.settingSwipeRefreshLayout(view, R.id.content, this);

        // Must be looked up before createFinancesBlock, because createFinancesList may make it
        // visible and set its click listener.
        openNewProduct = view.findViewById(R.id.open_new_product);
        changeOperationsAndPaymentsPlaces(view, FakturaApp.isExpo());
        // Assigns transfersAndPaymentsGrid, which both branches below use, so this call has to
        // come first.
        createPaymentAndTransferBlock(view);
        if (!FakturaApp.isAutobank()) {
            setPaymentsData();
            // Categories are fetched only when GetRegionsAndCategories reports that they are not
            // yet updated; PaymentsRequestListener then rebuilds the grid through setPaymentsData.
            if (!GetRegionsAndCategories.isUpdated()) {
                sendRequest(new GetRegionsAndCategories().addListener(new PaymentsRequestListener(this)), false);
            }
        } else {
            transfersAndPaymentsGrid.setVisibility(View.GONE);
        }

        createFinancesBlock(view);

        // Creates pfmOperationsAdapter, historyBlock and skeletonHistoryLoad, which showOperations
        // and setData use below, so it must run before operations are shown.
        createHistoryOperationList(view);

        createStoriesList(view);
        // With no saved state, only the first-launch flag is read. Otherwise the three cached
        // values are restored, and any of them may be null.
        if (savedInstanceState == null) {
            isFirstLaunch = SelectBankDialog.isFirstLaunch(getArguments());
        } else {
            operations = savedInstanceState.getParcelableArrayList(OPERATIONS_KEY);
            templates = savedInstanceState.getParcelableArrayList(TEMPLATES_KEY);
            creditApplicationOnMain = savedInstanceState.getParcelable(CREDIT_APPLICATION_KEY);
        }
        // Runs on the first creation and whenever the saved templates were null.
        if (templates == null) {
            requestTemplates();
        }

        // New receiver objects are created for each view; unregisterReceivers drops them again in
        // onDestroyView.
        templateReceiver = new GetTemplatesRequest.UpdateReceiver<>(this);
        historyReceiver = new PfmTapeRequest.UpdateReceiver<>(this);
        creditOnMainReceiver = new CreditApplicationsRequest.UpdateReceiver<>(this);

        // The receivers are registered only when a context exists. onDestroyView and onDestroy
        // unregister them under the same check, through the same LocalBroadcastManager.
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.registerReceiver(templateReceiver, GetTemplatesRequest.getUpdateFilter());
            lbm.registerReceiver(historyReceiver, PfmTapeRequest.getUpdateFilter());
            lbm.registerReceiver(creditOnMainReceiver, CreditApplicationsRequest.getUpdateFilter());
        }
        // NoticeMainPage and collectHelper are set up before the first-launch return, so both
        // exist even when the rest of loading is skipped.
        noticeMainPage = new NoticeMainPage(view, noticeMainPageListener);
        collectHelper = CollectHelper.newInstance(this);
        collectHelper.startCollect(true);
        // On a first launch, everything below is skipped: operations, credit, charges, finances,
        // the toolbar, the unread-notification observer, stories, documents, the geo permission
        // and the photo block.
        if (isFirstLaunch) {
            return view;
        }
        // A null bankSettings skips the credit and subscription blocks below.
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        // A restored list is shown as is, without asking the server again.
        if (this.operations == null) {
            requestOperations();
        } else {
            showOperations();
        }

        // The credit application is requested only when the bank enables open credit; a restored
        // one goes straight to the credit notices.
        if (bankSettings != null && bankSettings.isOpenCreditEnabled()) {
            if (creditApplicationOnMain == null) {
                updateApplicationOnMain();
            } else {
                noticeMainPage.startCreditNotices(creditApplicationOnMain);
            }
        }

        if (bankSettings != null && bankSettings.isAllowSubscriptionNotifications()) {
            mainPageFragmentViewModel.getCharges();
        }

        // Looks up the selected bank twice; both lookups must be non-null, and money-before-salary
        // must be enabled, before the debt data is requested.
        if (BanksHelper.getSelectedBank() != null &&
                BanksHelper.getSelectedBank().getSettings().isMoneyBeforeSalaryEnabled()) {
            sendRequest(new GetStranaExpressDebtDataRequest()
                                .addListener(new StranaExpressListener(this, mainPageViewModel)));
        }

        sendRequest(getFinancesRequest);

        // Each emission re-sends the same getFinancesRequest, whose listener was attached in
        // onCreate.
        mainPageViewModel.eventUpdateFinances()
                .observe(getViewLifecycleOwner(),
                         unused -> sendRequest(getFinancesRequest));

        // Reloads the adapter first, when it exists, and then fetches products again.
        mainPageViewModel.needGetMyFinancesPageData()
                .observe(getViewLifecycleOwner(), needGetMyFinancesPageData -> {
                    if (financeAdapter != null) {
                        financeAdapter.reloadData();
                    }
                    sendRequest(getFinancesRequest);
                });

        createToolbar(view, true);

        // The lookup happens after createToolbar. The field is used by the unread observer below
        // and checked for null in onRefresh.
        notification = view.findViewById(R.id.notification);

        mainPageViewModel.getHaveUnread().observe(getViewLifecycleOwner(), haveUnread -> {
            if (haveUnread) {
                // Remote flag: true plays the animation; false jumps to the last frame (progress
                // 1f). Progress 0f shows the first frame when nothing is unread.
                Boolean needPlayAnimation = UtilsKt.getBooleanFromRemote("should_show_notification_animation");
                if (needPlayAnimation) {
                    notification.playAnimation();
                } else {
                    notification.setProgress(1f);
                }
            } else {
                notification.setProgress(0f);
            }
        });
        // Unread info is only requested when the bell view is visible; onRefresh applies the same
        // check.
        if (notification.getVisibility() == View.VISIBLE) {
            sendUnreadMessagesRequest();
        }

        // Global flag, so stories are fetched once per process and not on every view creation.
        if (!FakturaApp.IS_STORIES_ALREADY_LOAD){
            mainPageFragmentViewModel.getStories();
        }

        createDocumentsToSignBlock();
        // The location permission request is skipped on AppGallery builds.
        if (!FakturaApp.isAppGallery) {
            requestGeoPermissionHelper.requestPermissionLocation();
        }

        createPhotoForBankBlock(view);

        // When the view model reports a switch to push, switchToPush either shows a local notice
        // or asks for notification access.
        mainPageViewModel.getSwitchedToPush().observe(getViewLifecycleOwner(), switchToPush -> {
            if (switchToPush) switchToPush();
        });

        return view;
    }

    private void createPhotoForBankBlock(View view) {
        // Shown only on Expo builds; a tap sends the request through PhotoForBankHelper.
        if (FakturaApp.isExpo()) {
            PhotoForBankHelper photoForBankHelper = new PhotoForBankHelper(this);

            view.findViewById(R.id.photo_for_bank_constraint).setOnClickListener(view1 -> photoForBankHelper.sendRequest());
            view.findViewById(R.id.photo_for_bank_card).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Блок переводов и платежей
     */
    private void createPaymentAndTransferBlock(View view) {
        transfersAndPaymentsGrid = view.findViewById(R.id.transfers_and_payments_grid);
        // Casts the grid adapter's item to CategoryType inside onCategoryClick, so the grid
        // adapter must hold CategoryType values.
        transfersAndPaymentsGrid.setOnItemClickListener((parent, view1, position, id) ->
                onCategoryClick(parent.getAdapter().getItem(position)));

        //главная-переводы_и_платежи-все_переводы_и_платежи
        view.findViewById(R.id.transfers_and_payments_header_all).setOnClickListener(v -> {
            Analytics.logEvent("mp_transfers_and_payments_header_all");
            addToBackStack(PaymentsWithTemplatesFragment.newInstance(), this);
        });
        //главная-переводы_и_платежи-заголовок_блока
        view.findViewById(R.id.transfers_and_payments_block_title).setOnClickListener(v -> {
            Analytics.logEvent("mp_transfers_and_payments_block_title");
            addToBackStack(PaymentsWithTemplatesFragment.newInstance(), this);
        });
    }

    /**
     * Меняет местами блоки "последние операции" и "переводы и платежи".
     */
    private void changeOperationsAndPaymentsPlaces(View view, boolean isExpo) {
        // Indices are read before either view is removed. Example: recent at 1 and payments at 3
        // in [A, R, B, P, C]; after both removals this is [A, B, C], payments is inserted at 1 and
        // recent at 3, giving [A, P, B, R, C].
        if (isExpo) {
            LinearLayout mainPageLinearContainer = view.findViewById(R.id.mainPageLinearContainer);
            LinearLayout recentOperationContainer = view.findViewById(R.id.recentOperationsContainer);
            LinearLayout paymentsAndTransfersContainer = view.findViewById(R.id.paymentsAndTransfersContainer);

            int indexRecentOperations = mainPageLinearContainer.indexOfChild(recentOperationContainer);
            int indexPaymentsAndTransfers = mainPageLinearContainer.indexOfChild(paymentsAndTransfersContainer);

            mainPageLinearContainer.removeView(recentOperationContainer);
            mainPageLinearContainer.removeView(paymentsAndTransfersContainer);

            mainPageLinearContainer.addView(paymentsAndTransfersContainer, indexRecentOperations);
            mainPageLinearContainer.addView(recentOperationContainer, indexPaymentsAndTransfers);

        }
    }

    /**
     * Public entry point; the result arrives through mainPageViewModel.getHaveUnread, which is
     * observed in onCreateView.
     */
    public void sendUnreadMessagesRequest() {
        mainPageFragmentViewModel.getHaveUnreadNotificationInfo();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a true event, both adapters are refreshed 200 ms later on a Handler, so the refresh
        // runs after the current frame's work.
        mainPageFragmentViewModel.needNotifyFinanceMainPage().observe(getViewLifecycleOwner(), needNotifyFinanceMainPage -> {
            if (needNotifyFinanceMainPage) {
                new Handler().postDelayed(() -> {
                    financeAdapter.notifyDataSetChanged();
                    noticeMainPage.notifyNoticeAdapter();
                }, 200);
            }
        });

        // Asks for product notifications for today's date, in server format. Each result feeds the
        // loan-payment and card-activation notices and then refreshes the notice adapter.
        mainPageViewModel.getProductNotifications(TimeUtils.formatServerDate(Calendar.getInstance().getTime()))
                .observe(getViewLifecycleOwner(), notification -> {
                    noticeMainPage.startLoanPaymentNotices(notification.getLoanProductsList());
                    noticeMainPage.startActivateCardNotice(notification.getCardActivateList());
                    noticeMainPage.notifyNoticeAdapter();
                });
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    public List<Template> getTemplates() {
        return templates;
    }

    /**
     * Replaces the list reference; the list itself is not copied.
     */
    public void setTemplates(ArrayList<Template> aTemplates) {
        templates = aTemplates;
    }

    @Override
    public void requestTemplates() {
        mainPageFragmentViewModel.getTemplates();
    }

    @Override
    public void deleteTemplate(Template aTemplate) {
        if (templates != null) {
            templates.remove(aTemplate);
        }
    }

    @Override
    public void updateOperations() {
        skeletonHistoryLoad.show();
        requestOperations();
    }

    @Override
    public void updateApplicationOnMain() {
        mainPageFragmentViewModel.getApplicationOnMain();
    }

    private void requestOperations() {
        // the operations' categories (for choosing one) are fetched with them once a day
        GetPFMCategoriesRequest.checkNeedRequest(requestManager);
        sendRequest(PfmTapeRequest.getFirstOperations(PFM_HISTORY_COUNT)
                .addListener(new OperationRequestListener(this)));
    }

    private void showOperations() {
        // Null or empty hides the whole history block. Otherwise at most two non-null items are
        // copied: for [null, a, b, c], the preview gets [a, b].
        int size = operations == null ? 0 :operations.size();
        if (size == 0) {
            skeletonHistoryLoad.hide();
            historyBlock.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        } else {
            historyBlock.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            ArrayList<PfmOperation> selectedOperations = new ArrayList<>();
            for (PfmOperation operation : operations) {
                if (operation != null && selectedOperations.size() < NUMBER_ITEMS_IN_HISTORY_LIST) {
                    selectedOperations.add(operation);
                }
            }
            setData(selectedOperations);
        }

    }

    private void createDocumentsToSignBlock() {
        // When online signing is enabled, the cached response is read and the list is fetched only
        // once per process. Otherwise the view model produces an empty list, so the notices are
        // still driven by the observer below.
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        if (bankSettings != null && bankSettings.isSignOnlineAbsEnabled()) {
            mainPageViewModel.getDocumentsResponse();
            if (!FakturaApp.IS_DOCUMENTS_ALREADY_LOAD) {
                mainPageViewModel.getDocumentsForSignList();
            }
        } else {
            mainPageViewModel.makeEmptyDocumentsList();
        }

        mainPageViewModel.documentsToSignData().observe(getViewLifecycleOwner(), listDocumentType -> {
                noticeMainPage.startDocumentsToSign(listDocumentType);
            });
    }

    /**
     * Hides the skeleton in every case. The adapter is told to show progress only for 50 or more
     * items; an empty or null list hides both history views.
     */
    private void setData(@Nullable List<PfmOperation> aOperations) {
        skeletonHistoryLoad.hide();
        if (aOperations != null && !aOperations.isEmpty()) {
            pfmOperationsAdapter.setNeedProgress(aOperations.size() >= 50);
        } else {
            pfmOperationsAdapter.setNeedProgress(false);
            historyList.setVisibility(View.GONE);
            historyBlock.setVisibility(View.GONE);
        }
        pfmOperationsAdapter.setDataList(aOperations);

        pfmOperationsAdapter.notifyDataSetChanged();

    }

    /**
     * While the content view still has an animation, the check is retried every 100 ms, and the
     * operations are shown once the animation is gone.
     */
    private void showOperationsSync() {
        View contentView = viewState.getContent();
        Animation a      = contentView.getAnimation();

        // Если анимация еще запущена, то показываем операции позже
        if (a != null) {
            contentView.postDelayed(this::showOperationsSync, 100);
        } else {
            showOperations();
        }
    }

    /**
     * The clicked object must be a CategoryType. A null fragment from getPayFragmentByCategory
     * means the click does nothing.
     */
    private void onCategoryClick(Object object) {
        String name = getAnalyticsFragmentName();
        AnalyticsClickView.sendClickViewEventWithMethodName(name,
                StringUtils.getEnglishLocaleString(((CategoryType) object).getName()));
        Fragment fragment = CategoryType.getPayFragmentByCategory(getContext(), (CategoryType) object,
                getAnalyticsFragmentName());
        if (fragment != null) {
            // A TransferModeBottomSheetDialog is shown as a bottom sheet, and only while the
            // fragment is added. A ModeDialog is pushed with a null second argument; any other
            // fragment is pushed with this.
            if (fragment instanceof TransferModeBottomSheetDialog) {
                if (isAdded()) {
                    ((TransferModeBottomSheetDialog) fragment).show(getParentFragmentManager(), "up");
                }
            } else {
                addToBackStack(fragment, fragment instanceof ModeDialog ? null : this);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle out) {
        super.onSaveInstanceState(out);
        out.putParcelableArrayList(OPERATIONS_KEY, operations);
        out.putParcelableArrayList(TEMPLATES_KEY, templates);
        out.putParcelable(CREDIT_APPLICATION_KEY, creditApplicationOnMain);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_home", null);
    }

    @Override
    public void onRefresh() {
        templates = null;
        bannersFragment.onBankChanged();
        requestTemplates();
        sendRequest(getFinancesRequest);
        if (notification != null && notification.getVisibility() == View.VISIBLE) {
            sendUnreadMessagesRequest();
        }
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        if (bankSettings != null) {
            requestOperations();
        }
        if (bankSettings != null && bankSettings.isOpenCreditEnabled()) {
            updateApplicationOnMain();
        }
    }


    @Override
    public void onDestroyView() {
        unregisterReceivers();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // unregisterReceivers runs here as well, after super.onDestroy, and the view model's own
        // cleanup follows.
        super.onDestroy();
        unregisterReceivers();
        mainPageViewModel.onDestroy();
    }

    private void unregisterReceivers() {
        // Without a context nothing is unregistered. This mirrors the registration check in
        // onCreateView.
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.unregisterReceiver(templateReceiver);
            lbm.unregisterReceiver(historyReceiver);
            lbm.unregisterReceiver(creditOnMainReceiver);
        }
    }


    @Override
    public void onResume() {
        // The banner is shown again on every resume, and the text-buffer analytics run each time.
        super.onResume();
        bannersFragment.showBanner();
        new TextBufferAnalytic(this).executeFromMain();
    }

    @Override
    public PfmOperation getOperationById(long aId) {
        if (operations != null) {
            for (PfmOperation pfmOperation : operations) {
                if (pfmOperation != null && aId == pfmOperation.getPfmOperationId()) {
                    return pfmOperation;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onPositiveButtonClicked(int requestCode, @Nullable Bundle data) {
        // Only the notification-permission dialog is handled here: the positive button opens the
        // system notification settings, and any other code goes to the base class.
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            ActionUtils.goToNotificationsSettings(getActivity());
            return true;
        }

        return super.onPositiveButtonClicked(requestCode, data);
    }

    @Override
    public boolean onCancelButtonClicked(int requestCode, @Nullable Bundle data) {
        // Cancelling the notification dialog only logs the denial and reports the event as
        // handled.
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            Analytics.logEvent("user_denied_notifications");
            return true;
        }

        return super.onCancelButtonClicked(requestCode, data);
    }

    private void createStoriesList(final @NonNull View view) {
        RecyclerView storiesList = view.findViewById(R.id.stories_list);
        storiesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        storiesList.setNestedScrollingEnabled(false);

        // The new-product story is static only when the product is not shown elsewhere and its
        // remote position is IN_STORY.
        boolean isStaticNewProduct = (!mainPageViewModel.getNewProductVisibility()
                && newProductPosition == NewProductPlaceType.IN_STORY);
        boolean isStaticZeroStory = FeatureToggleHelper.isShowZeroStory();
        boolean isStaticMoneyForPayday = BanksHelper.getSelectedBank() != null &&
                BanksHelper.getSelectedBank().getSettings().isMoneyBeforeSalaryEnabled();

        StoryAdapterCallback adapterCallback = new StoryAdapterCallback(this);

        StoryAdapter adapter = new StoryAdapter(adapterCallback, isStaticZeroStory, isStaticNewProduct, isStaticMoneyForPayday);
        // The first stories result hides the skeleton; the raw cast assumes the list holds the
        // items StoryAdapter expects.
        mainPageViewModel.getStoriesListData().observe(getViewLifecycleOwner(), stories -> {
            if (skeletonStories != null) skeletonStories.hide();
            adapter.setItems((ArrayList) stories);
        });
        storiesList.setAdapter(adapter);

        // The skeleton wraps the adapter just set, so it must run after setAdapter.
        startStoriesListSkeletonAnimation(storiesList);
    }


    private void createHistoryOperationList(View view) {
        //главная-последние_операции-все_операции
        view.findViewById(R.id.history_header_all).setOnClickListener(v -> {
            Analytics.logEvent("story_tap_all");
            addToBackStack(OperationsFragment.newInstance(), this);
        });
        //главная-последние_операции-заголовок_блока
        view.findViewById(R.id.history_block_title).setOnClickListener(v -> {
            Analytics.logEvent("story_tap_title");
            addToBackStack(OperationsFragment.newInstance(), this);
        });

        historyBlock = view.findViewById(R.id.constr_history_main_page);

        historyList = view.findViewById(R.id.recent_operation_list);
        historyList.setNestedScrollingEnabled(false);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Built with the current operations field, which may be null or restored at this point.
        pfmOperationsAdapter = new PfmOperationsAdapter(this, operations, null,
                                                        false, true,
                                                        true, this);
        historyList.setAdapter(pfmOperationsAdapter);
        // Creates skeletonHistoryLoad, which setData and updateOperations later hide or show.
        startHistoryListSkeletonAnimation(historyList);

        BalloonMaker recentOperationsBubble = new BalloonMaker();
        recentOperationsBubble.showBalloon(historyList, getViewLifecycleOwner(),
                                           RECENT_OPERATIONS_CONTEXT_MENU_OBJECT,
                                           RECENT_OPERATIONS_CONTEXT_MENU);
    }

    private void createFinancesBlock(View view) {
        //главная-мои_финансы-заголовок_блока
        view.findViewById(R.id.finances_block_title).setOnClickListener(v -> {
            Analytics.logEvent("mp_finances_block_title");
            addToBackStack(FinancesFragment.newInstance(), this);
        });
        //главная-мои_финансы-все_финансы
        RobotoTextView headerAllTextView = view.findViewById(R.id.finances_header_all);
        headerAllTextView.setOnClickListener(v -> {
            Analytics.logEvent("mp_finances_header_all");
            addToBackStack(FinancesFragment.newInstance(), this);
        });
        headerAllTextView.setVisibility(mainPageViewModel.getFinancesHeaderAllVisibility() ? View.VISIBLE : View.GONE);
        createFinancesList(view);
    }

    private void createFinancesList(@NonNull View view) {
        RecyclerView financesList = view.findViewById(R.id.finances_list);
        financesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        financesList.setNestedScrollingEnabled(false);

        //Баннер "открыть новый продукт" показывается, если витрина продуктов не запрещена настройками банка
        boolean isNewProductVisible = (BanksHelper.getSelectedBankSettings() == null
                || BanksHelper.getSelectedBankSettings().isAllowShowProductShowcaseFragment())
                && mainPageViewModel.getNewProductVisibility();
        boolean isMoneyForPayday = FeatureToggleHelper.isShowDepositOnMainPage();

        financeAdapter = new FinanceAdapter(financeAdapterCallback, isNewProductVisible, newProductPosition,
                                            isMoneyForPayday);
        financesList.setAdapter(financeAdapter);

        // The card under the finances list is shown only for the UNDER_FINANCE position; otherwise
        // it keeps its layout visibility.
        if (isNewProductVisible && newProductPosition == NewProductPlaceType.UNDER_FINANCE) {

            openNewProduct.setVisibility(View.VISIBLE);
            openNewProduct.setOnClickListener(v -> {
                Analytics.logEvent("click_add_new_product_under_finance");
                innerClick(ProductShowcaseFragment.newInstance());
            });
        }
    }

    /**
     * Hands the accounts from a products response to the view model.
     */
    private void updateAccounts(ArrayList<Account> accounts) {
        mainPageViewModel.updateAccounts(accounts);
    }

    private void switchToPush() {
        // Without a context nothing happens. With notifications enabled, a local notice tells the
        // user about the switch; otherwise the denial is logged and a dialog offers the settings
        // screen.
        final Context context1 = getContext();
        if (context1 == null) return;

        if (NotificationManagerCompat.from(context1).areNotificationsEnabled()){
            PushRegisterHelper.sendLocalNotification(context1, R.string.was_switched_to_push);
        } else {
            Analytics.logEvent("notif_was_dis_when_user_was_switched");

            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Targets this fragment with NOTIFICATION_PERMISSION_REQUEST_CODE, so the button
                // callbacks above receive the result.
                SimpleDialogFragment
                        .createBuilder(activity)
                        .setMessage(getString(R.string.allow_application_send_notifications))
                        .setPositiveButtonText(R.string.settings)
                        .setNegativeButtonText(R.string.denied)
                        .setTargetFragment(this, NOTIFICATION_PERMISSION_REQUEST_CODE)
                        .show();
            }
        }
    }

    /**
     * Filters the products through UtilsKt before passing them to the adapter; financeAdapter must
     * already exist.
     */
    private void showFinances(ProductsInfo productsInfo) {
        ArrayList<Product> items = UtilsKt.getFilteredProducts(productsInfo);
        financeAdapter.setItems(items);
    }

    private void startHistoryListSkeletonAnimation(RecyclerView historyList) {
        // Shows two stub rows, the same number as the preview limit, until setData hides the
        // skeleton.
        skeletonHistoryLoad = Skeleton.bind(historyList)
                .adapter(historyList.getAdapter())
                .load(R.layout.item_recent_operation_stub_mini)
                .color(R.color.white_A20_color_filter)
                .count(2)
                .angle(SHIMMER_ANGLE)
                .show();
    }

    private void startStoriesListSkeletonAnimation(RecyclerView storiesList){
        // Four story stubs stay visible until the first stories list arrives.
        skeletonStories = Skeleton.bind(storiesList)
                .adapter(storiesList.getAdapter())
                .load(R.layout.item_story_stub)
                .color(R.color.white_A20_color_filter)
                .count(4)
                .angle(SHIMMER_ANGLE)
                .show();
    }

    private void setPaymentsData() {
        // Builds the grid in order: transfers, then QR pay, then me-to-me, then payments. Each
        // added entry needs bank settings and a non-null transfers list, and the list is changed
        // in place.
        String category = ServicesDbHelper.getCategories();
        List<CategoryType> availableTransfers = CategoryType.getAvailableTransfers(category, true);
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        if (bankSettings != null && (bankSettings.isQrPayEnabled() || bankSettings.isTransferQrFpsEnabled())
                && availableTransfers != null) {
            availableTransfers.add(CategoryType.QR_PAY);
        }
        if (bankSettings != null && bankSettings.isMe2meRequestEnabled()
                && availableTransfers != null) {
            availableTransfers.add(CategoryType.FPS_ME2ME);
        }
        List<CategoryType> availablePayments = CategoryType.getAvailablePayment(category);
        if (availableTransfers != null && availablePayments != null) {
            availableTransfers.addAll(availablePayments);
        }
        // An empty or missing list leaves the grid's current adapter unchanged.
        if (availableTransfers != null && !availableTransfers.isEmpty()) {
            transfersAndPaymentsGrid.setAdapter(new CategoryAdapter(getContext(), 0, UtilsKt.filterCategoryTypes(availableTransfers), null, null));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Logs the permission outcome first, then forwards it to collectHelper when one exists,
        // then to the base class.
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, getAnalyticsFragmentName());
        if (collectHelper != null) {
            collectHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the geo permission and for voice recognition are not passed to
        // collectHelper; every result still reaches the base class.
        if (collectHelper != null
                && requestCode != PermissionType.GEO.getRequestPermission()
                && requestCode != VOICE_RECOGNIZE_SPEECH) {
            collectHelper.onActivityResult(requestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fires after GetRegionsAndCategories completes and rebuilds the grid from the updated
     * categories.
     */
    protected static class PaymentsRequestListener extends OverContentRequestListener<MainPageFragment> {

        PaymentsRequestListener(MainPageFragment mainPageFragment) {super(mainPageFragment);}

        @Override
        public void setBundle(Bundle resultData) {
            fragment.setPaymentsData();
        }
    }

    /**
     * Слушатель запроса операций из ПФМ.
     */
    private static class OperationRequestListener extends PartOfContentRequestListener<MainPageFragment> {

        OperationRequestListener(MainPageFragment mainPageFragment) {
            super(mainPageFragment);
        }

        /**
         * Returns null so this listener sets no view state of its own for the operations request.
         */
        @Override
        protected ViewState getViewState() {
            // Не используем ViewState для установки состояния OperationRequestListener.
            return null;
        }

        @Override
        public void setBundle(Bundle resultData) {
            // A missing list in the response sets operations to null, and showOperationsSync then
            // hides the history block.
            PfmOperationsList responce = resultData.getParcelable("pfm.extra.operations");
            fragment.operations = responce == null ? null : responce.getPfmOperations();
            fragment.showOperationsSync();
        }
    }

    /**
     * Слушатель запроса продуктов
     */
    private static class FinancesRequestListener extends OverContentRequestListener<MainPageFragment> {

        FinancesRequestListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle bundle) {
            // The parcelable under this key is cast to ProductsInfo. A ClassCastException is
            // logged with the whole result bundle and leaves the earlier products in place.
            try {
                ProductsInfo products = bundle.getParcelable("com.ftc.faktura.extra.productResponse");
                fragment.productsInfo = products;
                // Only a non-null result updates the accounts, the payment banners for the
                // selected bank, the view model and the notices, and then redraws the finances
                // list.
                if (fragment.productsInfo != null) {
                    fragment.updateAccounts(products.accounts);
                    BannerContainer.definePaysBanners(BanksHelper.getSelectedBankId(), products.accounts);
                    fragment.mainPageViewModel.updateProductInfo(fragment.productsInfo);
                    fragment.mainPageViewModel.updateNotifications();
                    fragment.showFinances(products);
                }
            } catch (ClassCastException exception) {
                Bundle data = new Bundle();
                data.putBundle("resultData", bundle);
                Analytics.logEvent("ProductsInfo_class_cast_exception", data);
            }
        }
    }

    private static class StranaExpressListener extends FragmentNotVisibleRequestListener<MainPageFragment> {
        /**
         * View model passed in at construction; setBundle itself reaches the notices through the
         * fragment.
         */
        IMainPageViewModel viewModel;

        StranaExpressListener(MainPageFragment fragment, IMainPageViewModel viewModel) {
            super(fragment);
            this.viewModel = viewModel;
        }

        @Override
        public void setBundle(Bundle resultData) {
            StranaExpressDeptData deptData = resultData.getParcelable("json/getStranaExpressDebtData");
            // A notice is shown only for the PROCESSED or EMPTY status with a positive debt sum.
            // For example, a sum of 0 or null shows nothing.
            if ((deptData.mapStatus() == StranaExpressDeptData.StatusType.PROCESSED ||
                    deptData.mapStatus() == StranaExpressDeptData.StatusType.EMPTY)
                    && deptData.getDebtSum() != null && deptData.getDebtSum() > 0) {
                ArrayList<StranaExpressDeptData> listData = new ArrayList<>();
                listData.add(deptData);
                fragment.noticeMainPage.startMoneyForPaydayNotices(listData);

            }
        }
    }
}
