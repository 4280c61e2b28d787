/*
 * Watches the system clipboard for a phone number or card number and turns it into an offer or a
 * filled field. executeFromMain defers checkTextBuffer, which reads the first clip item and,
 * through getDialog, shows an ActionDialog of transfer or payment actions and then empties the
 * clipboard. pastePhone and pasteCardNumber instead fill a MaskControl or the page's 'pan' input.
 * Each path that reads the clipboard first asks the injected ITextBufferAnalyticViewModel whether
 * the value was already recorded, skips it if so, and otherwise records it. For card web views,
 * executeFromStartCardWebView stores a PAN ahead of time and insertCardPan later writes it into
 * the page and clears it.
 */
package ru.taltavia.faktura.multibank.ui.text_buffer_analytic

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.webkit.WebView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.koin.java.standalone.KoinJavaComponent

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.forms.MaskControl
import ru.taltavia.faktura.multibank.ui.FragmentHelper
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment
import ru.taltavia.faktura.multibank.ui.fragment.action_dialog.Action
import ru.taltavia.faktura.multibank.ui.fragment.action_dialog.ActionDialog
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.formatCardPan
import ru.taltavia.faktura.multibank.util.formatPhoneForSave
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.isCardPan
import ru.taltavia.faktura.multibank.util.isPhoneNumber
import ru.taltavia.faktura.multibank.util.analytics.Analytics

/**
 * Bound to one BaseFragment: its parentFragmentManager hosts the dialogs, and its innerClick opens
 * whichever screen the user picks in them.
 */
class TextBufferAnalytic(private val baseFragment: BaseFragment) {

    companion object {
        /**
         * Milliseconds to wait before checkTextBuffer runs; passed to Handler.postDelayed as a
         * Long.
         */
        const val DELAY = 100
    }

    /**
     * Resolved from Koin when this object is built, so a binding for ITextBufferAnalyticViewModel
     * must exist before construction. It keeps the values already offered and the PAN waiting for
     * the web view.
     */
    private val bufferAnalyticViewModel: ITextBufferAnalyticViewModel =
        KoinJavaComponent.get(ITextBufferAnalyticViewModel::class.java)


    /**
     * Shows nothing when there is no app context, no selected bank, scanning is off in that bank's
     * settings, or a BottomSheetDialogFragment is already in the manager, so a buffer dialog is
     * not opened over another sheet.
     */
    private fun checkTextBuffer(fragmentManager: FragmentManager) {
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()
        val context = FakturaApp.getContext()

        val hasActiveBottomSheet = fragmentManager.fragments.any {
            it is BottomSheetDialogFragment
        }

        if (context != null && selectedBankSettings != null
            && selectedBankSettings.isScanBufferEnabled
            && !hasActiveBottomSheet
        ) {
            getDialog(context, selectedBankSettings, fragmentManager)
        }
    }

    /**
     * Acts only while the fragment is attached and MainPageFragment is last in the back stack. The
     * manager is captured now but examined DELAY ms later.
     */
    fun executeFromMain() {
        val fragmentManager = baseFragment.parentFragmentManager
        if (baseFragment.isAdded
            && FragmentHelper.getLastInBackStack(fragmentManager) is MainPageFragment
        ) {
                // Handler() binds to the calling thread's Looper, so this must be called from a
                // thread that has one, such as the main thread.
                Handler().postDelayed({ checkTextBuffer(fragmentManager) }, DELAY.toLong())
        }
    }

    /**
     * Pastes only when the control holds a value that is not already a phone number, so a valid
     * number in the field is kept. A null control or a null value does nothing.
     */
    fun pastePhone(control: MaskControl?) {
        if (control != null && control.value != null && !control.value!!.isPhoneNumber()) {
           pasteToControl(control)
        }
    }

    /**
     * evaluateJavascript hands back the input's value as a JSON string, so the quotes are stripped
     * before the check. The clipboard is pasted only when the field does not already hold a card
     * number.
     */
    fun pasteCardNumber(webView: WebView) {
        val script = "(function() { return (document.getElementById('pan').value); })();"

        webView.evaluateJavascript(script) { value ->
            val cardPanFormWeb = value.replace("\"", "").trim()

            if (!cardPanFormWeb.isCardPan()) {
              pasteToWebViewInput(webView)
            }
        }
    }

    /**
     * Same gate as pasteToControl: a context, a selected bank, and isScanBufferEnabled on that
     * bank.
     */
    private fun pasteToWebViewInput(webView: WebView) {
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()
        val context = FakturaApp.getContext()

        if (context != null && selectedBankSettings != null
            && selectedBankSettings.isScanBufferEnabled
        ) {
            pasteCardPan(context, webView)
        }
    }

