package ru.taltavia.faktura.multibank.ui.activity

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.os.Build

/**
 * Sends the bank cards held to the phone (ISO-DEP tags) to the given activity while it is in
 * front: enableDispatch in onResume, disableDispatch in onPause; the tag comes in onNewIntent.
 */
class CardNfcUtilsKt(private val activity: Activity) {

    private val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(activity)

    private val pendingIntent: PendingIntent = PendingIntent.getActivity(
        activity, 0,
        Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
    )

    private val filters = arrayOf(IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED))
    private val techLists = arrayOf(arrayOf(IsoDep::class.java.name))

    fun enableDispatch() {
        nfcAdapter?.enableForegroundDispatch(activity, pendingIntent, filters, techLists)
    }

    fun disableDispatch() {
        nfcAdapter?.disableForegroundDispatch(activity)
    }
}
