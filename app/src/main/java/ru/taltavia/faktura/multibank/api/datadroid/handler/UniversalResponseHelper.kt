/*
 * Turns a UniversalResponse into a non-cancelable AlertDialog shown for a DataDroidFragment and
 * routes button taps to navigation or to sending the request again. showUniversalDialog builds the
 * dialog and loads the icon through an ImageWorker kept across calls. It puts up to three buttons
 * into the neutral, negative and positive slots. makeButtonAction then acts on the tapped button's
 * action. The same Request is passed through, so RESEND and ADD_PARAMETER send it again,
 * ADD_PARAMETER after adding the button's params.
 */
package ru.taltavia.faktura.multibank.api.datadroid.handler

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.network.request.Request

object UniversalResponseHelper {

    /**
     * Shared by every dialog: the previous worker is passed to loadUniversalIcon, and its return
     * value replaces it.
     */
    private var imageWorker: ImageWorker? = null

    fun showUniversalDialog(universalResponse: UniversalResponse, dataDroidFragment: DataDroidFragment, request: Request, context: Context) {
        val dialog = AlertDialog.Builder(context)
        val custom = View.inflate(context, R.layout.dialog_universal, null)
        val icon: ImageView = custom.findViewById(R.id.dialogUniversalLogo)
        if (universalResponse.icon.isNullOrEmpty()) {
            icon.setVisibility(false)
        } else {
            icon.setVisibility(true)
            imageWorker = ImageWorker.loadUniversalIcon(imageWorker, universalResponse.icon, icon)
            // The custom layout becomes the dialog view only when there is an icon. Otherwise the
            // dialog shows just the title, message and buttons.
            dialog.setView(custom)
        }
        dialog.setTitle(universalResponse.title)
        dialog.setMessage(universalResponse.body)
        // With no buttons, one neutral cancel button is added so the non-cancelable dialog can
        // still be closed.
        if (universalResponse.buttons.isNullOrEmpty()) {
            dialog.setNeutralButton(getStringFromRemote(R.string.negative)) { di, i ->
                Analytics.logEvent("ur_click_cancel")
                di.dismiss()
            }
        } else {
            // Buttons after the third are ignored. With four buttons, index 0 goes to neutral, 1
            // to negative, 2 to positive, and 3 is dropped.
            universalResponse.buttons?.let { buttons ->
                if (buttons.isNotEmpty()) {
                    dialog.setNeutralButton(buttons[0].name) { di, i ->
                        makeButtonAction(buttons[0], dataDroidFragment, request, di)
                    }
                }
                if (buttons.size > 1) {
                    dialog.setNegativeButton(buttons[1].name) { di, i ->
                        makeButtonAction(buttons[1], dataDroidFragment, request, di)
                    }
                }
                if (buttons.size > 2) {
                    dialog.setPositiveButton(buttons[2].name) { di, i ->
                        makeButtonAction(buttons[2], dataDroidFragment, request, di)
                    }
                }
            }
        }
        dialog.setCancelable(false)
        Analytics.logEventWithInfo("ur_dialog_show", dataDroidFragment.javaClass.simpleName)
        dialog.create().show()
    }

    private fun makeButtonAction(button: UniversalResponse.Button, dataDroidFragment: DataDroidFragment, request: Request, dialogInterface: DialogInterface) {
        Analytics.logEventWithInfo("ur_click", "${button.action?.name}_${button.name}")
        // Only a null action calls dismiss itself. The other branches rely on AlertDialog closing
        // after a button listener runs.
        when (button.action) {
            null -> {
                dialogInterface.dismiss()
            }
            UniversalResponse.Button.Action.RESEND -> {
                dataDroidFragment.sendRequest(request)
            }
            UniversalResponse.Button.Action.URL -> {
                dataDroidFragment.innerClick(WebViewFragment.newInstance(button.url, R.string.ab_title, false))
            }
            UniversalResponse.Button.Action.DEEPLINK -> {
                // If the link resolves to no fragment, the tap does nothing beyond closing the
                // dialog.
                DeepLinkUtils.getFragmentByLink(Uri.parse(button.url), FakturaApp.getContext())?.let {
                    dataDroidFragment.replaceLastFragment(it)
                }
            }
            UniversalResponse.Button.Action.ADD_PARAMETER -> {
                // Each key/value pair is added to the request before it is sent again. With null
                // params the request is sent unchanged.
                button.params?.let {
                    it.forEach {
                        request.appendParameter(it.key, it.value)
                    }
                }
                dataDroidFragment.sendRequest(request)
            }
            UniversalResponse.Button.Action.GO_BACK -> {
                dataDroidFragment.onBackPressed()
            }
        }
    }
}
