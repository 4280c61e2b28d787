/*
 * Base class for the app's screens. On creation it logs a screen analytics event and turns on the
 * options menu only for fragments with no parent fragment. Navigation requests such as inner
 * clicks, back-stack adds, replacements and dialogs are passed to the hosting BaseActivity and do
 * nothing when the fragment is detached. It also wires the shared toolbar: profile button, search
 * field, notification animation and microphone. The microphone either opens the search screen with
 * its flag set or starts system speech recognition, whose first result comes back through
 * onActivityResult and opens a search.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.ui.IMayPopBackStackMoreThanOnce;
import ru.taltavia.faktura.multibank.ui.TitleInterface;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.rate_application_fragment.RateApplicationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.SearchFragment;
import ru.taltavia.faktura.multibank.ui.lottie_master.LottieMaster;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsClickView;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;
import ru.taltavia.faktura.utils.FakturaLog;

public abstract class BaseFragment extends Fragment implements TitleInterface, AnalyticsScreen, View.OnClickListener {
    /**
     * Argument key read by isWithoutBackStack; it only has effect for fragments that also
     * implement IMayPopBackStackMoreThanOnce.
     */
    public static final String WITHOUT_BACKSTACK = "without_backstack";
    /**
     * Argument key for the one-product flag used by oneProductBackBehaviour, which sets it back to
     * false after acting on it.
     */
    protected static final String ONE_PRODUCT_KEY = "opk_one_prod";

    /**
     * Becomes true when any child fragment attaches and is never reset, even after that child is
     * removed; hasChildFragmentManager returns it.
     */
    private boolean hasChildFragmentManager;
    /**
     * Request code for the speech recognizer activity; onActivityResult compares against it to
     * route results to onResultVoiceRecognize.
     */
    public static int VOICE_RECOGNIZE_SPEECH = 10;

    /**
     * Parameters sent with the screen analytics event; subclasses fill it in
     * setBundleInfoForLogScreen.
     */
    public Bundle bundleInfo = new Bundle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before logging so the event carries whatever the subclass put into bundleInfo.
        setBundleInfoForLogScreen();
        if (FeatureToggleHelper.isEnableOpenScreenAnalytic()) {
            // The screen name is the runtime subclass's simple name, e.g. BonusOperationsFragment,
            // not BaseFragment.
            Analytics.logScreen(getClass().getSimpleName(), bundleInfo);
        }
        // Only fragments placed directly in the activity take part in the options menu, so nested
        // child fragments get no onCreateOptionsMenu calls.
        setHasOptionsMenu(getParentFragment() == null);
    }

    /**
     * Hook called from onCreate before the screen event is logged; empty by default.
     */
    protected void setBundleInfoForLogScreen() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FakturaLog.i("FakturaFragment", toString());
        super.onViewCreated(view, savedInstanceState);
        // Subclasses can return false from showTitleOnViewCreated to skip this automatic setTitle
        // call and set the title themselves.
        if (showTitleOnViewCreated()) {
            setTitle();
        }
    }

    protected boolean showTitleOnViewCreated() {
        return true;
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        hasChildFragmentManager = true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or other fragments, so the menu ends up holding at
        // most the chat item from addChatMenu.
        menu.clear();
        addChatMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The chat item opens ChatFragment through the activity with a null parent; it returns
        // true even when detached, so the selection counts as handled.
        if (item.getItemId() == R.id.chat_btn) {
            BaseActivity act = (BaseActivity) getActivity();
            if (act != null) act.innerClick(new ChatFragment(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; a cancelled recognizer or a missing
        // intent is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == VOICE_RECOGNIZE_SPEECH) {
                onResultVoiceRecognize(data);
            }
        }
    }

    protected void setTitle(@StringRes int title) {
        BaseActivity act = (BaseActivity) getActivity();
        // The text comes from UtilsKt.getStringFromRemote rather than plain resources; a hidden
        // fragment never overwrites the toolbar title.
        if (act != null && !isHidden()) act.getToolbar().setTitle(UtilsKt.getStringFromRemote(title));
    }

    protected void setTitle(String title) {
        BaseActivity act = (BaseActivity)getActivity();
        if (act != null && !isHidden()) act.getToolbar().setTitle(title);
    }

    /**
     * Finds the activity-level fragment whose child manager holds this fragment and passes it to
     * the activity as parent. Only one level of nesting is scanned; for a fragment placed directly
     * in the activity, parent stays this.
     */
    public void innerClick(Fragment frg) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null) {
            Fragment parent = this;
            for (Fragment f : getActivity().getSupportFragmentManager().getFragments()) {
                for (Fragment ff : f.getChildFragmentManager().getFragments()) {
                    // Matching is by equals, and if several hosts matched, the last one found
                    // would win.
                    if (ff.equals(this)) parent = f;
                }
            }
            act.innerClick(frg, parent);
        }
    }

    public void innerClickWithSharedViews(Fragment frg, ArrayList<Pair<View, String>> sharedViewsParams) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null) {
            // The shared views are handed to the activity first so they are already set when
            // innerClick runs.
            act.setSharedViewsParams(sharedViewsParams);
        }
        innerClick(frg);
    }

    public void addToBackStack(Fragment frg, Fragment hideFragment) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null) act.addToBackStack(frg, hideFragment);
    }

    public void showDialog(DialogFragment frg) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null) act.showDialog(frg);
    }

    public void replaceLastFragment(Fragment frg) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null) act.replaceLastFragment(frg);
    }

    public void replaceLastFragmentFade(Fragment newFragment, Fragment currentFragment) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null) act.replaceLastFragmentFade(newFragment, currentFragment);
    }

    public void replaceNLastFragment(Fragment frg, int numberOfLastFragmentToRemove) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null) act.replaceNLastFragment(frg, numberOfLastFragmentToRemove);
    }

    protected int getToolbarHeight() {
        BaseActivity act = (BaseActivity) getActivity();
        // Returns 0 when detached; otherwise the window top margin computed by UiUtils.
        return act == null ? 0 : UiUtils.getWindowTopMargin(act);
    }

    @Nullable
    protected DrawerMenuLayout getDrawerMenu() {
        FragmentActivity activity = getActivity();
        // Null unless the host is MainActivity, the only host type shown here that exposes the
        // drawer.
        return activity instanceof MainActivity ? ((MainActivity) activity).getDrawerList() : null;
    }

    public void onBackPressed() {
        BaseActivity act = (BaseActivity) getActivity();
        if (this instanceof RateApplicationFragment) {
            // The rating screen logs a close event using the English text of the close string
            // before the back press is forwarded.
            Analytics.logEventPushWithParameter("rateApplication", "item_id", StringUtils.getEnglishLocaleString(R.string.close));
        }
        if (act != null) act.onBackPressed();
    }

    protected void invalidateOptionsMenu() {
        FragmentActivity act = getActivity();
        if (act != null) act.invalidateOptionsMenu();
    }

    @Nullable
    protected List<Fragment> getActivityFragments() {
        FragmentActivity activity = getActivity();
        FragmentManager manager = activity == null ? null : activity.getSupportFragmentManager();
        // Null when detached; otherwise the activity's top-level fragments, not this fragment's
        // children.
        return manager != null ? manager.getFragments() : null;
    }

    public boolean hasChildFragmentManager() {
        return hasChildFragmentManager;
    }

    public String getNavigationTag() {
        return getClass().getSimpleName();
    }

    /**
     * Each toolbar view is optional in the given root, and a missing one is skipped. The
     * notification icon shows only when showNotificationIcon is true and the selected bank shows
     * documents or message history; otherwise it is set to GONE.
     */
    public void createToolbar(View root, boolean showNotificationIcon) {
        ImageButton profileIcon = root.findViewById(R.id.profileOrBackButton);
        if (profileIcon != null) profileIcon.setOnClickListener(clickListener -> {
            AnalyticsClickView.sendClickViewEvent(getAnalyticsFragmentName(), clickListener);
            innerClick(new ProfileFragment());
            UiUtils.hideKeyboard(getActivity());
        });

        EditText search = root.findViewById(R.id.search);
        if (search != null) createSearchCallback(search);

        BankSettings selectedBank = BanksHelper.getSelectedBankSettings();
        LottieAnimationView notification = root.findViewById(R.id.notification);
        if (notification != null && selectedBank != null && (selectedBank.isShowDocsSection() || selectedBank.isShowMessageHistory()) && showNotificationIcon) {
            // The preloaded composition is used when available; otherwise the raw resource is
            // loaded, and an analytics event records which path was taken.
            LottieComposition composition = LottieMaster.getNotificationLottieComposition();
            if (composition != null) {
                Analytics.logEventWithInfo("animation_composition_initialized", "notification_lottie_composition");
                notification.setComposition(composition);
            } else {
                Analytics.logEventWithInfo("animation_composition_not_initialized", "notification_lottie_composition");
                notification.setAnimation(R.raw.notification_lottie);
            }
            notification.enableMergePathsForKitKatAndAbove(true);
            notification.setOnClickListener(clickListener -> {
                Analytics.logEventWithInfo("click_notifications", getAnalyticsFragmentName());
                UiUtils.hideKeyboard(getActivity());
                innerClick(NotificationsFragment.newInstance());
                // Rewinds the animation to its first frame after opening notifications.
                notification.setProgress(0);
            });
            notification.setVisibility(View.VISIBLE);
        } else if (notification != null) {
            notification.setVisibility(View.GONE);
        }

        ImageButton mic = root.findViewById(R.id.mic_button);
        if (mic != null) {
            // The mic is hidden when FakturaApp.isAppGallery is set, but it still gets its click
            // listener.
            mic.setVisibility(FakturaApp.isAppGallery ? View.GONE: View.VISIBLE);
            createMicCallback(mic);
        }
    }

    public void createSearchCallback(EditText search) {
        // The field can't be edited in place; a tap opens SearchFragment with an empty query and
        // the flag false.
        search.setFocusableInTouchMode(false);
        search.setOnClickListener(view -> {
            AnalyticsClickView.sendClickViewEvent(getAnalyticsFragmentName(), view);
            addToBackStack(SearchFragment.newInstance("", false), null);
        });
    }

    public void createMicCallback(ImageButton mic) {
        mic.setOnClickListener(view -> {
            AnalyticsClickView.sendClickViewEvent(getAnalyticsFragmentName(), view);
            // The main, operations and payments screens open SearchFragment with the flag true
            // instead. Other screens launch system speech recognition and get the answer in
            // onActivityResult.
            if (this instanceof MainPageFragment || this instanceof OperationsFragment || this instanceof PaymentsWithTemplatesFragment)
                addToBackStack(SearchFragment.newInstance("", true), null);
            else startSpeechRecognizerIntent();
        });
    }

    public void onResultVoiceRecognize(Intent data) {
        // Only the first recognition result becomes the search query; a null or empty list does
        // nothing.
        ArrayList<String> voiceRecognizeResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (voiceRecognizeResults != null && !voiceRecognizeResults.isEmpty())
            addToBackStack(SearchFragment.newInstance(voiceRecognizeResults.get(0), false), null);
    }

    protected void addChatMenu(Menu menu, MenuInflater inflater) {
        // The chat item is offered only when this app flag is set, the selected bank enables chat
        // and the drawer reports a logged-in state; a non-Main host has no drawer, so it gets no
        // chat item.
        if (FakturaApp.isAbsolut()) {
            BankSettings selectedBankSettings = BanksHelper.getSelectedBankSettings();
            DrawerMenuLayout drawerMenu = getDrawerMenu();
            if (selectedBankSettings != null && selectedBankSettings.isChatEnabled() && drawerMenu !=null && drawerMenu.isLogged()) {
                inflater.inflate(R.menu.menu_chat, menu);
            }
        }
    }

    /**
     * When the one-product flag is set, it clears the flag in the arguments and triggers the
     * activity's back press, so later calls do nothing unless the flag is set again. It returns
     * false in every case.
     */
    protected boolean oneProductBackBehaviour() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean(ONE_PRODUCT_KEY)) {
            arguments.putBoolean(ONE_PRODUCT_KEY, false);
            getActivity().onBackPressed();
        }
        return false;
    }

    public boolean isWithoutBackStack() {
        Bundle args = getArguments();
        // Both conditions are needed: the marker interface and a true WITHOUT_BACKSTACK argument;
        // null arguments give false.
        return this instanceof IMayPopBackStackMoreThanOnce && (args != null && args.getBoolean(WITHOUT_BACKSTACK));
    }

    public String getAnalyticsFragmentName() {
        // Payment screens supply their own analytics name; every other screen uses its class's
        // simple name.
        if(this instanceof PaymentFragment) {
            return ((PaymentFragment)this).getAnalyticsScreenName();
        } else {
            return getClass().getSimpleName();
        }
    }

    private void startSpeechRecognizerIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH);
        // The result returns to onActivityResult under VOICE_RECOGNIZE_SPEECH, and only then does
        // onResultVoiceRecognize run.
        startActivityForResult(intent, VOICE_RECOGNIZE_SPEECH);
    }

    @Override
    public void onClick(@NonNull View v) {
        // The default handler only sends the click analytics event; subclasses add the actual
        // behaviour.
        AnalyticsClickView.sendClickViewEvent(getAnalyticsFragmentName(), v);
    }

    @Override
    public void onScreenView() {
    }
}
