/*
 * Forwards QR scanner events from the screen to three injected interactors: the scan outcome, the
 * decoded code text, and loader visibility as true or false. It holds no state of its own, and
 * each method is a single pass-through except scanEnd.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.taltavia.faktura.multibank.storage.qr_scanner.DecodingCompletedInteractor
import ru.taltavia.faktura.multibank.storage.qr_scanner.QRCodeInteractor
import ru.taltavia.faktura.multibank.storage.qr_scanner.ShowQrScannerLoaderInteractor

class PayByQrCodeViewModel @Inject constructor(
    private val decodingCompletedInteractor: DecodingCompletedInteractor,
    private val qrCodeInteractor: QRCodeInteractor,
    private val showQrScannerLoaderInteractor: ShowQrScannerLoaderInteractor
) : ViewModel() {

    /**
     * The outcome goes out first and null second, so the last update the interactor receives is
     * always null; swapping the two calls would leave the outcome in place.
     */
    fun scanEnd(isSuccess: Boolean?) {
        decodingCompletedInteractor.update(isSuccess)
        decodingCompletedInteractor.update(null) // обнуляем значение
    }

    fun saveQRCode(qrCode: String?) {
        qrCodeInteractor.update(qrCode)
    }

    fun showLoader() {
        showQrScannerLoaderInteractor.update(true)
    }

    fun hideLoader() {
        showQrScannerLoaderInteractor.update(false)
    }
}
