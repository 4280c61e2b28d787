/*
 * Static helpers that inspect and reshape an activity's fragments. They find the fragment in
 * R.id.content_frame, locate particular added fragments or dialogs by scanning
 * FragmentManager.getFragments(), and clear the back stack. Lookups scan only the manager they are
 * given, except that attachFragmentRequestListeners and getConfirmDialog also descend into child
 * managers. Most finders return null, or false, when the activity is null or nothing matches.
 * backToMain and removeAllExceptMain pop the back stack synchronously, so code after them already
 * sees the resulting state. wrapOnDrawerItemClick replays a drawer click later through a Handler
 * on the calling thread's Looper.
 */
package ru.taltavia.faktura.multibank.ui;

import android.os.Handler;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi;
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.TransferByPhoneSettingsFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class FragmentHelper {

    public static final String POPUP_TAG = "up";
    /**
     * getConfirmDialog looks up this tag in the activity's manager and in the child managers of
     * TransferByPhoneSettingsFragment, so a ConfirmDialog must be shown under it to be found.
     */
    public static final String CONFIRM_TAG = "c";
    public static final String PROGRESS_TAG = "up_prs";

    /**
     * A BaseFragment supplies its own navigation tag. Any other fragment is tagged by its simple
     * class name, so a dialog class named X gets the tag "X".
     */
    public static String getTag(Fragment f) {
        if (f instanceof BaseFragment) {
            return ((BaseFragment) f).getNavigationTag();
        }
        return f.getClass().getSimpleName();
    }

    /**
     * Matches getTag(Fragment) only for classes that are not BaseFragment, or for BaseFragments
     * whose navigation tag equals their simple name.
     */
    public static String getTag(Class fragmentClass) {
        return fragmentClass.getSimpleName();
    }

    public static Fragment getLastInBackStack(FragmentManager fm) {
        // Returns whatever fragment currently occupies R.id.content_frame rather than reading a
        // back stack entry; it is null when the container is empty.
        return fm.findFragmentById(R.id.content_frame);
    }

    public static Fragment getLastInBackStack(FragmentActivity activity) {
        return activity == null ? null : getLastInBackStack(activity.getSupportFragmentManager());
    }

    public static void backToMain(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Popping inclusively by the name of entry 0 removes every back stack entry, so at least
        // one entry must exist or getBackStackEntryAt throws. The activity must also be a
        // BaseActivity for the cast below, which then records the main page's name as the current
        // screen.
        fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getName(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ((BaseActivity) activity).updateCurrentScreenTag("MainPageFragment");
    }

    /**
     * Закрывает открытые диалоги и очищает бэкстек, если последний фрагмент не PushActivateFragment.
     */
    public static Fragment removeAllExceptMain(FragmentManager fm) {
        try {
            List<Fragment> fragments = fm.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogFragment && fragment.isAdded()) {
                    ((DialogFragment) fragment).dismiss();
                }
            }
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the whole back stack.
            // The pop is skipped when the last listed fragment carries the tag
            // PushActivateFragment, which leaves that screen in place.
            if (!fragments.isEmpty() &&
                    !fragments.get(fragments.size() - 1).getTag().equals("PushActivateFragment"))
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            // Reports what remains in the content container after the pop, which is the fragment
            // the caller lands on.
            return getLastInBackStack(fm);

        } catch (NullPointerException e) {
            // The original exception is recorded first, then a second one describing the manager.
            // The original is rethrown so the caller still sees the failure.
            FakturaApp.crashlytics.recordException(e);

            // A null manager is reported together with the session state; otherwise the message
            // carries fm.toString().
            Throwable ex = new RuntimeException("FragmentManager " + (fm == null
                    ? "null fragments " + (fm != null ? fm.getFragments().toString() : "empty is session expired: " + Session.expired()) : fm.toString()));
            FakturaApp.crashlytics.recordException(ex);
            throw e;
        }
    }

    public static MainPageFragment getMainFragment(FragmentActivity activity) {
        // Unlike getMainPageFragment, this returns null while no session is logged in, even if a
        // MainPageFragment is still added.
        if (activity != null && Session.logged()) {
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            if (fragments != null)
                for (Fragment fragment : fragments) {
                    if (fragment instanceof MainPageFragment && fragment.isAdded())
                        return (MainPageFragment) fragment;
                }
        }
        return null;
    }

    public static boolean checkConfirmDialog(FragmentActivity activity, int regRef) {
        if (activity == null)
            return false;
        Fragment fragment = getConfirmDialog(activity.getSupportFragmentManager());

        // True only when the dialog found is a ConfirmDialog registered under regRef. A missing
        // dialog, another fragment type or another id gives false.
        return fragment instanceof ConfirmDialog && ((ConfirmDialog) fragment).getRegId() == regRef;
    }

    public static boolean hasOpenedDialogs(FragmentManager fm) {
        // Only the given manager is scanned, so a dialog shown through a child fragment manager is
        // not counted.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null)
            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogFragment && fragment.isAdded()) {
                    return true;
                }
            }
        return false;
    }

    /**
     * Прикрепляет слушатели запросов к фрагментам DataDroidFragment.
     * Рекурсивно обходит дочерние FragmentManager-ы.
     */
    public static void attachFragmentRequestListeners(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null)
            for (Fragment fg : fragments) {
                // Fragments that are not BaseFragment, or not added, are skipped together with
                // their children. Only DataDroidFragments get listeners, but any BaseFragment
                // reporting a child manager is descended into.
                if (fg instanceof BaseFragment && fg.isAdded()) {
                    if (fg instanceof DataDroidFragment) {
                        ((DataDroidFragment) fg).onAttachRequestListeners();
                    }
                    if (((BaseFragment) fg).hasChildFragmentManager()) {
                        attachFragmentRequestListeners(fg.getChildFragmentManager());
                    }
                }
            }
    }

    /**
     * Повторяет клик по пункту меню в MainActivity через 10 мс, не более 10 попыток.
     */
    public static void wrapOnDrawerItemClick(final Fragment fragment, final boolean isMainFragment, final int attemptsCount) {
        // Nothing is posted once attemptsCount reaches 10, and each post passes attemptsCount + 1.
        // The click is replayed only if the current activity is a MainActivity when the delay
        // ends; otherwise it is dropped.
        if (attemptsCount < 10) {
            new Handler().postDelayed(() -> {
                BaseActivity baseActivity = FakturaApp.getInstance().getCurrentBaseActivity();
                if (baseActivity instanceof MainActivity) {
                    ((MainActivity) baseActivity).onDrawerItemClick(fragment, isMainFragment, attemptsCount + 1);
                }
            }, 10);
        }
    }

    public static FinancesFragment getFinancesFragment(FragmentActivity activity) {
        if (activity != null) {
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            if (fragments != null)
                for (Fragment fragment : fragments) {
                    // Instances that show only hidden products are skipped, so the first added
                    // FinancesFragment that lists the regular products is returned.
                    if (fragment instanceof FinancesFragment && fragment.isAdded() &&
                            !((FinancesFragment) fragment).showOnlyHiddenProducts())
                        return (FinancesFragment) fragment;
                }
        }
        return null;
    }

    public static MainPageFragment getMainPageFragment(FragmentActivity activity) {
        if (activity != null) {
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            if (fragments != null)
                for (Fragment fragment : fragments) {
                    if (fragment instanceof MainPageFragment && fragment.isAdded())
                        return (MainPageFragment) fragment;
                }
        }
        return null;
    }

    public static CardDetailFragment getCardDetailFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity == null ? null : activity.getSupportFragmentManager().getFragments();
        if (fragments != null)
            for (Fragment fragment : fragments) {
                if (fragment instanceof CardDetailFragment && fragment.isAdded())
                    return (CardDetailFragment) fragment;
            }

        return null;
    }

    public static AndroidPayApi.Host getProvisionHostToAndroid(FragmentActivity activity) {
        // Returns the first added fragment implementing AndroidPayApi.Host, whatever its concrete
        // class; activity must be non-null here.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null)
            for (Fragment fragment : fragments) {
                if (fragment instanceof AndroidPayApi.Host && fragment.isAdded())
                    return (AndroidPayApi.Host) fragment;
            }
        return null;
    }

    public static SamsungPayApi.Host getProvisionHostToSamsung(FragmentActivity activity) {
        List<Fragment> fragments = activity == null ? null : activity.getSupportFragmentManager().getFragments();
        if (fragments != null)
            for (Fragment fragment : fragments) {
                if (fragment instanceof SamsungPayApi.Host && fragment.isAdded())
                    return (SamsungPayApi.Host) fragment;
            }
        return null;
    }

    public static Fragment getConfirmDialog(FragmentManager fragmentManager) {
        // The top-level manager is checked first. Only when it has no CONFIRM_TAG fragment are the
        // child managers of TransferByPhoneSettingsFragment instances searched, and if several
        // hold one, the last in list order wins.
        Fragment confirmDialog = fragmentManager.findFragmentByTag(CONFIRM_TAG);
        if (confirmDialog == null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof TransferByPhoneSettingsFragment) {
                    FragmentManager fm = fragment.getChildFragmentManager();
                    if (fm.findFragmentByTag(CONFIRM_TAG) != null) {
                        confirmDialog = fm.findFragmentByTag(CONFIRM_TAG);
                    }
                }
            }
        }
        return confirmDialog;
    }
}
