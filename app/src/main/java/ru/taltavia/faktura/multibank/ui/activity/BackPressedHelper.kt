/*
 * Decides what a back press does according to the fragment at the top of the back stack. The
 * shared steps run first, and then only the first matching fragment type is handled. Most branches
 * either delegate to that fragment or step back one or more times through the activity, and then
 * return. Any fragment that no branch catches falls through to the shared logout flag, the
 * optional extra back step and the final step back. The helper keeps no state of its own: it reads
 * and writes the activity it wraps.
 */
package ru.taltavia.faktura.multibank.ui.activity

import android.os.Handler
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.ui.BackInterface
import ru.taltavia.faktura.multibank.ui.FragmentHelper
import ru.taltavia.faktura.multibank.ui.IMakeSomeActionBeforeCloseFragment
import ru.taltavia.faktura.multibank.ui.fragment.AnimatedFragment
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewModel
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.DepositOpenOkFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.FromWhere
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsListFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsOkFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.view.CustomNotificationBackInterface
import ru.taltavia.faktura.multibank.util.SystemInformation
import ru.taltavia.faktura.multibank.util.UiUtils

/**
 * Holds the activity whose fragment manager, view models and navigation methods every branch uses.
 */
internal class BackPressedHelper(private val activity: BaseActivity) {

    fun execute() {
        // On a rooted device the activity is finished, and the rest of this call still runs.
        if (SystemInformation.checkDeviceIsRooted()) {
            activity.finish()
        }
        // Clears the shared ErrorHandler.isRepeat flag before any navigation happens.
        ErrorHandler.isRepeat = false
        UiUtils.hideKeyboard(activity)
        val manager = activity.supportFragmentManager
        // This can be null when the back stack is empty, so the later steps test for null or use
        // safe calls.
        val fr = FragmentHelper.getLastInBackStack(manager)
        // The before-close action runs even when a BackInterface below takes over the press.
        if (fr is IMakeSomeActionBeforeCloseFragment) {
            (fr as IMakeSomeActionBeforeCloseFragment).makeSomeActionBeforeCloseFragment()
        }

        if (fr is QrScannerFragment && !fr.isHasSentAnalytics) {
            fr.sendAnalyticsEvent(false, "not_decoded")
        }

        // A true result means the fragment has handled the press itself, so nothing else runs;
        // false lets the press go on through the checks below.
        if (fr is BackInterface) {
            val result = (fr as BackInterface).customBackBehaviour()
            if (result) {
                return
            }
        }

        // The result here is ignored, and the press goes on to the checks below.
        if (fr is CustomNotificationBackInterface) {
            (fr as CustomNotificationBackInterface).customBackBehaviour()
        }

        if (fr is C2cFragment) {
            // The view model comes from the activity's scope, so this is the same instance the
            // card web view uses. The cast to PaymentFragment only succeeds if a C2cFragment is
            // also a PaymentFragment.
            val viewModel = ViewModelProvider(activity).get<CardWebViewModel>(CardWebViewModel::class.java)
            viewModel.sendDeletingCardRequest(fr as PaymentFragment, false)
        }
        //Кейс обработки событий перехода назад в фрагментах с анимацией
        if (fr is AnimatedFragment) {
            val animTime = fr.animTime
            // When animTime is 300, onClose starts the closing animation and the step back is
            // posted 300 ms later. When animTime is zero or less, the fragment is treated like any
            // other.
            if (animTime > 0) {
                fr.onClose()
                Handler().postDelayed({ returnToPrevious(manager) }, animTime)
                return
            }
        }
        //Кейс обработки внутренней навигации в web фрагментах
        if (fr is WebViewFragment && fr.needInnerNavigation) {
            fr.onBackPressed()
            return
        }
        // This returns early, so the needLogout update and the one_more_back_stack check below are
        // skipped for this fragment.
        if (fr is ProductDetailFragment) {
            returnToPrevious(manager)
            return
        }
        if (fr is FreeDocTypesFragment) {
            fr.refreshDocs()
            returnToPrevious(manager)
            return
        }
        if (fr is EnterModeFragment) {
            fr.customBackBehaviour()
            returnToPrevious(manager)
            return
        }

        if (fr is SubscriptionsOkFragment) {
            // Coming from CONTROL, the helper steps back and then asks the subscriptions list to
            // refresh. Any other origin is left to the fragment.
            if (fr.fromWhere == FromWhere.CONTROL) {
                returnToPrevious(manager)
                SubscriptionsListFragment.startRefresh()
            } else {
                fr.onOkBackPressed()
            }
            return
        }
        if (fr is SubscriptionErrorFragment) {
            fr.onThisFragmentBackPressed()
            return
        }
        if (fr is SbpSubscriptionDetailFragment) {
            val url: String?
            val args = fr.arguments
            // With a redirect_url argument, the fragment handles the press using that URL. Without
            // one, it is an ordinary step back.
            if (args != null && args.containsKey("redirect_url")) {
                url = args.getString("redirect_url")
                fr.onThisFragmentBackPressed(url!!)
            } else {
                returnToPrevious(manager)
            }
            return
        }
        if (fr is SbpSubscriptionFragment) {
            fr.onThisFragmentBackPressed()
            return
        }
        //Кейс для возврата назад на конечной странице вклада
        if (fr is DepositOpenOkFragment) {
            // Calls returnToPrevious four times in a row, so the user leaves the whole
            // deposit-opening flow in one press.
            returnToPrevious(manager)
            returnToPrevious(manager)
            returnToPrevious(manager)
            returnToPrevious(manager)
            return
        }
        if (fr is PinCodeFragment) {
            // There are three outcomes. Opened from settings, it steps back. Logged in, it logs
            // out and marks EnterModeFragment as the current screen. Otherwise the activity's
            // default back handling runs.
            if (fr.isOpenedFromSettings) {
                returnToPrevious(manager)
            } else if (activity.baseActivityViewModel.isLogged()) {
                activity.onLogout(true, true)
                activity.baseActivityViewModel.updateElementsVisibility("EnterModeFragment")
            } else {
                activity.superOnBackPressed()
            }
            return
        }

        if (fr != null) {
            val currentPageTag = FragmentHelper.getTag(fr)
            // This is true only when the top fragment's tag is MainPageFragment and false for any
            // other tag. It stays unchanged when fr is null.
            activity.needLogout = "MainPageFragment" == currentPageTag
        }

        val args = fr?.arguments
        // A missing arguments bundle or a missing key both count as false.
        val needOneMoreBack = args?.getBoolean("one_more_back_stack", false) ?: false
        // A ConfirmedPaymentFragment with the flag gets three calls to returnToPrevious in total:
        // this one, the one below and the final one. Any other flagged fragment gets two, and an
        // unflagged one gets one.
        if (needOneMoreBack && fr is ConfirmedPaymentFragment) {
            returnToPrevious(manager)
        }

        if (needOneMoreBack) {
            returnToPrevious(manager)
        }

        if (fr is DocumentsForSignFragment || fr is ProfileFragment || fr is FinancesFragment) {
            // The finance main page is notified before the step back, so it learns about the
            // return from any of these three screens.
            activity.baseActivityHiltViewModel.notifyFinanceMainPage(true)
        }
        returnToPrevious(manager)
    }

    /**
     * Every step back in this class goes through this wrapper to the activity's returnToPrevious.
     */
    private fun returnToPrevious(manager: FragmentManager) {
        activity.returnToPrevious(manager)
    }
}
