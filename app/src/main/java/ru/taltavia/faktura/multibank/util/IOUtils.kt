/*
 * Renders a string as a square black-and-white QR code bitmap of a requested size, with no
 * quiet-zone border.
 */
package ru.taltavia.faktura.multibank.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.util.EnumMap

object IOUtils {

    /**
     * Строит QR-код без внешних полей
     */
    @Throws(WriterException::class)
    fun createQr(qrCode: String?, resizeTo: Int): Bitmap {
        val hints: MutableMap<EncodeHintType, Any?> = EnumMap(EncodeHintType::class.java)
        // UTF-8 lets text beyond ASCII, such as Cyrillic, be encoded; margin 0 drops the white
        // border that ZXing adds by default.
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        hints[EncodeHintType.MARGIN] = 0
        val qrCodeWriter = QRCodeWriter()
        val bitMatrix = qrCodeWriter.encode(qrCode, BarcodeFormat.QR_CODE, resizeTo, resizeTo, hints)
        // The bitmap follows the matrix size, which ZXing can raise above resizeTo when the code
        // needs more modules.
        val bitmap: Bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until bitMatrix.height) {
            for (y in 0 until bitMatrix.width) {
                // Set modules become black pixels and the rest white.
                bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }

}
