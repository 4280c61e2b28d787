package ru.taltavia.faktura.multibank.datamanager

import android.content.pm.PackageManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.CollectListener
import ru.taltavia.faktura.multibank.api.datadroid.request.SendCollectRequest
import ru.taltavia.faktura.multibank.model.CollectRequired
import ru.taltavia.faktura.multibank.model.CollectRequired.Companion.isForcibly
import ru.taltavia.faktura.multibank.model.CollectRequired.Companion.isYesOrForcibly
import ru.taltavia.faktura.multibank.model.PermissionType
import ru.taltavia.faktura.multibank.model.UserContact
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils

/**
 * Collects what the selected bank's settings ask for and sends it: the phone book (once, with the
 * user's permission, offered on the main page) and the installed applications (once per period).
 * Failed sends are repeated by [CollectListener].
 */
class CollectHelper private constructor(private val fragment: DataDroidFragment) {

    private var contacts: List<UserContact>? = null
    private var applications: List<String>? = null

    /**
     * @param canAskPermission the contacts permission may be offered from this screen
     */
    fun startCollect(canAskPermission: Boolean) {
        val settings = BanksHelper.getSelectedBankSettings() ?: return
        val contactsRequired = settings.collectContactsRequired
        contacts = null
        if (contactsRequired.isYesOrForcibly() && !PermissionUtils.isSendedContactsCollect()) {
            if (PermissionUtils.hasPermission(PermissionType.CONTACTS)) {
                contacts = ContactsHelper.getAllContacts()
            } else if (canAskPermission && (contactsRequired.isForcibly()
                        || PermissionUtils.isNeedAskTakePermission(PermissionType.CONTACTS))) {
                suggestContactsPermission()
            }
        }
        applications = if (settings.collectApplicationsRequired.isYesOrForcibly()
            && PermissionUtils.isNeedSendCollect(PermissionType.APPLICATIONS)) installedApplications() else null
        send()
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == PermissionType.CONTACTS.requestPermission && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            collectContactsNow()
        }
    }

    /**
     * Back from the app's settings, where the user may have given the contacts permission.
     */
    fun onActivityResult(requestCode: Int) {
        if (requestCode == PermissionType.CONTACTS.requestPermission
            && PermissionUtils.hasPermission(PermissionType.CONTACTS)) {
            collectContactsNow()
        }
    }

    fun startCollectAfterRequestError() {
        send()
    }

    private fun collectContactsNow() {
        contacts = ContactsHelper.getAllContacts()
        applications = null
        send()
    }

    private fun suggestContactsPermission() {
        val permission = PermissionType.CONTACTS
        PermissionUtils.saveDateWhenSuggestTakePermission(permission)
        PermissionUtils.saveTimesWhenSuggestTakePermission(permission)
        OnBoardingDialog.newInstance(permission.drawable, permission.title, permission.text, R.string.allow,
            object : OnBoardingDialog.Callback {
                override fun clickButton() {
                    Analytics.logEventWithInfo("click_allow_permission", permission.name)
                    fragment.requestPermissions(arrayOf(permission.manifestPermission), permission.requestPermission)
                }
            }).show(fragment.parentFragmentManager, permission.name)
    }

    private fun installedApplications(): List<String> =
        fragment.requireContext().packageManager.getInstalledApplications(0).map { it.packageName }

    private fun send() {
        val contactsToSend = contacts
        val applicationsToSend = applications
        if (contactsToSend == null && applicationsToSend == null) return
        fragment.sendRequest(
            SendCollectRequest(contactsToSend, applicationsToSend)
                .addListener(CollectListener(contactsToSend != null, applicationsToSend != null, this)),
            false
        )
    }

    companion object {
        /**
         * Failed sends in a row, shared by all helpers; [CollectListener] counts and limits them.
         */
        @JvmField
        var sendCollectCount = 0

        @JvmStatic
        fun newInstance(fragment: DataDroidFragment) = CollectHelper(fragment)
    }
}
