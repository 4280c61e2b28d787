/*
 * Hosts the app's main screens in a single content frame and switches them from drawer callbacks
 * and from two bottom navigation bars, one for logged-in use and one for the auth flow. The shared
 * view model, taken from Koin when the activity is built, drives which bars, items and dividers
 * are visible and which item is checked. Confirmation pushes arrive as in-process broadcasts and
 * go either to an open ConfirmDialog or to a system notification. A pending intent is kept in
 * savedIntent across recreation and replayed through IntentHelper after login or a bank change.
 * onPostCreate, onClick and onOptionsItemSelected all use drawerToggle, which only setContent
 * creates, so setContent must run before them.
 */
package ru.taltavia.faktura.multibank.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangePushId;
import ru.taltavia.faktura.multibank.api.datadroid.request.ObjectsLocationUpdate;
import ru.taltavia.faktura.multibank.api.db.LocationDbHelper;
import ru.taltavia.faktura.multibank.api.push.PushListenerService;
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper;
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.BannerContainer;
import ru.taltavia.faktura.multibank.model.PermissionType;
import ru.taltavia.faktura.multibank.model.User;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.IntroDialog;
import ru.taltavia.faktura.multibank.ui.dialog.PickAvatarDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SelectBankDialog;
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment;
import ru.taltavia.faktura.multibank.ui.fragment.EntryFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MoreSecurityFragment;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragment;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileViewModel;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkViewModel;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.multibank.util.shortcuts.Shortcuts;

