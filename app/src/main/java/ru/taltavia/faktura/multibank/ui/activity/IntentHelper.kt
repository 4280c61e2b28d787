/*
 * Routes intents that reach MainActivity either to a screen inside the app or to an external
 * handler. onNewIntent drops null or empty actions, shows a push-message dialog for NEW_PUSH, and
 * passes every other action to doAction. doAction switches on the action: push and shortcut deep
 * links, view URLs including tel: numbers, notification-registration pushes and chat pushes. A
 * branch that needs a logged-in user and finds none marks the intent unhandled, and it is stored
 * in mainActivity.savedIntent; a handled intent clears that field.
 */
package ru.taltavia.faktura.multibank.ui.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankInfo
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils

class IntentHelper(private val mainActivity: MainActivity) {

    fun onNewIntent(intent: Intent) {
        intent.action?.let { action ->
            if (!TextUtils.isEmpty(action)) {
                // A NEW_PUSH intent only shows a dialog with the "text" extra and never reaches
                // doAction, so it is never stored in savedIntent.
                if (NEW_PUSH == action) {
                    val dialog = SimpleDialogFragment.createBuilder(mainActivity)
                        .setMessage(intent.getStringExtra("text"))
                        .setIsPush()
                    val fragments: List<Fragment> = mainActivity.supportFragmentManager.fragments
                    if (fragments.isNotEmpty()) {
                        // The last entry in the fragment manager's list is taken as the current
                        // screen, and its simple class name goes to the dialog; with no fragments,
                        // nothing is set.
                        dialog.setLastFragment(fragments[fragments.size - 1].javaClass.simpleName)
                    }
                    dialog.show()
                } else {
                    doAction(intent)
                }
            }
        }
    }

    fun doAction(intent: Intent?) {
        var action = intent?.action
        // An intent that could not be handled yet (e.g. user not logged in) is kept for later
        var isHandled = true
        // A null or empty action skips everything, including the savedIntent update, so any intent
        // saved earlier stays in place.
        if (!TextUtils.isEmpty(action)) {
            val data = intent?.data
            when (action) {
                DEEP_LINK_PUSH -> if (mainActivity.mainActivityViewModel.isLogged) {
                    Analytics.logEvent("go_to_deep_link_from_push")
                    val link = intent?.getStringExtra(DEEP_LINK_PUSH)
                    // A link that passes either check is turned into a fragment and opened inside
                    // the activity; if getFragmentByLink returns null, nothing opens but the
                    // intent still counts as handled.
                    if (DeepLinkUtils.isFakturaLink(FakturaApp.getContext(), link) ||
                        DeepLinkUtils.isMe2meLink(FakturaApp.getContext(), link)
                    ) {
                        DeepLinkUtils.getFragmentByLink(Uri.parse(link), mainActivity)
                            ?.let { fragment -> mainActivity.innerClick(fragment, null) }
                    } else {
                        // Any other link goes to the system as an ACTION_VIEW intent; this local
                        // name shadows the method parameter.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(link)
                        mainActivity.startActivity(intent)
                    }
                } else {
                    isHandled = false
                }
                // Shortcut links come from the intent data rather than an extra, and only the
                // isFakturaLink check decides whether they open in-app.
                SHORTCUT_DEEP_LINK -> if (mainActivity.mainActivityViewModel.isLogged) {
                    val link = data.toString()
                    Analytics.logEventWithInfo("go_to_deep_link_from_shortcut", data?.lastPathSegment)
                    if (DeepLinkUtils.isFakturaLink(FakturaApp.getContext(), link)) {
                        DeepLinkUtils.getFragmentByLink(Uri.parse(link), mainActivity)
                            ?.let { fragment -> mainActivity.innerClick(fragment, null) }
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(link)
                        mainActivity.startActivity(intent)
                    }
                } else {
                    isHandled = false
                }
                Intent.ACTION_VIEW -> if (mainActivity.mainActivityViewModel.isLogged) {
                    // Data containing "tel:" opens a phone transfer with every "tel:" removed, so
                    // "tel:+79001234567" becomes "+79001234567".
                    if (data != null && data.toString().contains(TEL_PREFIX)) {
                        val phone = data.toString().replace(TEL_PREFIX, "")
                        Analytics.logEventWithInfo("go_to_phone_transfer_from_tel", phone)
                        val fragment = PhoneTransferFragment.newInstance(phone)
                        mainActivity.innerClick(fragment, null)
                    } else {
                        Analytics.logEvent("go_to_deep_link_from_url")
                        // Other view URLs open only if a fragment can be built from them; this
                        // branch has no external fallback.
                        DeepLinkUtils.getFragmentByLink(data, mainActivity)?.let { fragment ->
                            mainActivity.innerClick(fragment, null)
                        }
                    }
                } else {
                    isHandled = false
                }
                REGISTER_PUSH -> {
                    val selectedBank: BankInfo? = BanksHelper.getSelectedBank()
                    // The error event is logged only when a bank is selected and it either may not
                    // register for notifications or push is disabled; its info is pushState, an
                    // underscore and the pushEnabled result. Navigation to notifications happens
                    // in every case, and this branch never defers the intent.
                    if (selectedBank != null &&
                        (!selectedBank.mayRegisterForNotifications() ||
                                !PushRegisterHelper.pushEnabled(FakturaApp.getContext()))
                    ) {
                        Analytics.logEventWithInfo(
                            "go_to_notification_from_push_error",
                            selectedBank.pushState.toString() + '_' + PushRegisterHelper.pushEnabled(
                                FakturaApp.getContext()
                            )
                        )
                    }
                    Analytics.logEvent("go_to_notification_from_push")
                    ActionUtils.goToNotificationFromPush(mainActivity)
                }
                PUSH_FOR_CHAT -> {
                    Analytics.logEvent("go_to_chat_from_push")
                    // Here the handled flag comes from goToChatFromPush itself, so a false result
                    // keeps the intent in savedIntent.
                    isHandled = ActionUtils.goToChatFromPush(mainActivity, mainActivity.drawerList)
                }
                else -> {}
            }
            mainActivity.savedIntent = if (isHandled) null else intent
        }
    }

    /**
     * Action strings compared with intent.action; DEEP_LINK_PUSH also names the extra that holds
     * the link.
     */
    companion object {
        const val NEW_PUSH = "n_p"
        const val REGISTER_PUSH = "r_p"
        const val PUSH_FOR_CHAT = "p_ch"
        const val DEEP_LINK_PUSH = "deep_link"
        const val SHORTCUT_DEEP_LINK = "shortcut_deep_link"
        const val TEL_PREFIX = "tel:"
    }
}
