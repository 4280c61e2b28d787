/*
 * Loads one document as PDF bytes from the server, shows it in a PDF view, and lets the user save
 * it to the public Downloads folder or share it. onViewCreated starts getAndLoadPdf on the
 * lifecycle scope, and the result is kept in pdfFileByteArray, which both the share and download
 * paths read. The three action buttons are enabled only when the PDF view reports a successful
 * load, and any failure disables them again. Downloading goes through PermissionUtils with this
 * fragment as its Host, which supplies the write-storage permission, the denial text and action(),
 * where the file is written.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pdf_document_fragment

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.IOException
import kotlin.ReplaceWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentPdfDocumentBinding
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FileUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils

class PdfDocumentFragment : DataDroidFragment(), PermissionUtils.Host {

    private var binding: FragmentPdfDocumentBinding? = null

    /**
     * Read lazily from the arguments; the exception fires only when arguments is null, since a
     * missing key in a present Bundle makes getLong return 0.
     */
    private val docId: Long by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
        arguments?.getLong(DOC_ID)?: throw IllegalStateException("Variable docId must be initialized")
    }
    private val docType: DocKind  by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
        // The cast throws if the argument is absent or is not a DocKind.
        arguments?.getSerializable(DOC_KIND) as DocKind
    }

    private lateinit var viewState: ViewState
    private var pdfFileByteArray: ByteArray? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The binding is inflated only once and reused if the view is created again.
        if (binding == null)
            binding = FragmentPdfDocumentBinding.inflate(inflater, container, false)

        Analytics.logEvent("screen_pdf_document")

        viewState = ViewState(R.id.content, R.id.progressViewState,
            R.id.emptyViewState, R.id.empty_text, binding!!.root, savedInstanceState,
            true, R.drawable.ic_error)
        // Only cheque and payment kinds get a title; every other kind shows the empty-string
        // resource.
        binding!!.pdfDocumentTitle.text = when (docType) {
            DocKind.CHEQUE -> resources.getString(R.string.pfm_receipt)
            DocKind.PAYMENT -> resources.getString(R.string.pfm_payment_order)
            else -> resources.getString(R.string.empty_string)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch(Dispatchers.Main) {
            getAndLoadPdf()
        }

        with(binding!!) {
            downloadPdfButton.setOnClickListener {
                // With no bytes loaded the click only logs the event, so no save can start before
                // a successful fetch.
                if (pdfFileByteArray != null) {
                    PermissionUtils.safeCalledAction(this@PdfDocumentFragment)
                }
                Analytics.logEvent("pdf_documents_click_download")
            }

            pdfDocumentExport.setOnClickListener { sharePdf() }

            sharePdfDocumentButton.setOnClickListener { sharePdf() }

            pdfDocumentBackButton.setOnClickListener { onBackPressed() }
        }
    }

    /**
     * Builds the request from the common parameters plus doc type and id, then fetches the body
     * bytes off the main thread and hands them to the PDF view.
     */
    private suspend fun getAndLoadPdf() {
        val params = ApiProvider.generateCommonInfo()
        params["docType"] = docType.name
        params["docId"] = docId.toString()
        viewState.progressShow()
        // An IOException or a missing body gives null, which is routed to showError below; other
        // exceptions are not caught here.
        pdfFileByteArray = withContext(Dispatchers.IO) {
            try {
                val response =
                    ApiProvider.get(params).getDocumentAsPdf(params)
                response.body()?.bytes()
            } catch (e: IOException) {
                null
            }
        }

        if (pdfFileByteArray != null) {
            // The progress is hidden before rendering, but the content is shown only in onLoad,
            // after the view has parsed the bytes.
            viewState.progressHide()
            binding!!.pdfDocumentPdfView.fromBytes(pdfFileByteArray)
                .onLoad {
                    viewState.contentShow()
                    setEnableButtonStates(true)
                }
                .onError {
                    showError()
                }
                .load()
        } else {
            showError()
        }
    }

    private fun sharePdf() {
        // Writes into app-internal storage under a fixed name per document, e.g. docId 42 gives
        // document_42.pdf, overwritten on each share.
        val filePath = File(requireContext().filesDir, "$FILE_NAME$docId.pdf")
        pdfFileByteArray?.let { filePath.writeBytes(it) }
        val fileUri = ActionUtils.getUriForFile(requireContext(), filePath)
        ActionUtils.sendPdfFile(requireContext(), fileUri, R.string.share)
        Analytics.logEvent("pdf_documents_click_export")
    }

    /**
     * Shows a long snackbar; when action is true it adds an Open button that tries to open
     * fileName from the public Downloads folder.
     */
    private fun showSnackBar(title: String, action: Boolean, fileName: String? = null) {
        Snackbar.make(binding!!.root, title, Snackbar.LENGTH_LONG)
            .apply { if (action) setAction(resources.getString(R.string.open)) {
                // On API 26 and later the file is opened through a FileProvider URI with the
                // package name plus ".provider" as authority; if that throws, the system downloads
                // list is opened instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val file = File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).path + "/" + fileName)
                        val uri: Uri = FileProvider.getUriForFile(requireActivity(),
                            requireActivity().packageName.toString() + ".provider", file)
                        val mightKeepDownloadFilesIntent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, "application/pdf")
                            // The read-grant flag lets the receiving viewer read the content URI.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        requireActivity().startActivity(mightKeepDownloadFilesIntent)
                    } catch (e: Exception) {
                        Analytics.logEventWithInfo("can_not_open_downloaded_file", fileName)
                        requireActivity().startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
                    }
                } else {
                    requireActivity().startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
                }
            } }
            .show()
    }

    /**
     * All three action buttons are switched together, so they are never partly enabled.
     */
    private fun setEnableButtonStates(isEnable: Boolean) {
        with(binding!!) {
            sharePdfDocumentButton.isEnabled = isEnable
            downloadPdfButton.isEnabled = isEnable
            pdfDocumentExport.isEnabled = isEnable
        }
    }

    /**
     * Shows the network-error state and disables the buttons, so neither share nor download runs
     * on a failed load.
     */
    private fun showError() {
        viewState.showError(resources.getString(R.string.network_error), requireActivity(), true)
        setEnableButtonStates(false)
    }

    /**
     * Host callbacks that give PermissionUtils the denial message, the permission, this fragment
     * and its view state.
     */
    override fun getDeniedText(): Int {
        return R.string.access_write_storage
    }

    override fun getPermission(): String {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    @Deprecated("Deprecated in Java", ReplaceWith(
        "PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)",
        "ru.taltavia.faktura.multibank.util.permissions.PermissionUtils"))
    /**
     * Forwards the permission result to PermissionUtils, which decides whether to proceed with the
     * Host action.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Picks the first free name in public Downloads and writes the bytes there, e.g. if
     * document_42.pdf exists it tries document_42 (1).pdf, then document_42 (2).pdf, and so on.
     */
    override fun action() {
        try {
            var fileName = FILE_NAME + docId + PDF_EXTENSION
            var fileExists = true
            var i = 1

            while (fileExists) {
                val directory = File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).path + "/" + fileName)
                if (!directory.exists()) {
                    fileExists = false
                } else {
                    fileName = FILE_NAME + docId + " ($i)"+ PDF_EXTENSION
                    i++
                }
            }

            // Writing goes through FileUtils with the chosen name; the existence loop above only
            // checks the Downloads path.
            val fileUri = FileUtils.getNewFileUri(fileName)
            // If the bytes are null this throws, and the catch below turns it into the save-error
            // snackbar.
            FileUtils.recordStreamByUri(pdfFileByteArray!!.inputStream(), fileUri)
            val resSnackString = resources.getString(R.string.file_downloaded, fileName)
            showSnackBar(resSnackString, true, fileName)
        } catch (e: Exception) {
            val resSnackString = resources.getString(R.string.file_save_error)
            showSnackBar(resSnackString, false)
        }
    }

    companion object {

        const val DOC_ID = "doc_id"
        const val DOC_KIND = "doc_kind"
        private const val FILE_NAME = "document_"
        private const val PDF_EXTENSION = ".pdf"

        /**
         * Creates the fragment with the id and kind stored in the arguments Bundle, where the lazy
         * docId and docType read them.
         */
        fun newInstance(docId: Long, docType: DocKind) = PdfDocumentFragment().apply {
            arguments = Bundle().apply {
                putLong(DOC_ID, docId)
                putSerializable(DOC_KIND, docType)
            }
        }
    }
}
