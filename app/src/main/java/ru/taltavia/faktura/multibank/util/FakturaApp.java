/*
 * Application class that starts the app's services when the process starts and acts as a static
 * hub for the rest of the code. onCreate sets up crash reporting, remote config, push channels,
 * analytics, dependency injection and optional monitoring and AppMetrica SDKs. It then reads the
 * bank code from resources into the static applicationCode, which every isXxx check compares
 * case-insensitively. An ActivityLifecycleHandler registered there tracks the current
 * BaseActivity, which getContext, onBankChanged, setLanguage and changeApp rely on; with no
 * tracked activity, getContext falls back to the application context, and onBankChanged and
 * changeApp do nothing. Persisted flags live in two private SharedPreferences files, one returned
 * by getPrefs and one by getKeysPrefs.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.group_ib.sdk.MobileSdk;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.hilt.android.HiltAndroidApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.koin.java.standalone.KoinJavaStarter;

import ru.taltavia.faktura.multibank.ModuleKt;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.push.PushListenerService;
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.lottie_master.LottieMaster;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.root.RootCheckerImpl;
import ru.taltavia.faktura.multibank.util.stub.StubHelper;
import ru.taltavia.faktura.multibank.util.stub.interceptor.MainInterceptor;

@HiltAndroidApp
public class FakturaApp extends Hilt_FakturaApp {

    /**
     * Passed to remote config as the minimum fetch interval, so cached values are reused for up to
     * 3600 seconds between fetches.
     */
    public static final int DURATION = 60 * 60; // in seconds (1 hour)
    public static final String AB_TEST = "abtest";
    public static final String CURRENT_VERSION_PREFS_KEY = "current_version_prefs_key";
    private static final String VENETS = "venets-bank";
    private static final String ZERO = "0";
    private static final String NSKBL = "nskbl";
    private static final String EXPOBANK = "expobank";
    private static final String ALEF = "alefbank";
    private static final String RESOKREDIT = "resocredit";
    private static final String MFKBANK = "mfk-bank";
    private static final String KBHMB = "kbhmb";
    private static final String RMP = "rmp";
    private static final String SDM = "sdm";
    public static final String DEMO_SCHEME = "demo";
    public static final String PROD_SCHEME = "prod";
    public static final String DEV_SCHEME = "dev";
    public static final String ABSOLUTBANK = "absolutbank";
    public static final String ABSOLUTBANKVIP = "absolutbankvip";
    public static final String APP_PREFS = "app_preference";
    public static final String GCM_PREFS = "gcm_preference";
    public static final String SHOULD_SHOW_LOGIN_ANIMATION = "should_show_login_animation";
    private static final String LANTA = "lanta";
    private static final String ETB = "etbank";
    private static final String IPOTEKA24 = "ipoteka24";
    private static final String AVTOGRADBANK = "avtogradbank";
    private static final String RAZVITIESTOLICA = "razvitie-stolica";
    private static final String VESTA = "vesta";
    private static final String ALEXBANK = "alexbank";
    private static final String AKCEPT = "akcept";
    private static final String BMWBANK = "bmwbank";
    private static final String AGROPROMKREDIT = "apkbank";
    private static final String NS_ONLINE_BANK = "nsbank";
    private static final String MARITIMEBANK = "maritimebank";
    private static final String DERZHAVA = "derzhava";
    private static final String PSKB = "pscb";
    private static final String CHEILD = "chelindbank";
    public static final String KEY_WORD_FOR_FIND_J4PLUS_AND_J6PLUS = "SM-J";
    public static final String DEVICE_NAME_NOKIA_2_1 = "Nokia 2.1";
    public static final String DEVISE_NAME_VSMART_START = "Star";
    private static final String MULTYAPP_USERS_ANALYTICS_PREFS_KEY = "multyapp_users_analytics_prefs_key";
    public static final String SPECIAL_INTERFACE_COUNT = "special_interface_count";
    public static final String SPECIAL_INTERFACE = "special_interface";
    /**
     * Static state shared across the process; it lives only as long as the process and starts from
     * these initial values on every launch.
     */
    public static Boolean isAppGallery = false;
    public static Boolean isMark = true;
    public static String urlPrefixForDownloadStatic = "";
    public static FirebaseCrashlytics crashlytics;
    public static String applicationCode;
    public static boolean NEED_DISABLE_FADE_ANIMATION = false;
    public static boolean isEnableAppMetrica = false;
    public FirebaseRemoteConfig firebaseRemoteConfig;
    public static boolean IS_STORIES_ALREADY_LOAD = false;
    public static boolean IS_DOCUMENTS_ALREADY_LOAD = false;
    public static boolean LOGGED = false;
    /**
     * Set once in onCreate, from a resource flag or from the default "0" code.
     */
    private static boolean hasFullscreenBg;
    /**
     * True only in a dev scheme with the autonomous_mode preference set; see setTestMode.
     */
    private static boolean isTestMode = false;
    private static Location lastKnownLocation;
    /**
     * Stays null until onCreate assigns it; isRoot dereferences it.
     */
    public RootCheckerImpl rootChecker;
    /**
     * Stays null if the monitoring SDK is not enabled or its start throws, which turns onLogin and
     * onLogout into no-ops.
     */
    private MobileSdk groupIbSdk;

    /**
     * Static forwarder to StubHelper that registers a mock response file for the given last
     * section and request type.
     */
    public static void addStubRequest(String lastSection, String mockResponseJSONFileName,
                                      MainInterceptor.RequestType type) {
        StubHelper.addStubRequest(lastSection, mockResponseJSONFileName, type);
    }

    /**
     * True only for the "0" code, the same value that onCreate treats as always having a
     * fullscreen background.
     */
    public static boolean isDefault() {
        return ZERO.equalsIgnoreCase(applicationCode);
    }

    /**
     * Registered in onCreate; it is the single source for the current BaseActivity and for the
     * foreground state.
     */
    private final ActivityLifecycleHandler callbacks = new ActivityLifecycleHandler();

    public static Gson gson = new Gson();

    /**
     * Can be null; the callers below check for that.
     */
    public BaseActivity getCurrentBaseActivity() {
        return callbacks.getBaseActivity();
    }

    /**
     * Forwards a bank change to the tracked activity only; if none is tracked, the notification is
     * dropped, not queued.
     */
    public void onBankChanged() {
        final BaseActivity activity = FakturaApp.getInstance().getCurrentBaseActivity();
        if (activity != null) {
            activity.onBankChanged();
        }
    }

    public ActivityLifecycleHandler getCallbacks() {
        return callbacks;
    }

    public static FakturaApp getInstance() {
        return (FakturaApp) instance;
    }

    public static boolean hasFullscreenBg() {
        return hasFullscreenBg;
    }

    public static boolean isApplicationInForeground() {
        return getInstance().getCallbacks().isApplicationInForeground();
    }

    /**
     * Private APP_PREFS file; here it holds the version marker, the change-app counter and the
     * multi-app and special-interface flags.
     */
    public static SharedPreferences getPrefs() {
        return getAppContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAvailableCustomProgressbar() {
        return isAbsolutVIP();
    }

    /**
     * A separate private file under GCM_PREFS, kept apart from getPrefs.
     */
    public static SharedPreferences getKeysPrefs() {
        return getAppContext().getSharedPreferences(GCM_PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isTestMode() {
        return isTestMode;
    }

    /**
     * Starts the MobileSdk with a customer id built from a fixed prefix and the bank's BIC
     * resource, and enables cell, access point, location and activity collection. Any exception is
     * printed and leaves groupIbSdk null.
     */
    private void startGroupib() {
        try {
            groupIbSdk = MobileSdk.init(getApplicationContext())
                    .setCustomerId("cft-a-" + getContext().getString(R.string.single_bank_bic))
                    .setTargetURL("https://sbbe.group-ib.ru/api/fl")
                    .enableCapability(MobileSdk.Capability.CellsCollectionCapability)
                    .enableCapability(MobileSdk.Capability.AccessPointsCollectionCapability)
                    .enableCapability(MobileSdk.Capability.LocationCapability)
                    .enableCapability(MobileSdk.Capability.ActivityCollectionCapability)
                    .run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the code read in onCreate; every isXxx check below reads the current value at call
     * time.
     */
    public static void setApplicationCode(String applicationCode) {
        FakturaApp.applicationCode = applicationCode;
    }

    public static String getApplicationCode() {
        return applicationCode;
    }

    /**
     * Each of these checks compares applicationCode case-insensitively against one constant, so a
     * null code makes all of them return false.
     */
    @SuppressWarnings("unused")
    public static boolean isExpo(){
        return EXPOBANK.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isLanta(){
        return LANTA.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isEtb(){
        return ETB.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isAbsolut(){
        return ABSOLUTBANK.equalsIgnoreCase(applicationCode);
    }
    /**
     * Requires both the absolutbank code and the is_vip_custom resource flag; isAbsolutOrdinary is
     * its complement within the same code.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static boolean isAbsolutVIP(){
        return ABSOLUTBANK.equalsIgnoreCase(applicationCode) && getAppContext().getResources().getBoolean(R.bool.is_vip_custom);
    }

    @SuppressWarnings("unused")
    public static boolean isAbsolutOrdinary() {
        return ABSOLUTBANK.equalsIgnoreCase(applicationCode) && !getAppContext().getResources().getBoolean(R.bool.is_vip_custom);
    }
    @SuppressWarnings("unused")
    public static boolean isRmp(){
        return RMP.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isResokreditbank(){
        return RESOKREDIT.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isMfkBank(){
        return MFKBANK.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isSdm(){
        return SDM.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isBmw(){
        return BMWBANK.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isAgropromkredit(){
        return AGROPROMKREDIT.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isKbhmb(){
        return KBHMB.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isMaritimebank(){
        return MARITIMEBANK.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isNskbl(){
        return NSKBL.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isNsOnlinebank(){
        return NS_ONLINE_BANK.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isIpoteka24(){
        return IPOTEKA24.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isAvtograbank(){
        return AVTOGRADBANK.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isRazvitistolica(){
        return RAZVITIESTOLICA.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isVesta(){
        return VESTA.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isAlefbank(){
        return ALEF.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isAlexbank(){
        return ALEXBANK.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isAkcept(){
        return AKCEPT.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isVenets() {
        return VENETS.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isDerzhava() {
        return DERZHAVA.equalsIgnoreCase(applicationCode);
    }
    @SuppressWarnings("unused")
    public static boolean isPskb() {
        return PSKB.equalsIgnoreCase(applicationCode);
    }

    @SuppressWarnings("unused")
    public static boolean isChelid() {
        return CHEILD.equalsIgnoreCase(applicationCode);
    }

    /**
     * Read from a resource instead of applicationCode, so it does not depend on the code checks
     * above.
     */
    public static boolean isAutobank() {
        return getContext().getResources().getBoolean(R.bool.is_autobank);
    }

    /**
     * The scheme checks are fixed constants in this build: only prod is true, so isRoot depends on
     * the root checker alone and test mode stays off.
     */
    public static boolean isDemoScheme() {
        return false;
    }

    public static boolean isProdScheme() {
        return true;
    }

    public static boolean isDevScheme() {
        return false;
    }

    /**
     * Applies the locale to the application and the current activity (null if none) through
     * LanguageUtils, then passes the same code to defineIsRu.
     */
    public static void setLanguage(String language) {
        LanguageUtils.updateBaseContextLocale(instance, language, getInstance().getCurrentBaseActivity());
        defineIsRu(language);
    }


    public static Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    public static void setLastKnownLocation(Location lastKnownLocation) {
        FakturaApp.lastKnownLocation = lastKnownLocation;
    }

    /**
     * Logs the language of the configuration's first locale to analytics: the text "null" for a
     * null configuration, a null value for an empty locale list. It then returns the stored
     * LanguageUtils key if there is one, otherwise the superclass's choice.
     */
    @Override
    protected String getLanguage(Configuration configuration) {

        if (configuration == null) {
            Analytics.logEventWithInfo("language_configuration", "null");
        } else {
            LocaleList localeList = configuration.getLocales();
            Analytics.logEventWithInfo("language_configuration", localeList.isEmpty() ? null : localeList.get(0).getLanguage());
        }

        String resultLanguage = LanguageUtils.getLanguageKey();

        if (resultLanguage == null) {
            return super.getLanguage(configuration);
        } else {
            return resultLanguage;
        }
    }

    /**
     * Prefers the current activity's base context, so lookups go through the activity; falls back
     * to the application context before any activity is tracked.
     */
    public static Context getContext() {
        FragmentActivity activity = (FakturaApp.getInstance()).getCurrentBaseActivity();
        return activity == null ? FakturaApp.getInstance().getApplicationContext() : activity.getBaseContext();
    }

    /**
     * Opens the store page of the sibling package whose suffix is bankName. If starting the
     * market-scheme intent throws, for example when no app handles it, it retries with the store's
     * web page. Does nothing without a current activity.
     */
    public static void changeApp(String bankName) {
        BaseActivity activity = FakturaApp.getInstance().getCurrentBaseActivity();
        if (activity != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.taltavia.faktura." + bankName)));
            } catch (Exception e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.taltavia.faktura." + bankName)));
            }
        }
    }

    /**
     * Logs the app version, the store flag, push-service availability and device details, then
     * saves the version string so onCreate sends this event only once per version.
     */
    private void sendGoogleServicesAvailableAnalytics(){
        Bundle bundle = new Bundle();
        bundle.putString("appver", getVersionName());
        bundle.putBoolean("is_app_gallery", isAppGallery);
        bundle.putBoolean("is_enabled_google_services",  PushRegisterHelper.checkPushServicesAvailable(getContext()));
        bundle.putString("device_manufacturer", Build.MANUFACTURER);
        bundle.putString("device_model", Build.MODEL);
        bundle.putInt("device_os_version", Build.VERSION.SDK_INT);

        Analytics.logEvent("google_services_available_analytics", bundle);
        getPrefs().edit()
                .putString(CURRENT_VERSION_PREFS_KEY,
                        "4.23.3")
                .apply();
    }

    /**
     * Tags the monitoring session with the user's reg number and session id; any failure,
     * including a missing user, is only printed.
     */
    public void onLogin(LoginResponse info) {
        if (groupIbSdk != null) {
            try {
                groupIbSdk.setAttribute("user_id", info.getUser().getRegNumber());
                groupIbSdk.setSessionId(info.getUser().getSessionUuid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the session id that onLogin set.
     */
    public void onLogout() {
        if (groupIbSdk != null) {
            try {
                groupIbSdk.setSessionId("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the names of installed packages that contain "faktura", this app included, so a
     * count above 1 means another such app is present.
     */
    public static List<String> getFakturaApps(){
        List<String> fakturaApps = new ArrayList<>();
        List<ApplicationInfo> packageList = getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo: packageList) {
            if (packageInfo.packageName.contains("faktura")){
                fakturaApps.add(packageInfo.packageName);
            }
        }
        return fakturaApps;
    }

    /**
     * Each call increments a persisted counter before checking it. The first call stores 1 and
     * returns true, the second stores 2 and returns true, and the third stores 3 and returns
     * false, as do all later calls. For the VIP variant it always returns true and leaves the
     * counter untouched.
     */
    public static boolean isAvailableChangeAppDialog() {
        if (isAbsolutVIP()) return true;
    
        int count = getPrefs().getInt(SPECIAL_INTERFACE_COUNT, 0);
        getPrefs().edit().putInt(SPECIAL_INTERFACE_COUNT, ++count).apply();
    
        return count <= 2;
    }

    /**
     * Needs rootChecker, so it is valid only after onCreate.
     */
    public boolean isRoot() {
        return isProdScheme() && rootChecker.isRooted();
    }

    /**
     * Evaluates to false in this build because isDevScheme returns false.
     */
    private void setTestMode() {
        isTestMode = isDevScheme() && getPrefs().getBoolean("autonomous_mode", false);
    }

    private void initRequestInterceptor() {
        StubHelper.initMainInterceptor();
    }

    @Override
    public void onCreate() {
        // The generated Hilt base does its injection here, so it runs before anything else.
        super.onCreate();

        // No activity is tracked yet, so getContext returns the application context.
        rootChecker = new RootCheckerImpl(getContext());

        LottieMaster lottieMaster = new LottieMaster();
        lottieMaster.preload();

        FakturaApp.urlPrefixForDownloadStatic = getAppContext().getResources().getString(R.string.mobws_static_url_prefix);

        ViewTarget.setTagId(R.id.glide_tag);

        // Firebase is initialized before the Crashlytics and Remote Config instances are requested
        // below.
        FirebaseApp.initializeApp(getApplicationContext());

        crashlytics = FirebaseCrashlytics.getInstance();

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(DURATION)

                .build();

        // Settings, fetch and defaults are all asynchronous and started back to back; nothing here
        // waits for the fetch to finish.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.fetchAndActivate();
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Copies the two remote values into APP_PREFS under the same keys.
        FakturaApp.getPrefs().edit().putString("remoteKey", UtilsKt.getStringFromRemote("remoteKey")).apply();
        FakturaApp.getPrefs().edit().putString("remotePinListKey", UtilsKt.getStringFromRemote("remotePinListKey")).apply();

        PushListenerService.createChannels(this);
        PushListenerService.registerPushHandler();
        Session.getInstance();

        Analytics.init(getApplicationContext());

        versionName = "4.23.3";

        // applicationCode is null until this line, so any isXxx check or isDefault called earlier
        // in onCreate finds no match; the checks further down run after it.
        applicationCode = getString(R.string.application_code);

        // True when the resource flag is set or the app is the default "0" build.
        hasFullscreenBg = getResources().getBoolean(R.bool.has_fullscreen_bg) || ZERO.equals(applicationCode);

        // From here on the handler tracks activities, which getContext and getCurrentBaseActivity
        // depend on.
        registerActivityLifecycleCallbacks(callbacks);

        KoinJavaStarter.startKoin(Collections.singletonList(ModuleKt.appModule));

        // The monitoring SDK starts only when the is_launch_group_ib resource flag is true.
        if (getAppContext().getResources().getBoolean(R.bool.is_launch_group_ib)) {
            startGroupib();
        }

        String deviceName = UtilsKt.getDeviceName();
        // Matches any device name that contains "SM-J" or exactly equals one of the two listed
        // names; a non-fatal report is recorded so the affected devices show up in Crashlytics.
        if (deviceName.contains(KEY_WORD_FOR_FIND_J4PLUS_AND_J6PLUS) || deviceName.equals(DEVISE_NAME_VSMART_START) || deviceName.equals(DEVICE_NAME_NOKIA_2_1)) {
            NEED_DISABLE_FADE_ANIMATION = true;
            crashlytics.recordException(new RuntimeException("Fade animation was disabled. Device name is: " + deviceName));
        }
    
        String key = getResources().getString(R.string.appmetrica_key);
        // An empty key resource disables AppMetrica entirely; isEnableAppMetrica tells other code
        // whether it was activated.
        isEnableAppMetrica = !TextUtils.isEmpty(key);
        if (isEnableAppMetrica) {
            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(key).build();
            YandexMetrica.activate(getApplicationContext(), config);
            YandexMetrica.enableActivityAutoTracking(this);
        }

        // On first launch the stored value defaults to "0", so the event is sent;
        // sendGoogleServicesAvailableAnalytics then saves "4.23.3", and later launches of this
        // version skip it.
        if (!"4.23.3".equals(getPrefs().getString(CURRENT_VERSION_PREFS_KEY, "0"))) {
            sendGoogleServicesAvailableAnalytics();
        }

        // Logs the device Android ID once when more than one package containing "faktura" is
        // installed; the saved flag stops repeats on later launches.
        if (!getPrefs().getBoolean(MULTYAPP_USERS_ANALYTICS_PREFS_KEY, false) && getFakturaApps().size() > 1){
                Analytics.logEventWithInfo("faktura_multiapp_user", SystemInformation.getDeviceAndroidId(getContext()));
                getPrefs().edit().putBoolean(MULTYAPP_USERS_ANALYTICS_PREFS_KEY, true).apply();
        }

        // Only ever sets the flag to true; nothing here clears it.
        if (isAbsolutVIP()) {
            getPrefs().edit().putBoolean(SPECIAL_INTERFACE, true).apply();
        }

        // Test mode is resolved before the request interceptor is set up.
        setTestMode();
        initRequestInterceptor();
    }
}
