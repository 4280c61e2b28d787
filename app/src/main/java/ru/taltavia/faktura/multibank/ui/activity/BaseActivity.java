package ru.taltavia.faktura.multibank.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import org.koin.java.standalone.KoinJavaComponent;

import java.util.ArrayList;

import kotlin.Pair;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.model.User;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.TitleInterface;
import ru.taltavia.faktura.multibank.ui.activity.base_activity.BaseActivityHiltViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment;
import ru.taltavia.faktura.multibank.ui.view.FakturaToolbar;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Host of every screen: one content frame (R.id.content_frame) into which the screens are added,
 * the toolbar, log-in and log-out, and the back-press rules (BackPressedHelper).
 * Screens are added above the hidden previous one and put on the back stack; the root screen
 * (main page, login) is replaced without a back-stack entry.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final IBaseActivityViewModel baseActivityViewModel = KoinJavaComponent.get(IBaseActivityViewModel.class);
    private BaseActivityHiltViewModel baseActivityHiltViewModel;

    protected FakturaToolbar toolBar;
    /**
     * Set by the back-press helper: true while back is pressed on the main page, where one more
     * back ends the session.
     */
    public boolean needLogout = false;
    private boolean hasTopMargin = false;
    private ArrayList<Pair<View, String>> sharedViewsParams;
    /** True from a screen's closing by back until the main thread's next message: the page beneath is not yet shown. */
    private boolean screenClosing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidPayApi.init(this);
        setContent(savedInstanceState);
        if (savedInstanceState == null) {
            requestDataOnLaunch();
        }
    }

    /** Google Pay's results (its push-tokenize and create-wallet screens) go to AndroidPayApi. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (!AndroidPayApi.onActivityResult(this, requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setContent(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        toolBar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolBar);
        // Screens from NewToolbar's list draw their own toolbar, so the activity one is hidden.
        baseActivityViewModel.getNewToolbarVisibility().observe(this, showNew ->
                toolBar.setVisibility(Boolean.TRUE.equals(showNew) ? View.GONE : View.VISIBLE));
    }

    protected RequestManager requestDataOnLaunch() {
        return RequestManager.from();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A session that ran out while the app was in the background ends here.
        if (Session.expired()) {
            onLogout(true, false);
        } else {
            Session.checkSession(this, FragmentHelper.getLastInBackStack(this));
        }
    }

    public BaseActivityHiltViewModel getBaseActivityHiltViewModel() {
        if (baseActivityHiltViewModel == null) {
            baseActivityHiltViewModel = new ViewModelProvider(this).get(BaseActivityHiltViewModel.class);
        }
        return baseActivityHiltViewModel;
    }

    public FakturaToolbar getToolbar() {
        return toolBar;
    }

    public boolean hasTopMargin() {
        return hasTopMargin;
    }

    public void setHasTopMargin(boolean hasTopMargin) {
        this.hasTopMargin = hasTopMargin;
    }

    public void setSharedViewsParams(ArrayList<Pair<View, String>> sharedViewsParams) {
        this.sharedViewsParams = sharedViewsParams;
    }

    public abstract void onDrawerItemClick(Fragment item, boolean isMain, int attemptsCount);

    public abstract void onBankChanged();

    public abstract void loggedAndShowFirstPage();

    public abstract void setUser(User user);

    /**
     * Marks the user as logged in and opens nextFragment (PIN or fingerprint set-up) as the root
     * screen, or the first page when there is none.
     */
    public void onLogin(LoginResponse loginResponse, @Nullable Fragment nextFragment) {
        baseActivityViewModel.onLogin();
        baseActivityViewModel.updateSwitchedToPush(loginResponse.getSwitchedToPush());
        if (loginResponse.getFrameCallPointInfos() != null) {
            getBaseActivityHiltViewModel().saveFrameCallPoints(loginResponse.getFrameCallPointInfos());
        }
        FakturaApp.getInstance().onLogin(loginResponse);
        BanksHelper.setBankInfos(loginResponse.getBankInfos());
        if (loginResponse.getUser() != null) {
            setUser(loginResponse.getUser());
        }
        if (nextFragment != null) {
            onDrawerItemClick(nextFragment, true, 0);
        } else {
            loggedAndShowFirstPage();
        }
    }

    /**
     * Ends the session: drops the cached data of the user, closes the screens above the root and
     * the dialogs. closeBankSession is true when the user leaves himself (the session id is
     * dropped); false when the bank has already closed the session (time-out, error code 3).
     */
    public void onLogout(final boolean backToUnlogged, final boolean closeBankSession) {
        needLogout = false;
        if (closeBankSession) {
            Session.resetSession();
        }
        RequestManager.from().clearCache();
        baseActivityViewModel.onLogout();
        getBaseActivityHiltViewModel().onLogout();
        FakturaApp.getInstance().onLogout();
        final FragmentManager fm = getSupportFragmentManager();
        if (!fm.isStateSaved()) {
            FragmentHelper.removeAllExceptMain(fm);
        }
    }

    public void updateCurrentScreenTag(String tag) {
        baseActivityViewModel.updateElementsVisibility(tag);
    }

    protected void checkFragmentBehaviour(Fragment fragment) {
        UiUtils.checkToolbarPadding(this, fragment);
        invalidateOptionsMenu();
    }

    /**
     * Opens frg above the current screen; parent (or the current screen) is hidden and comes back
     * on back.
     */
    public void innerClick(Fragment frg, @Nullable Fragment parent) {
        addToBackStack(frg, parent != null ? parent : FragmentHelper.getLastInBackStack(this));
    }

    public void addToBackStack(Fragment frg, @Nullable Fragment hideFragment) {
        addToBackStack(null, frg, hideFragment, false);
    }

    /**
     * @param name the back-stack entry name, the screen's tag when null
     * @param fade the screens change with a fade
     */
    public void addToBackStack(@Nullable String name, Fragment frg, @Nullable Fragment hideFragment, boolean fade) {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        final String tag = FragmentHelper.getTag(frg);
        final FragmentTransaction transaction = fm.beginTransaction();
        if (fade) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (sharedViewsParams != null) {
            transaction.setReorderingAllowed(true);
            for (Pair<View, String> pair : sharedViewsParams) {
                transaction.addSharedElement(pair.getFirst(), pair.getSecond());
            }
            sharedViewsParams = null;
        }
        transaction.add(R.id.content_frame, frg, tag);
        if (hideFragment != null && hideFragment.isAdded()) {
            transaction.hide(hideFragment);
        }
        transaction.addToBackStack(name != null ? name : tag).commit();
        updateCurrentScreenTag(tag);
        checkFragmentBehaviour(frg);
    }

    public void showDialog(DialogFragment dialog) {
        if (!getSupportFragmentManager().isStateSaved()) {
            dialog.show(getSupportFragmentManager(), FragmentHelper.POPUP_TAG);
        }
    }

    /**
     * The current screen gives its place to frg.
     */
    public void replaceLastFragment(Fragment frg) {
        replaceNLastFragment(frg, 1);
    }

    public void replaceLastFragmentFade(Fragment newFragment, Fragment currentFragment) {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        if (fm.getBackStackEntryCount() == 0) {
            replaceRoot(newFragment);
            return;
        }
        fm.popBackStackImmediate();
        final String tag = FragmentHelper.getTag(newFragment);
        final FragmentTransaction transaction = fm.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        final Fragment previous = FragmentHelper.getLastInBackStack(fm);
        transaction.add(R.id.content_frame, newFragment, tag);
        if (previous != null && previous != currentFragment) {
            transaction.hide(previous);
        }
        transaction.addToBackStack(tag).commit();
        updateCurrentScreenTag(tag);
        checkFragmentBehaviour(newFragment);
    }

    /**
     * Closes the last n screens and opens frg in their place; when fewer screens are open, frg
     * becomes the root screen.
     */
    public void replaceNLastFragment(Fragment frg, int numberOfLastFragmentToRemove) {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        if (fm.getBackStackEntryCount() < numberOfLastFragmentToRemove) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            replaceRoot(frg);
            return;
        }
        for (int i = 0; i < numberOfLastFragmentToRemove; i++) {
            fm.popBackStackImmediate();
        }
        innerClick(frg, null);
    }

    private void replaceRoot(Fragment frg) {
        final String tag = FragmentHelper.getTag(frg);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, frg, tag)
                .commit();
        updateCurrentScreenTag(tag);
        checkFragmentBehaviour(frg);
    }

    /**
     * After log-in by password the PIN set-up stands in place of the login screen, so the login
     * screen left under it is removed.
     */
    public void replaceLoginFragmentInStackToPin() {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        final FragmentTransaction transaction = fm.beginTransaction();
        boolean found = false;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof EnterModeFragment) {
                transaction.remove(fragment);
                found = true;
            }
        }
        if (found) {
            transaction.commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        new BackPressedHelper(this).execute();
    }

    public void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Pops the current screen. On the root screen it logs out when back was pressed on the main
     * page of a logged user, or leaves the app otherwise.
     */
    protected void returnToPrevious(FragmentManager fragmentManager) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            screenClosing = toolBar.post(() -> screenClosing = false);
            fragmentManager.popBackStackImmediate();
            final Fragment top = FragmentHelper.getLastInBackStack(fragmentManager);
            if (top != null) {
                updateCurrentScreenTag(FragmentHelper.getTag(top));
                checkFragmentBehaviour(top);
                if (top instanceof TitleInterface) ((TitleInterface) top).setTitle();
            }
        } else if (needLogout && baseActivityViewModel.isLogged()) {
            // only the user's back on the main page logs out, not one more of the steps back that closed
            // the screens above it just now (a confirmation's "Да" going back three steps)
            if (!screenClosing) {
                onLogout(true, true);
            }
        } else {
            superOnBackPressed();
        }
    }
}
