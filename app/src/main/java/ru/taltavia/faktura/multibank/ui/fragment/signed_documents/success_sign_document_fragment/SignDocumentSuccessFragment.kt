/*
 * Shows the confirmation screen after a document is signed: the binding is inflated once, both
 * close buttons navigate back, and two view-model streams are observed for the view's lifetime.
 * The name stream fills the label. The document stream stores the document, makes the label a
 * tappable download link and tints it with the accent color. A tap downloads at once if
 * write-storage permission is held; otherwise it asks through the permission host, whose callback
 * downloads the stored document after the grant, so permission results must be forwarded to that
 * host.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile
import ru.taltavia.faktura.multibank.databinding.FragmentSignDocumentSuccessBinding
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.multibank.util.permissions.WriteExternalStoragePermissionHost

/**
 * Screen of successfully signed document.
 */
class SignDocumentSuccessFragment : DataDroidFragment() {

    /**
     * Resolved lazily through Koin on first access, which happens in onViewCreated.
     */
    private val signDocumentSuccessFragmentViewModel: ISignDocumentSuccessFragmentViewModel by inject()
    private lateinit var binding: FragmentSignDocumentSuccessBinding

    /**
     * Null until onViewCreated runs, so getViewState returns null before the view exists.
     */
    private var viewState: ViewState? = null
    /**
     * Set only by the document observer; reading it earlier throws, which is why the permission
     * callback checks isInitialized first.
     */
    private lateinit var docToSignForDownload: DocToSign

    override fun getViewState(): ViewStateInterface? = viewState

    // Downloads the document once the storage permission has been granted
    private val writeExternalStoragePermissionHost = WriteExternalStoragePermissionHost(this, R.string.access_write_storage) {
        // If permission is granted before any document has arrived, nothing is downloaded.
        if (::docToSignForDownload.isInitialized) {
            ActionUtils.downloadFile(
                activity, docToSignForDownload.fileName,
                DownloadFile.getParametersForDocumentToSignFile(docToSignForDownload.docId.toString())
            )
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding survives view recreation, so later calls return the same root view instead
        // of inflating a new one.
        if (!::binding.isInitialized) {
            binding =
                FragmentSignDocumentSuccessBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewState = ViewState(view, savedInstanceState, false)

        binding.closeDocViewSuccessFragment.setOnClickListener { onBackPressed() }
        binding.signDocSuccessButton.setOnClickListener { onBackPressed() }

        signDocumentSuccessFragmentViewModel.nameData().observe(viewLifecycleOwner) { name: String ->
            binding.signDocSuccessName.text = name
        }
        signDocumentSuccessFragmentViewModel.documentToSignData().observe(viewLifecycleOwner) { sign: DocToSign? ->
            if (sign != null) {
                // Stored so the permission callback, which runs later outside this lambda,
                // downloads this same document.
                docToSignForDownload = sign
                binding.signDocSuccessName.setOnClickListener {
                    if (PermissionUtils.permissionGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActionUtils.downloadFile(
                            activity, sign.fileName,
                            DownloadFile.getParametersForDocumentToSignFile(sign.docId.toString())
                        )
                    } else {
                        // The download then happens in the host's callback, not here.
                        PermissionUtils.safeCalledAction(writeExternalStoragePermissionHost)
                    }
                }
                binding.signDocSuccessName.setTextColor(ContextCompat.getColor(requireContext(), R.color.accent_color))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Without this forwarding the host never learns of the grant and its download callback
        // never runs.
        PermissionUtils.onRequestPermissionsResult(writeExternalStoragePermissionHost, requestCode, grantResults)
    }
}
