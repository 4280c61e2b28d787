/*
 * Broadcast receiver that reads card number, expiry and type extras from an intent and hands them
 * to a callback supplied at construction.
 */
package ru.taltavia.faktura.multibank.util.nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CardRecognizeReceiver(
    private val onReceiveAction: (cardNumber: String, cardExpiredAt: String, cardType: String) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        // Absent extras become empty strings, so the callback never receives null.
        val cardNumber = intent.getStringExtra("card_number") ?: ""
        val cardExpiredAt = intent.getStringExtra("card_expired_at") ?: ""
        val cardType = intent.getStringExtra("card_type") ?: ""
        onReceiveAction.invoke(cardNumber, cardExpiredAt, cardType)
    }

}
