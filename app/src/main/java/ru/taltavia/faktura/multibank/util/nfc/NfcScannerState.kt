/*
 * States emitted while reading an NFC card; only CardDataReady carries data, the parsed EmvCard.
 */
package ru.taltavia.faktura.multibank.util.nfc

import com.pro100svitlo.creditCardNfcReader.model.EmvCard

sealed class NfcScannerState {
    class CardDataReady(val card: EmvCard) : NfcScannerState()
    object TagIsNull : NfcScannerState()
    object LockedNfc : NfcScannerState()
    object ReadCard : NfcScannerState()
    object UnknownCard : NfcScannerState()
}
