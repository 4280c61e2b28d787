/*
 * Shows one document awaiting signature, lets the user pick confirmation options, download the
 * file and send the sign request. The fragment observes LiveData from an injected view model.
 * Document data fills the view, and progress and network flags drive the progress state and the
 * error dialog. A success emission replaces this screen with the success fragment. Option choices
 * from OptionAdapter enable the sign button and are stored for both the sign request and the error
 * dialog's request. Downloading needs write-storage permission; if it is missing, a permission
 * host asks for it and then downloads the remembered document.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile
import ru.taltavia.faktura.multibank.api.datadroid.request.SignDocRequest
import ru.taltavia.faktura.multibank.databinding.FragmentSignDocumentViewBinding
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.SignDocumentSuccessFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.multibank.util.permissions.WriteExternalStoragePermissionHost

/**
 * getDocumentsCallback is optional and is only told about custom errors reported after signing.
 */
class SignDocumentFragment(private val getDocumentsCallback: Callback? = null) : DataDroidFragment() {
    private var binding: FragmentSignDocumentViewBinding? = null
    /**
     * Stays 0 until showDocument copies docId from an observed document; the sign request and the
     * error-dialog request both read it.
     */
    private var documentId: Long = 0
    private var viewState: ViewState? = null
    /**
     * Replaced as a whole each time the adapter reports its selection; starts empty.
     */
    private var selectedOptions: List<DocToSign.OptionToConfirm> = emptyList<DocToSign.OptionToConfirm>()
    /**
     * Kept so the permission-granted action, which has no document argument, can download the
     * document that was last shown.
     */
    private var docToSignForDownload: DocToSign? = null
    private val signDocumentFragmentViewModel: ISignDocumentFragmentViewModel by inject()

    /**
     * OptionAdapter reports here; the selection is stored locally for requests and also mirrored
     * into the view model.
     */
    private val callback: OptionAdapter.Callback = object : OptionAdapter.Callback {
        override fun selectItem(isButtonEnabled: Boolean) {
            binding!!.signDocButton.isEnabled = isButtonEnabled
        }

        override fun getSelectedOption(options: List<DocToSign.OptionToConfirm>) {
            selectedOptions = options
            signDocumentFragmentViewModel.updateSelectedOption(options)
        }
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated once and reused if the view is created again, so the adapter
        // already set on optionsList survives and showDocument will not replace it.
        if (binding == null) {
            binding = FragmentSignDocumentViewBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Progress is shown until the first document arrives, because showDocument ends by hiding
        // it.
        viewState = ViewState(view, savedInstanceState, false)
        viewState?.progressShow()

        // Only true switches to setProgressAdd; false or null hides the progress.
        signDocumentFragmentViewModel.progressData().observe(viewLifecycleOwner) { isY ->
            if (isY == true) {
                viewState?.setProgressAdd()
            } else {
                viewState?.progressHide()
            }
        }
        signDocumentFragmentViewModel.networkData().observe(viewLifecycleOwner) { isY ->
            if (isY == true) {
                showRequestErrorDialog(getString(R.string.error_no_network), 1, R.string.close)
            }
        }
        // Builds a request from the current id and options for the error dialog, then notifies the
        // optional callback.
        signDocumentFragmentViewModel.customErrorData().observe(viewLifecycleOwner) { e ->
            val request = SignDocRequest(documentId, selectedOptions)
            showCustomErrorDialog(e, request, 0)
            getDocumentsCallback?.errorGetDocumentAfterSign()
        }
        signDocumentFragmentViewModel.successData().observe(viewLifecycleOwner) {
            replaceLastFragment(SignDocumentSuccessFragment())
        }

        binding!!.closeDocViewFragment.setOnClickListener {
            onBackPressed()
        }
        // Null emissions are ignored, so the view keeps the last document shown.
        signDocumentFragmentViewModel.documentToSignData().observe(viewLifecycleOwner) { docToSign ->
            if (docToSign != null) {
                docToSignForDownload = (docToSign)
                showDocument(docToSign)
            }
        }
    }

    private fun showDocument(docToSign: DocToSign) {
        binding!!.signDocImg.visibility = View.VISIBLE
        binding!!.closeDocViewFragment.visibility = View.VISIBLE
        binding!!.signDocName.text = docToSign.docName
        binding!!.signDocLink.text = docToSign.fileName
        binding!!.signDocLink.visibility = View.VISIBLE
        binding!!.signDocButton.setVisibility(true)
        binding!!.signDocumentFragmentDetailInfo.text = docToSign.detailInfo
        documentId = docToSign.docId
        val options = docToSign.options
        if (options != null) {
            // The adapter is built only on the first document with options and never for a SIGNED
            // one, so later emissions keep the user's selection; the button starts enabled
            // according to the adapter.
            if (binding!!.optionsList.adapter == null && docToSign.status.code != DocToSign.Status.DocToSignStatus.SIGNED) {
                val adapter = OptionAdapter(callback)
                adapter.items = options
                binding!!.optionsList.adapter = adapter
                binding!!.optionsList.visibility = View.VISIBLE
                binding!!.signDocButton.setEnabled(adapter.isButtonEnabled())
            }
        }
        // This listener captures the docToSign passed in, unlike the permission action, which
        // reads docToSignForDownload.
        binding!!.signDocLink.setOnClickListener {
            if (PermissionUtils.permissionGranted(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                ActionUtils.downloadFile(
                    getActivity(), docToSign.fileName,
                    DownloadFile.getParametersForDocumentToSignFile(docToSign.docId.toString())
                )
            } else {
                PermissionUtils.safeCalledAction(writeExternalStoragePermissionHost)
            }
        }
        // Each click sends a new request with the options selected at that moment; success comes
        // back through SignDocumentRequestListener.
        binding!!.signDocButton.setOnClickListener { v: View? ->
            val request = SignDocRequest(documentId, selectedOptions)
            request.addListener(SignDocumentRequestListener(this))
            sendRequest(request)
        }

        // Runs after setVisibility(true) above, so for signed documents the button ends up hidden.
        if (docToSign.status.code == DocToSign.Status.DocToSignStatus.SIGNED) {
            binding!!.signDocButton.setVisibility(false)
        }
        viewState?.progressHide()
    }

    private fun success() {
        signDocumentFragmentViewModel.success()
    }

    /**
     * Passes the result to success(), which goes through the view model so that the successData
     * observer performs the navigation.
     */
    private class SignDocumentRequestListener(fragment: SignDocumentFragment?) :
        OverContentRequestListener<SignDocumentFragment?>(fragment) {
        override fun setBundle(resultData: Bundle) {
            fragment!!.success()
        }
    }

    /**
     * The action runs only after the permission is granted and does nothing if no document has
     * been shown yet.
     */
    private val writeExternalStoragePermissionHost = WriteExternalStoragePermissionHost(
        this, R.string.access_write_storage
    ) {
        if (docToSignForDownload != null) {
            ActionUtils.downloadFile(
                getActivity(), docToSignForDownload!!.fileName,
                DownloadFile.getParametersForDocumentToSignFile(docToSignForDownload!!.docId.toString())
            )
        }
    }

    /**
     * Forwards the results to PermissionUtils, which uses the request code and grant results with
     * this host.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        PermissionUtils.onRequestPermissionsResult(writeExternalStoragePermissionHost, requestCode, grantResults)
    }

    interface Callback {
        fun errorGetDocumentAfterSign()
    }
}