public class MainActivity extends Hilt_MainActivity implements DrawerMenuLayout.Host,
        View.OnClickListener, PickAvatarDialog.IPickResult, IntroDialog.Host {

    public DrawerMenuLayout drawerList;

    /**
     * Passes the OtpMessage of a PUSH_FOR_CONFIRM broadcast to a shown ConfirmDialog; when no such
     * dialog exists or addOtp returns false, it posts a notification instead, so the code still
     * reaches the user.
     */
    protected class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)
                    && PUSH_FOR_CONFIRM.equals(action)) {
                final OtpMessage message = intent.getParcelableExtra("whole_message");
                final Fragment confirmDialog = FragmentHelper.getConfirmDialog(getSupportFragmentManager());
                // A null or non-ConfirmDialog fragment fails the instanceof test, and
                // short-circuiting means addOtp is only called on a real ConfirmDialog.
                if (!(confirmDialog instanceof ConfirmDialog && ((ConfirmDialog) confirmDialog).addOtp(message))) {
                    PushListenerService.sendNotification(getApplicationContext(), message);
                }
            }
        }
    }

    /**
     * Boxed Float, unboxed into the float radius in setBottomBlur.
     */
    private final static Float BLUR_RADIUS = 25f;
    public final static String SHORTCUT_LIST = "shortcut_list";
    /**
     * Action string used both when registering the receiver and when matching in onReceive, so
     * senders must broadcast this exact value.
     */
    public final static String PUSH_FOR_CONFIRM = "p_c_d";
    /**
     * Bundle key under which savedIntent survives recreation.
     */
    public final static String SAVED_INTENT = "s_int";
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Intent whose action is still to be carried out; it is replayed by doAction after the first
     * page or a bank change is shown, and persisted in onSaveInstanceState.
     */
    public Intent savedIntent;
    private BottomNavigationView bottomNavigationView, authMenu;
    private ProfileViewModel modelProfile;
    /**
     * Resolved from Koin during field initialisation, before onCreate, so observers set up in
     * onCreate can use it at once.
     */
    public final IMainActivityViewModel mainActivityViewModel = KoinJavaComponent.get(IMainActivityViewModel.class);
    /**
     * One instance is kept so the same object registered in onCreate can be unregistered in
     * onDestroy.
     */
    private final UpdateReceiver receiver = new UpdateReceiver();

    /**
     * Stays null until onCreate, which is why onNewIntent and doAction check it before delegating.
     */
    private IntentHelper intentHelper = null;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onNewIntent below, otherwise the null check there would drop the
        // launch intent.
        intentHelper = new IntentHelper(this);
        // On recreation the saved intent is restored and getIntent is not reprocessed, so the
        // launch intent is handled only on the first creation.
        if (savedInstanceState != null) {
            savedIntent = savedInstanceState.getParcelable(SAVED_INTENT);
        } else if (getIntent() != null) {
            onNewIntent(getIntent());
        }

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach
        // the receiver.
        final IntentFilter intFilt = ActionUtils.createIntentFilter(PUSH_FOR_CONFIRM);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intFilt);

        setBottomBlur();
        createBottomNavigationView();
        createBottomNavigationViewForAuth();

        createSchemeMark();
        createScreenMark();

        // The divider follows the view model's flag: true shows it, false removes it from layout.
        final View view = findViewById(R.id.menu_divider);
        mainActivityViewModel.bottomMenuDividerVisibilityData()
                .observe(this, aBoolean -> view.setVisibility(aBoolean ? View.VISIBLE : View.GONE));
        modelProfile = new ViewModelProvider(this).get(ProfileViewModel.class);

        // Gives ErrorHandler a DeepLinkViewModel scoped to this activity.
        ErrorHandler.setDeepLinkViewModel(new ViewModelProvider(this).get(DeepLinkViewModel.class));
        // The shortcut list is read from remote config every time, but app shortcuts are only set
        // up on API 25 and above, where the platform supports them.
        final String s = UtilsKt.getStringFromRemote(SHORTCUT_LIST);
        if (Build.VERSION.SDK_INT >= 25) {
            Shortcuts.INSTANCE.setUp(getApplicationContext(), s);
        }
    }

    private void createSchemeMark() {
        final HideEmptyTextView schemeMark = findViewById(R.id.schemeMark);
        schemeMark.setText(MarkHelper.INSTANCE.getText());
    }

    private void createScreenMark() {
        final HideEmptyTextView screenMark = findViewById(R.id.screenMark);
        // Empty updates are ignored, so the last non-empty text stays on screen.
        ScreenHelper.INSTANCE.getText().observe(this, (text) -> {
            if (!TextUtils.isEmpty(text)) {
                screenMark.setText(text);
            }
        });
    }

    @Override
    public void setContent(final Bundle savedInstanceState) {
        super.setContent(savedInstanceState);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);

        // The toggle ties the drawer to the toolbar's navigation button and is also fed options
        // and configuration events below.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(final View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard whenever the drawer opens so it does not cover the menu.
                UiUtils.hideKeyboard(MainActivity.this);
            }

            @Override
            public void onDrawerClosed(final View view) {
                super.onDrawerClosed(view);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Navigation button clicks go to onClick, which decides between opening the drawer and
        // going back.
        toolBar.setNavigationOnClickListener(this);
        // Only a fresh start puts the drawer into logged-out mode.
        if (savedInstanceState == null) {
            drawerList.unLogged(true);
        }
        // Outside the dev scheme the user cannot swipe the drawer open; programmatic openDrawer
        // calls still work.
        if (!FakturaApp.isDevScheme()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After syncing, the burger indicator is turned off so the toolbar shows an up arrow and
        // onClick takes its back branch.
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // move toolBar just below statusBar
        if (savedInstanceState != null) {
            // Runs 5 ms later, after restore, and only adds status-bar-height top padding when
            // none is present, so existing padding is not doubled.
            toolBar.postDelayed(() -> {
                if (toolBar.getPaddingTop() == 0) {
                    toolBar.setPadding(0, Metrics.getStatusBarHeight
                            (MainActivity.this), 0, 0);
                }
            }, 5L);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        // The app context may be null; the push branch checks it, the geo branch passes it on as
        // is.
        Context context = FakturaApp.getContext();

        // Handles the notification-settings and geo-permission request codes here; any other code
        // goes to the base class.
        if (requestCode == MainPageFragment.NOTIFICATION_PERMISSION_REQUEST_CODE) {
            //pushes
            if (context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                PushRegisterHelper.sendLocalNotification(context, R.string.was_switched_to_push);
            }
        } else if (requestCode == PermissionType.GEO.getRequestPermission()) {
            //geo permission
            boolean granted = PermissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                // Records that geo was granted, then opens MoreSecurityFragment as a back-stacked
                // screen; a denial just goes back.
                FakturaApp.getPrefs().edit().putBoolean("main_page_fragment_already_took_geo", true).apply();
                onDrawerItemClick(MoreSecurityFragment.newInstance(), false, 1);
            } else {
                onBackPressed();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected RequestManager requestDataOnLaunch() {
        // Adds to the base launch requests: the location database is initialised before
        // checkNeedRequest may queue a location update, then a push id change request is executed
        // on the same manager, which is returned.
        final RequestManager requestManager = super.requestDataOnLaunch();
        LocationDbHelper.initialize();
        ObjectsLocationUpdate.checkNeedRequest(FakturaApp.getPrefs(), requestManager);
        FakturaApp.crashlytics.log("DROID-10274, MainActivity: 157 ");
        requestManager.execute(new ChangePushId());

        return requestManager;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intentHelper != null) {
            intentHelper.onNewIntent(intent);
        }
    }

    public void doAction(Intent intent) {
        if (intentHelper != null) {
            intentHelper.doAction(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toggle gets the first chance to consume the item; otherwise the base class handles
        // it.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View v) {
        // With the burger shown the drawer opens; otherwise the arrow icon is restored and the tap
        // acts as Back.
        if (drawerToggle.isDrawerIndicatorEnabled()) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            setArrowToHomeIcon();
            onBackPressed();
        }
    }

    /**
     * settings -> home
     */
    @Override
    public void onBankChanged() {
        // An empty bank name leaves the stored name untouched; the main page is then reloaded as
        // the root and any pending intent replayed.
        final String selectedBankName = BanksHelper.getSelectedBankName();
        if (!TextUtils.isEmpty(selectedBankName)) {
            mainActivityViewModel.updateSelectedBankName(selectedBankName);
        }
        onDrawerItemClick(new MainPageFragment(), true, 0);
        doAction(savedIntent);
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes Back by closing; otherwise the main page content, which
        // selectScreen may have hidden, is shown again before the base back handling runs.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            final MainPageFragment mainPageFragment = FragmentHelper.getMainPageFragment(this);
            if (mainPageFragment != null) {
                final ViewState viewState = mainPageFragment.getViewState();
                if (viewState != null) {
                    viewState.contentShow();
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void returnToPrevious(FragmentManager fragmentManager) {
        super.returnToPrevious(fragmentManager);

        // Zero back stack entries means only the root fragment, added by replace without back
        // stack, is left.
        final boolean isOnMainPage = fragmentManager.getBackStackEntryCount() == 0;

        if (isOnMainPage) {
            drawerList.selectPreviousView();
        }
    }

    @Override
    public void onDrawerItemClick(Fragment item, final boolean isMain,
                                  final int attemptsCount) {
        final FragmentManager fm = getSupportFragmentManager();
        // Committing after state is saved would throw IllegalStateException, so in that case the
        // click is handed to FragmentHelper.wrapOnDrawerItemClick with its attempt count.
        if (!fm.isStateSaved()) {
            String tag = FragmentHelper.getTag(item);
            // The view model learns the target tag before the transaction so bars and dividers
            // match the new screen.
            mainActivityViewModel.updateElementsVisibility(tag);
            // A main item replaces the frame with no back stack entry; any other item is added on
            // top, the previous fragment hidden, and the step pushed to the back stack so Back
            // reveals it again.
            if (isMain) {
                FragmentHelper.removeAllExceptMain(fm);
                fm.beginTransaction()
                        .replace(R.id.content_frame, item, tag)
                        .commit();
            } else {
                Fragment prev = FragmentHelper.removeAllExceptMain(fm);
                final FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.content_frame, item, tag);
                if (prev != null) {
                    transaction.hide(prev);
                }
                transaction.addToBackStack(null)
                        .commit();
            }
            // Runs after commit for every successful switch, whatever the isMain value.
            checkFragmentBehaviour(item);
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        } else {
            FragmentHelper.wrapOnDrawerItemClick(item, isMain, attemptsCount);
        }
    }

    @Override public void onImageResult() {
        // A newly picked avatar makes the profile reload it.
        modelProfile.setUserAvatar(true);
    }

    @Override
    public void loggedAndShowFirstPage() {
        // Order matters: the main page is shown via onClosePromo and the drawer set to logged
        // before changeUiForMode, which reads the drawer's logged state.
        BannerContainer.checkPromoVisible("admitad_promo_visible");
        onClosePromo();
        drawerList.logged();
        changeUiForMode();
    }

    @Override
    public void onClosePromo() {
        onDrawerItemClick(MainPageFragment.newInstance(true), true, 0);
        // If the bank-selection dialog is not shown, the pending intent is replayed now;
        // onBankChanged also replays it.
        final boolean show = SelectBankDialog.firstLaunch(this, true);
        if (!show) {
            doAction(savedIntent);
        }
    }

    @Override
    public void onLogout(final boolean backToUnlogged, final boolean closeBankSession) {
        super.onLogout(backToUnlogged, closeBankSession);
        drawerList.unLogged(backToUnlogged);
        // changeUiForMode only acts when logged, so logout leaves the toolbar colour as it was.
        changeUiForMode();
    }

    @Override
    public void setUser(final User user) {
        EntryFragment.setUserFirstName(user.getFirstName());
        // Only a different user id clears the old avatar, refreshes the profile and stores the new
        // id and phone; name and MW flag are updated on every call.
        if (!EntryFragment.getUserId().equals(user.getUserId())) {
            PickAvatarDialog.deleteAvatar(this);
            modelProfile.setUserAvatar(true);
            EntryFragment.setUserId(user.getUserId());
            EntryFragment.setUserPhone(user.getPhone());
        }
        modelProfile.setUserName(user.getName());
        Session.getInstance().setMW(user.isMW());
    }

    public DrawerMenuLayout getDrawerList() {
        return drawerList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(receiver);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to keep its indicator in sync.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void changeUiForMode() {
        if (drawerList.isLogged()) {
            toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // savedIntent may be null; Bundle.putParcelable accepts that and the restore in onCreate
        // then yields null.
        outState.putParcelable(SAVED_INTENT, savedIntent);
    }

    // Set icon back to arrow (from burger)
    private void setArrowToHomeIcon() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_white_arrow_back);
        }
    }

    /**
     * Called by both bottom bars. Nothing happens if the back stack has no last fragment; when its
     * tag equals the target's, for example tapping Chat while ChatFragment is on top, the view
     * model is updated but no transaction is committed. Like onDrawerItemClick, it defers when
     * state is already saved.
     */
    public void selectScreen(final Fragment target, final boolean isMainPage) {
        final FragmentManager fm = getSupportFragmentManager();
        if (!fm.isStateSaved()) {
            Fragment source = FragmentHelper.getLastInBackStack(fm);
            if (source != null) {
                final String sourceTag = source.getTag();
                final String targetTag = FragmentHelper.getTag(target);
                mainActivityViewModel.updateElementsVisibility(targetTag);
                if (sourceTag != null && !sourceTag.equals(targetTag)) {
                    final MainPageFragment mainPageFragment = FragmentHelper.getMainPageFragment(this);
                    if (mainPageFragment != null) {
                        final ViewState viewState = mainPageFragment.getViewState();
                        if (viewState != null) {
                            // The main page content is hidden for every other target and shown
                            // again by onBackPressed.
                            if (!"MainPageFragment".equals(targetTag)) {
                                viewState.contentHide();
                            }
                        }
                    }
                    // Clears everything but the main page first, and the returned fragment is
                    // hidden in the non-main branch.
                    final Fragment prev = FragmentHelper.removeAllExceptMain(fm);
                    if (isMainPage) {
                        fm.beginTransaction()
                                .replace(R.id.content_frame, target, targetTag)
                                .commit();
                    } else {
                        final FragmentTransaction transaction = fm.beginTransaction();
                        transaction.add(R.id.content_frame, target, targetTag);

                        if (prev != null) {
                            transaction.hide(prev);
                        }
                        transaction.addToBackStack(null)
                                .commit();
                    }

                    checkFragmentBehaviour(target);
                }
            }
        } else {
            // Deferred with an attempt count of zero, as a fresh request.
            FragmentHelper.wrapOnDrawerItemClick(target, isMainPage, 0);
        }
    }

    public void bottomNavigationViewVisibility(boolean isActive) {
        if (isActive) {
            bottomNavigationView.setVisibility(View.VISIBLE);
        } else {
            bottomNavigationView.setVisibility(View.GONE);
        }
    }

    private void createBottomNavigationView() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // A null tint list keeps the icon drawables' own colours.
        bottomNavigationView.setItemIconTintList(null);

        mainActivityViewModel.getNavigationBarVisibility().observe(this, visible
                -> bottomNavigationView.setVisibility(visible ? View.VISIBLE : View.GONE));
        // Relies on menu order: index 3 is chat and index 2 is payments, so reordering the menu
        // resource breaks these lines.
        mainActivityViewModel.getChatVisibility().observe(this, visible
                -> bottomNavigationView.getMenu().getItem(3).setVisible(visible));
        // Payment visibility is read once here, not observed, so later changes need a new
        // activity.
        bottomNavigationView.getMenu().getItem(2).setVisible(mainActivityViewModel.getPaymentVisibility());
        mainActivityViewModel.currentNavigationBarSelectedItem().observe(this, index
                -> bottomNavigationView.getMenu().getItem(index).setChecked(true));


        // Returning false stops the view from checking the tapped item itself; the checked item
        // comes only from the currentNavigationBarSelectedItem observer.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            Fragment fragment = null;
            boolean isMainPage = false;
            try {
                switch (item.getItemId()) {
                    case R.id.navigation_main_page:
                        // Reflection failures are printed and leave fragment null, so the tap then
                        // does nothing.
                        fragment = MainPageFragment.class.newInstance();
                        isMainPage = true;
                        break;
                    case R.id.navigation_history_page:
                        Analytics.logEvent("story_tap_on_story_in_bottom_navigation");
                        fragment = OperationsFragment.newInstance();
                        break;
                    case R.id.navigation_chat_page:
                        fragment = ChatFragment.class.newInstance();
                        break;
                    case R.id.navigation_more_page:
                        fragment = MoreFragment.class.newInstance();
                        break;
                    case R.id.navigation_pay_page:
                        fragment = PaymentsWithTemplatesFragment.class.newInstance();
                        break;
                }
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
            if (fragment != null) {
                selectScreen(fragment, isMainPage);
            }
            return false;
        });
    }


    private void createBottomNavigationViewForAuth() {
        authMenu = findViewById(R.id.auth_navigation);
        // When this flag is set, checked and unchecked items are both white on the VIP background,
        // and the divider takes the same background.
        if (FakturaApp.isAbsolutVIP()) {
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_checked}
                    },
                    new int[]{
                            Color.WHITE,
                            Color.WHITE
                    }
            );
            authMenu.setBackground(new ColorDrawable(getResources().getColor(R.color.vip_bottom_navigation_background)));
            authMenu.setItemTextColor(colorStateList);
            authMenu.setItemIconTintList(colorStateList);
            findViewById(R.id.menu_divider).setBackground(new ColorDrawable(getResources().getColor(R.color.vip_bottom_navigation_background)));
        }
        mainActivityViewModel.getAuthBarVisibility().observe(this, visible
                -> authMenu.setVisibility(visible ? View.VISIBLE : View.GONE));
        mainActivityViewModel.currentAuthMenuSelectedItem().observe(this, index
                -> authMenu.getMenu().getItem(index).setChecked(true));
        // Same pattern as the main bar: false is returned and selection is driven by
        // currentAuthMenuSelectedItem.
        authMenu.setOnNavigationItemSelectedListener(item -> {
            Fragment fragment = null;
            boolean isMainPage = false;
            try {
                switch (item.getItemId()) {
                    case R.id.navigation_main_page:
                        fragment = GreetingsFragment.class.newInstance();
                        isMainPage = true;
                        break;
                    case R.id.navigation_chat_page:
                        fragment = ChatFragment.class.newInstance();
                        break;
                    case R.id.navigation_more_page:
                        fragment = MoreFragment.class.newInstance();
                        break;
                }
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
            if (fragment != null) {
                selectScreen(fragment, isMainPage);
            }
            return false;
        });
    }

    /**
     * Blurs the content root behind the BlurView with RenderScript at radius 25, using the window
     * background as the clear colour, and recomputes the transformation matrix as views move.
     */
    private void setBottomBlur() {
        BlurView blurView = findViewById(R.id.blurView);
        float radius = BLUR_RADIUS;
        final View decorView = getWindow().getDecorView();
        final ViewGroup rootView = decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();
        blurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurRadius(radius)
                .setHasFixedTransformationMatrix(false);
    }
}
