/*
 * Reads a bank card over NFC from an intent carrying a discovered tag and reports progress as
 * NfcScannerState values. Each subscription to create's Observable emits ReadCard, checks the tag,
 * then readCardData opens an IsoDep link, parses it with EmvParser and emits one outcome. Only
 * CardDataReady completes the stream; other states leave it open, and failures reach onError as
 * NfcScannerException.
 */
package ru.taltavia.faktura.multibank.util.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.util.Log
import com.pro100svitlo.creditCardNfcReader.enums.EmvCardScheme
import com.pro100svitlo.creditCardNfcReader.parser.EmvParser
import com.pro100svitlo.creditCardNfcReader.utils.Provider
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.IOException

object NfcCardObservable {
    /**
     * Technology class names matched against the tag's string form to decide whether it can be
     * read.
     */
    private const val NFC_ISO_DEP_TAG = "android.nfc.tech.IsoDep"
    private const val NFC_A_TAG = "android.nfc.tech.NfcA"
    private const val NFC_B_TAG = "android.nfc.tech.NfcB"

    fun create(intent: Intent): Observable<NfcScannerState> =
        Observable.create { emitter ->
            emitter.onNext(NfcScannerState.ReadCard)

            val tag = intent.getParcelableExtra<Tag?>(NfcAdapter.EXTRA_TAG)
            if (tag == null) {
                emitter.onNext(NfcScannerState.TagIsNull)
                return@create
            }

            // Relies on the tag's string listing its technologies; a tag with IsoDep plus NfcA or
            // NfcB is read, while IsoDep alone or NfcA alone goes to onError.
            val tagSting = tag.toString()
            when {
                tagSting.contains(NFC_ISO_DEP_TAG) && (tagSting.contains(NFC_A_TAG) || tagSting.contains(NFC_B_TAG))
                -> readCardData(emitter, tag)
                else -> emitter.onError(NfcScannerException("Tag is null", null))
            }
        }

    private fun readCardData(emitter: ObservableEmitter<NfcScannerState>, tag: Tag) {
        val provider = Provider()
        val iso = IsoDep.get(tag)
        if (iso != null) {
            try {
                iso.connect()
                // Closes the link if the subscriber disposes during the read; isConnected guards
                // against closing a link the finally block already closed.
                emitter.setCancellable {
                    if (iso.isConnected) iso.closeConnection()
                }
                provider.setmTagCom(iso)

                val card = EmvParser(provider, true).readEmvCard()
                if (card != null) {
                    if (card.isNfcLocked) {
                        emitter.onNext(NfcScannerState.LockedNfc)
                    } else {
                        val number = card.cardNumber
                        if (number.isNullOrEmpty()) {
                            emitter.onNext(NfcScannerState.UnknownCard)
                        } else {
                            if (card.type == EmvCardScheme.UNKNOWN) {
                                emitter.onNext(NfcScannerState.UnknownCard)
                            } else {
                                emitter.onNext(NfcScannerState.CardDataReady(card))
                                emitter.onComplete()
                            }
                        }
                    }
                } else {
                    emitter.onNext(NfcScannerState.UnknownCard)
                }
            } catch (ex: Throwable) {
                emitter.onError(NfcScannerException("NfcCard reader error", ex))
            } finally {
                iso.closeConnection()
            }
        } else {
            emitter.onError(NfcScannerException("IsoDep is null", null))
        }
    }

    /**
     * Swallows IOException on close and only logs it, so cleanup never throws.
     */
    private fun IsoDep.closeConnection() {
        try {
            close()
        } catch (ex: IOException) {
            Log.d("NfcReader", "${ex.message}")
        }
    }
}
