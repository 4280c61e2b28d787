/*
 * Wraps ApiFile for downloading a body by URL and builds the local file path where a download is
 * stored.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment

import java.io.File
import javax.inject.Inject
import okhttp3.ResponseBody
import ru.taltavia.faktura.multibank.network.ApiFile
import ru.taltavia.faktura.multibank.util.FakturaApp

class PdfLinkRepository @Inject constructor(
    private val fileApi: ApiFile
) {
    suspend fun downloadFile(url: String): ResponseBody = fileApi.downloadFile(url)

    /**
     * Only builds a path under the app's external files directory; no file is created here.
     */
    fun getFileToSave(name: String): File = File("${FakturaApp.getAppContext().getExternalFilesDir(null)}/$name")
}
