/*
 * Scans images for barcodes with the ML Kit barcode client, either from frames that
 * VisionProcessorBase passes to detectInImage or from an image file opened by decodeImage. Each
 * decoded text goes to the DecodeCallback's onDecoded, and failures go to its onError. decodeImage
 * runs the scan itself and hands non-empty results to onSuccess. stop closes the client, so it
 * should be the last call.
 */
package ru.taltavia.faktura.barcode

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import ru.taltavia.faktura.VisionProcessorBase
import java.io.IOException

class BarcodeScannerProcessor(context: Context, decodeCallback: DecodeCallback) : VisionProcessorBase<List<Barcode>>(context, decodeCallback) {

    private val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient()

    override fun stop() {
        super.stop()
        // The client is closed after the base class has stopped, and it is not reopened.
        barcodeScanner.close()
    }

    override fun detectInImage(image: InputImage): Task<List<Barcode>> {
        return barcodeScanner.process(image)
    }

    override fun onSuccess(results: List<Barcode>) {
        results.forEach {
            // Fall back to the raw value when no display value is available
            (it.displayValue ?: it.rawValue)?.let {
                // This is called once per barcode, so an image with three barcodes gives three
                // callbacks; a barcode with neither value is skipped.
                decodeCallback.onDecoded(it)
            }
        }
    }

    override fun onFailure(e: Exception) {
        decodeCallback.onError(e.localizedMessage)
    }

    fun decodeImage(uri: Uri?, context: Context?) {
        // A null uri or context returns without calling either callback.
        if (uri == null || context == null) return
        val inputImage = try {
            InputImage.fromFilePath(context, uri)
        } catch (e: IOException) {
            decodeCallback.onError("")
            return
        }
        detectInImage(inputImage)
            .addOnSuccessListener { barcodes ->
                if (barcodes.isNotEmpty()) {
                    this.onSuccess(barcodes)
                } else {
                    // An unreadable file, an image with no barcodes and a failed scan all report
                    // the same empty message.
                    decodeCallback.onError("")
                }
            }
            .addOnFailureListener { decodeCallback.onError("") }
    }
}
