/*
 * Exposes the QR scanner loader flag held by the injected interactor as LiveData for the screen to
 * observe, and clears it by writing false through that interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.taltavia.faktura.multibank.storage.qr_scanner.ShowQrScannerLoaderInteractor

class QrScannerFragmentViewModel @Inject constructor(
    private val showQrScannerLoaderInteractor: ShowQrScannerLoaderInteractor
) : ViewModel() {

    fun showLoaderData(): LiveData<Boolean?> = showQrScannerLoaderInteractor.get()

    fun hideLoader() {
        showQrScannerLoaderInteractor.update(false)
    }
}
