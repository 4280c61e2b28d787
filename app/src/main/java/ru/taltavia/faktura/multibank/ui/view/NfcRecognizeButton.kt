/*
 * Shows an NFC card-scan button that opens NFCActivity when the device's NFC adapter is present
 * and enabled, and otherwise asks cardListener to prompt the user to turn NFC on. While the view
 * is attached to a window, it registers a non-exported broadcast receiver on its host Activity for
 * the card-recognized action. That receiver closes recognizeDialog and passes the card number to
 * cardListener. Registration in onAttachedToWindow and unregistration in onDetachedFromWindow must
 * stay paired, because both resolve the Activity the same way.
 */
package ru.taltavia.faktura.multibank.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.activity.NFCActivity
import ru.taltavia.faktura.multibank.util.nfc.CardRecognizeReceiver

/**
 * Кнопка, вызывающая сканирование nfc с пластика
 *
 */

class NfcRecognizeButton : AppCompatImageButton {
    /**
     * инициализация nfcAdapter
     */
    private val nfcAdapter: NfcAdapter? = (getContext().getSystemService(Context.NFC_SERVICE) as NfcManager).defaultAdapter

    /**
     * Проверка на null nfcAdapter
     */
    val isInitNfcAdapter: Boolean
        get() = nfcAdapter != null

    /**
     * While this is null, both the turn-on prompt and found card numbers are silently dropped.
     */
    var cardListener: CardNumberListener? = null

    interface CardNumberListener {
        /**
         * После считывания номера карты
         *
         * @param number - номер карты
         */
        fun onCardFound(number: String)

        /**
         * Когда отключен nfcAdapter просит включить nfcAdapter
         */
        fun onAskToTurnOnNfc(defaultMessage: String)
    }

    /**
     * All three constructors install the same click logic, so change them together. For example,
     * if an adapter exists but is disabled, the listener receives the nfc_turn_on string.
     */
    constructor(context: Context) : super(context) {
        setOnClickListener {
            if (null != nfcAdapter && nfcAdapter!!.isEnabled) {
                context.startActivity(Intent(context, NFCActivity::class.java))
            } else {
                if (cardListener != null) {
                    val title: String = resources.getString(R.string.nfc_turn_on)
                    cardListener!!.onAskToTurnOnNfc(title)
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener {
            if (null != nfcAdapter && nfcAdapter!!.isEnabled) {
                context.startActivity(Intent(context, NFCActivity::class.java))
            } else {
                if (cardListener != null) {
                    val title: String = resources.getString(R.string.nfc_turn_on)
                    cardListener!!.onAskToTurnOnNfc(title)
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOnClickListener {
            if (null != nfcAdapter && nfcAdapter!!.isEnabled) {
                context.startActivity(Intent(context, NFCActivity::class.java))
            } else {
                if (cardListener != null) {
                    val title: String = resources.getString(R.string.nfc_turn_on)
                    cardListener!!.onAskToTurnOnNfc(title)
                }
            }
        }
    }

    /**
     * Fires only while registered, that is, between attach and detach of this view with an
     * Activity host.
     */
    private val nfcReceiver = CardRecognizeReceiver { number, _, _ ->
        recognizeDialog?.dismiss()
        if (cardListener != null) {
            cardListener!!.onCardFound(number)
        }
    }

    /**
     * This view never creates the dialog, it only dismisses it. It is closed when a card arrives
     * or when the view detaches.
     */
    internal var recognizeDialog : AlertDialog? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var activity: android.app.Activity? = null
        // The Activity is found either as the context itself or one ContextWrapper level down.
        // Deeper wrapping leaves activity null, and then no receiver is registered.
        if (context is android.app.Activity) activity = context as Activity?
        if (activity == null && context is ContextWrapper) activity = (context as ContextWrapper).baseContext as? Activity
        activity?.let {
            ContextCompat.registerReceiver(
                it,
                nfcReceiver,
                IntentFilter("ru.taltavia.faktura.multibank.RECOGNIZE_CARD_ACTION"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        // Without an NFC adapter, the button removes itself from layout each time it is attached.
        if (nfcAdapter == null) {
            visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The dialog is dismissed before unregistering so it does not outlive the view.
        recognizeDialog?.dismiss()
        var activity: android.app.Activity? = null
        if (context is android.app.Activity) activity = context as Activity?
        if (activity == null && context is ContextWrapper) activity = (context as ContextWrapper).baseContext as? Activity
        // This unregisters from the same Activity that was resolved at attach. It is skipped when
        // none was found.
        activity?.unregisterReceiver(nfcReceiver)
    }

}