    private fun pasteToControl(control: MaskControl) {
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()
        val context = FakturaApp.getContext()

        if (context != null && selectedBankSettings != null
            && selectedBankSettings.isScanBufferEnabled
        ) {
            pastePhone(context, control)
        }
    }

    /**
     * The raw clip text goes into the control and the analytics bundle. The formatPhoneForSave
     * form is used for the duplicate check and for storage, so two spellings of one number count
     * as one only if that function maps them to the same string.
     */
    private fun pastePhone(context: Context, control: MaskControl) {
        val clipText = getTextFromBufferIfExistOrEmpty(context)
        val phoneNumber = clipText.toString()

        if (phoneNumber.isPhoneNumber()) {
            val formattedPhoneNumber = clipText.formatPhoneForSave()

            if (!bufferAnalyticViewModel
                    .isAlreadySavedPhoneNumberOrCardPan(formattedPhoneNumber)
            ) {
                val bundle = Bundle()
                bundle.putString("phoneNumber", phoneNumber)
                Analytics.logEvent("InsertedPhoneFromBuffer", bundle)

                bufferAnalyticViewModel.savePhoneNumberOrCardPan(formattedPhoneNumber)
                control.value = phoneNumber
                Toast.makeText(context, getStringFromRemote(R.string.toast_phone_paste), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Whitespace is removed only after isCardPan accepts the raw clip, so a PAN copied as groups
     * of digits is stored and inserted without spaces. A PAN already recorded is neither inserted
     * nor announced.
     */
    private fun pasteCardPan(context: Context, webView: WebView) {
        val clipText = getTextFromBufferIfExistOrEmpty(context)
        var cardPan = clipText.toString()

        if (cardPan.isCardPan()) {
            cardPan = cardPan.filterNot(Char::isWhitespace)

            if (!bufferAnalyticViewModel.isAlreadySavedPhoneNumberOrCardPan(cardPan)) {
                Analytics.logEvent("InsertedPanFromBuffer")
                bufferAnalyticViewModel.savePhoneNumberOrCardPan(cardPan)
                // The PAN is inserted as a quoted JavaScript string. It holds only what
                // isCardPan accepted after the whitespace was stripped.
                webView.evaluateJavascript("(function() {" +
                        " (document.getElementById('pan').value = '$cardPan'); })();") { }
                Toast.makeText(context, getStringFromRemote(R.string.toast_pan_paste), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The phone check and the card check both run on the same clip text. Each branch that matches
     * records the value, shows its own dialog and then empties the clipboard.
     */
    private fun getDialog(
        context: Context,
        selectedBankSettings: BankSettings,
        fragmentManager: FragmentManager,
    ) {
        val clipText = getTextFromBufferIfExistOrEmpty(context)
        val categories = ServicesDbHelper.getCategories()
        var servicePhoneEnable = false

        // The pay-by-phone action needs isFsgEnabled and a stored category named BILLING_ITEM1. If
        // getCategories returns null, the action stays off.
        if (selectedBankSettings.isFsgEnabled && categories != null) {
            servicePhoneEnable = categories.contains(CategoryType.BILLING_ITEM1.name)
        }

        // The number is recorded before the dialog opens, so it is not offered again even if the
        // user dismisses the dialog without choosing.
        if (canShowDialogAboutPhoneNumberCopy(clipText, servicePhoneEnable, selectedBankSettings)) {
            val phoneNumber = clipText.toString()
            val formattedPhoneNumber = clipText.formatPhoneForSave()

            if (!bufferAnalyticViewModel.isAlreadySavedPhoneNumberOrCardPan(formattedPhoneNumber)) {
                bufferAnalyticViewModel.savePhoneNumberOrCardPan(formattedPhoneNumber)

                val list: ArrayList<Action> = ArrayList()

                if (servicePhoneEnable) {

                    list.add(
                        Action(getStringFromRemote(R.string.action_pay_by_phone), object : Action.Callback {
                            override fun clickButton() {
                                Analytics.logEvent("DialogfoundPhoneInBuffer_tap_billingForm")
                                var phoneNumberToCopy = phoneNumber

                                // For example, 79001234567 becomes +79001234567 before the payment
                                // form opens. Other prefixes pass through unchanged.
                                if (phoneNumberToCopy.startsWith("7")) {
                                    phoneNumberToCopy = "+$phoneNumberToCopy"
                                }
                                baseFragment.innerClick(
                                    ServicePaymentFragment.newInstanceWithPhone(context,
                                        phoneNumberToCopy
                                    )
                                )
                            }
                        })
                    )
                }

                // Two flags pick one transfer screen. Only isShowTransfersByPhone leads to
                // TransferByPhoneFragment, and only isTransferFpsEnabled leads to FpsFragment.
                // With both set the last branch opens PhoneTransferFragment, and with neither set
                // no transfer action is added.
                if (!selectedBankSettings.isTransferFpsEnabled
                    && selectedBankSettings.isShowTransfersByPhone) {
                    list.add(
                        Action(
                        getStringFromRemote(R.string.action_sent_transfer), object : Action.Callback {
                            override fun clickButton() {
                                Analytics.logEvent("DialogPhoneInBuffer_tap_transferByPhone")
                                baseFragment.innerClick(TransferByPhoneFragment.newInstance(phoneNumber))
                            }
                        }))
                } else if (selectedBankSettings.isTransferFpsEnabled
                    && !selectedBankSettings.isShowTransfersByPhone) {
                    list.add(
                        Action(
                        getStringFromRemote(R.string.action_sent_transfer), object : Action.Callback {
                            override fun clickButton() {
                                Analytics.logEvent("DialogfoundPhoneInBuffer_tap_fps")
                                baseFragment.innerClick(
                                    FpsFragment.newInstance(phoneNumber, false, false)
                                )
                            }
                        }))
                } else if (selectedBankSettings.isTransferFpsEnabled
                    || selectedBankSettings.isShowTransfersByPhone) {
                    list.add(
                        Action(
                        getStringFromRemote(R.string.action_sent_transfer), object : Action.Callback {
                            override fun clickButton() {
                                Analytics.logEvent("DialogfoundPhoneInBuffer_tap_insideBank")
                                baseFragment.innerClick(PhoneTransferFragment.newInstance(phoneNumber))
                            }
                        })
                    )
                }

                // The title is filled with the raw clip text, not the formatted number.
                val dialog: ActionDialog = ActionDialog.newInstance(
                    R.drawable.ic_search, getStringFromRemote(R.string.action_dialog_title_copy_phone_number, clipText), list
                )

                val bundle = Bundle()
                bundle.putString("phoneNumber", phoneNumber)

                Analytics.logEvent("DialogfoundPhoneInBuffer", bundle)
                dialog.show(fragmentManager, "copy_phone_number_key")

                // The cast allows null, and each use below checks for null before touching the
                // clipboard.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager?

                if (Build.VERSION.SDK_INT >= 28) {
                    // очищаем буфер обмена после показа диалога
                    if (clipboard != null && clipboard.hasPrimaryClip()
                        && clipboard.primaryClipDescription != null) {
                        clipboard.clearPrimaryClip()
                    }
                } else {
                    // clearPrimaryClip exists only from API 28, so older systems get an empty
                    // plain-text clip instead. getTextFromBufferIfExistOrEmpty then returns that
                    // clip's empty text.
                    clipboard?.setPrimaryClip(ClipData.newPlainText("", ""));
                }
            }
        }

        // Runs even if the phone branch already showed a dialog. The whitespace-free PAN is also
        // kept through saveCardNumberToInsertInWebView, so a later insertCardPan can fill the card
        // page with it.
        if (canShowDialogAboutCardPanCopy(clipText, selectedBankSettings)) {
            val cardPan = clipText.toString().filterNot(Char::isWhitespace)

            if (!bufferAnalyticViewModel.isAlreadySavedPhoneNumberOrCardPan(cardPan)) {
                bufferAnalyticViewModel.saveCardNumberToInsertInWebView(cardPan)
                bufferAnalyticViewModel.savePhoneNumberOrCardPan(cardPan)

                val list: ArrayList<Action> = ArrayList()

                if (selectedBankSettings.isEnableOwnBankC2c) {
                    list.add(Action(
                        getStringFromRemote(R.string.action_transfer_own_bank),
                        object : Action.Callback {
                            override fun clickButton() {
                                Analytics.logEvent("DialogfoundPanInBuffer_tap_InsideBank")
                                baseFragment.innerClick(C2cFragment.newInstance(true))
                            }
                        }
                    ))
                }
                if (selectedBankSettings.isEnableOtherBankC2c) {
                    list.add(Action(
                        getStringFromRemote(R.string.action_transfer_other_bank),
                        object : Action.Callback {
                            override fun clickButton() {
                                Analytics.logEvent("DialogfoundPanInBuffer_tap_OtherBank")
                                baseFragment.innerClick(C2cFragment.onlyCardToCard())
                            }
                        }
                    ))
                }
                // The dialog title shows formatCardPan applied to the raw clip, while storage uses
                // the whitespace-free form.
                val formattedCardPan = formatCardPan(clipText)
                val dialog: ActionDialog = ActionDialog.newInstance(R.drawable.ic_search,
                    getStringFromRemote(R.string.action_dialog_title_copy_card_number, formattedCardPan), list)
                Analytics.logEvent("DialogfoundPanInBuffer")
                dialog.show(fragmentManager, "copy_card_pan_number_key")
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

                if (Build.VERSION.SDK_INT >= 28) {
                    // очищаем буфер обмена после показа диалога
                    if (clipboard != null && clipboard.hasPrimaryClip()
                        && clipboard.primaryClipDescription != null) {
                        clipboard.clearPrimaryClip()
                    }
                } else {
                    clipboard?.setPrimaryClip( ClipData.newPlainText("", ""))
                }
            }
        }
    }


    /**
     * Получение данных из буфера
     */
    private fun getTextFromBufferIfExistOrEmpty(context: Context): CharSequence {
        // The result is the first clip item's text and is never null. An absent clipboard, an
        // empty clip, a null first item, or an item with only HTML or a URI all return an empty
        // string.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager?
        val primaryClip = clipboard?.primaryClip

        return if (primaryClip != null && primaryClip.itemCount > 0) {
            primaryClip.getItemAt(0)?.let {item ->
                if (item.text != null) {
                    item.text
                } else {
                    // Items without text are logged with whatever HTML or URI they carry, so these
                    // clips still show up in analytics.
                    val bundle = Bundle()
                    if (item.htmlText != null) {
                        bundle.putString("htmlText", item.htmlText)
                    }

                    if (item.uri != null) {
                        bundle.putString("uri", item.uri.toString())
                    }
                    Analytics.logEvent("textBuffer: text is null", bundle)
                    ""
                }
            } ?: run {
                // Logged apart from the non-text case, because a null item while itemCount is
                // above zero is not expected.
                Analytics.logEventWithInfo("unexpected_problem",
                    "textBuffer: itemCount > 0, but first item null")
                ""
            }
        } else "" // "" - empty value.length(). not null.
    }

    /**
     * Вставляет в вебвью сохранённый номер карты.
     */
    fun insertCardPan(webView: WebView) {
        // The stored PAN is read before it is cleared, so this call still uses it while any later
        // call finds nothing.
        val cardNumber = bufferAnalyticViewModel.getCardPanForCardWebView()
        var javascript = ""
        var needShowToast = false

        // очищаем, чтобы номер подставился только один раз
        bufferAnalyticViewModel.clearCardPanAfterInsert()

        // With no stored PAN, the script passes the html element's innerHTML to
        // HtmlAnalyzer.checkHtml on the page instead.
        if (TextUtils.isEmpty(cardNumber)) {
            javascript = "javascript:HtmlAnalyzer.checkHtml(document" +
                    ".getElementsByTagName('html')[0].innerHTML);"
        } else {
            needShowToast = true
            // Wrapped in a function so the string result does not replace the page.
            javascript = "javascript:(function() { document.getElementById('pan').value = '$cardNumber'; })();"
        }
        // Both scripts run through loadUrl with the javascript: scheme rather than
        // evaluateJavascript.
        webView.loadUrl(javascript)

        // The toast appears only when a PAN was written into the page.
        if (needShowToast) {
            Toast.makeText(
                FakturaApp.getContext(),
                getStringFromRemote(R.string.toast_pan_paste),
                Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Called when a card web view starts. It stores a whitespace-free PAN from the clipboard for
     * insertCardPan and shows no dialog or toast. Unlike the other paths, it does not check
     * isScanBufferEnabled.
     */
    fun executeFromStartCardWebView() {
        val context = FakturaApp.getContext()
        val clipText = getTextFromBufferIfExistOrEmpty(context)

        if (clipText.isCardPan()) {
            val cardNumber = clipText.toString().filterNot(Char::isWhitespace)

            if (!bufferAnalyticViewModel.isAlreadySavedPhoneNumberOrCardPan(cardNumber)) {
                bufferAnalyticViewModel.saveCardNumberToInsertInWebView(cardNumber)
                bufferAnalyticViewModel.savePhoneNumberOrCardPan(cardNumber)
            }
        }
    }

    /**
     * True only for a phone-like clip when getDialog would add at least one action: pay by phone,
     * or one of the transfer branches. A dialog therefore never opens with an empty list.
     */
    private fun canShowDialogAboutPhoneNumberCopy(
        text: CharSequence,
        servicePhoneEnable: Boolean,
        settings: BankSettings,
    ): Boolean =
        text.isPhoneNumber()
                && (servicePhoneEnable || settings.isTransferFpsEnabled || settings.isShowTransfersByPhone)


    /**
     * True only for a card-like clip when at least one of the two C2C actions would be added.
     */
    private fun canShowDialogAboutCardPanCopy(
        text: CharSequence,
        settings: BankSettings,
    ): Boolean =
        text.isCardPan()
                && (settings.isEnableOwnBankC2c || settings.isEnableOtherBankC2c)

}
