/*
 * Shows the documents awaiting signature together with paperless package documents, loaded through
 * an injected view model and rendered by DocumentsForSignAdapter. onViewCreated sets up the
 * swipe-refresh ViewState and the adapter, then subscribes to two streams: the documents-to-sign
 * list, and a result stream carrying Success, CustomError or Progress. After that it requests all
 * documents, and pull-to-refresh repeats the same request. Tapping a document to sign opens
 * SignDocumentFragment, and tapping a paperless document downloads it, asking for write-storage
 * permission first when needed. A non-zero docId opens the first matching, non-wasted document
 * automatically once the list arrives.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile
import ru.taltavia.faktura.multibank.databinding.FragmentDocumentsForSignBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.CollectHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.DocToSign.Status.DocToSignStatus
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignAdapter.DocumentModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragmentViewModel.GetDocumentsForSignResult
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.SignDocumentFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.multibank.util.permissions.WriteExternalStoragePermissionHost

class DocumentsForSignFragment : DataDroidFragment(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: FragmentDocumentsForSignBinding

    private lateinit var documentForSignAdapter: DocumentsForSignAdapter
    private lateinit var collectHelper: CollectHelper
    /**
     * Zero means no automatic opening. Any other value is matched against docId in each list
     * emission, and it is reset to 0 once a match opens so that later emissions do not reopen it.
     */
    var docId: Long = 0
    private val documentsForSignFragmentViewModel by inject<IDocumentsForSignFragmentViewModel>()
    private var viewState: ViewState? = null
    private var paperlessDocForDownload: PaperlessPackagesDocs.PaperlessDoc? = null

    /**
     * Handed to every SignDocumentFragment opened here. When that fragment reports an error
     * fetching documents after signing, two back steps are taken in a row.
     */
    private val errorAfterGetDocumentsCallback =
        object : SignDocumentFragment.Callback {
            override fun errorGetDocumentAfterSign() {
                onBackPressed()
                onBackPressed()
            }

        }

    /**
     * Read once, when the fragment instance is constructed, not on each view creation.
     */
    val selectedBankSettings: BankSettings = BanksHelper.getSelectedBankSettings()

    private val writeExternalStoragePermissionHost = WriteExternalStoragePermissionHost(this, R.string.access_write_storage) {
        paperlessDocForDownload?.let {
            ActionUtils.downloadFile(activity,
                it.name,
                DownloadFile.getParametersForPaperlessDocument(it.guid)
            )
        }
    }

    /**
     * Receives taps from the adapter. Header items are ignored, and the other two item kinds lead
     * either to signing or to a download.
     */
    private val documentToSignCallback = object : DocumentsForSignAdapter.DocumentToSignCallback {
        override fun selectDocument(item: DocumentModel) {

            when (item) {

                is DocumentModel.DocumentToSign -> {

                    // The chosen document is stored in the view model before the sign screen is
                    // opened.
                    documentsForSignFragmentViewModel.updateDocumentToSign(item.docToSign)
                    val fragment = SignDocumentFragment(errorAfterGetDocumentsCallback)

                    innerClick(fragment)
                }

                is DocumentModel.Header -> {
                    //do nothing
                }

                is DocumentModel.PaperlessDocument -> {
                    // Kept in a field because the permission path completes asynchronously through
                    // writeExternalStoragePermissionHost rather than in this call.
                    paperlessDocForDownload = item.paperlessDocument
                    if (PermissionUtils.permissionGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActionUtils.downloadFile(
                            activity, item.paperlessDocument.name,
                            DownloadFile.getParametersForPaperlessDocument(item.paperlessDocument.guid)
                        )
                    } else {
                        PermissionUtils.safeCalledAction(writeExternalStoragePermissionHost)
                    }
                }
            }

        }
    }

    /**
     * Results come back through observeLiveData, registered in onViewCreated.
     */
    override fun onRefresh() {
        documentsForSignFragmentViewModel.getAllDocuments()
    }

    override fun getViewState() = viewState


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The binding is inflated only once per fragment instance, so a recreated view reuses the
        // same hierarchy and its views.
        if (!::binding.isInitialized) {
            binding = FragmentDocumentsForSignBinding.inflate(inflater, container, false)
        }

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The swipe-refresh inside R.id.content reports to this fragment's onRefresh. Progress
        // stays visible until defineDocuments or showError hides it.
        viewState = ViewState(view, savedInstanceState, false).apply {
            settingSwipeRefreshLayout(R.id.content, savedInstanceState, this@DocumentsForSignFragment)
        }
        viewState?.progressShow()


        binding.signedDocumentsBackButton.setOnClickListener {
            onBackPressed()
        }

        initRecyclerView()

        val data = documentsForSignFragmentViewModel.documentsToSignData()
        data.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped. Any non-null list replaces the adapter's documents to
            // sign, even if it is empty.
            if (it == null) return@Observer

            documentForSignAdapter.setDocumentsToSign(it)

            if (docId == 0L) return@Observer

            // Open the requested document right away if it still needs signing
            val docToSign = it.find { docToSign ->
                docToSign.docId == docId &&
                        docToSign.status.code != DocToSignStatus.NEED_TO_SIGN_WASTED
            }

            if (docToSign != null) {
                // Cleared before opening, so a repeated emission with the same list cannot open a
                // second sign screen.
                docId = 0
                documentsForSignFragmentViewModel.updateDocumentToSign(docToSign)

                val fragment = SignDocumentFragment(errorAfterGetDocumentsCallback)
                innerClick(fragment)
            }
        })

        // onRequestPermissionsResult and onActivityResult use this lateinit helper, so they rely
        // on onViewCreated having already run.
        collectHelper = CollectHelper.newInstance(this)
        collectHelper.startCollect(false)

        documentsForSignFragmentViewModel.observeLiveData(viewLifecycleOwner, Observer { result ->
            when (result) {
                is GetDocumentsForSignResult.Success -> {
                    // Both lists are given to the adapter first, because defineDocuments decides
                    // between the empty state and the content from the adapter's total item count.
                    documentForSignAdapter.setPaperlessDocs(result.paperlessPackages)
                    documentForSignAdapter.setDocumentsToSign(result.docToSignList)
                    defineDocuments()
                }

                is GetDocumentsForSignResult.CustomError -> {
                    showError()
                }

                GetDocumentsForSignResult.Progress -> {
                    // Adds a progress indicator for the load in flight.
                    viewState?.setProgressAdd()
                }
            }
        })

        documentsForSignFragmentViewModel.getAllDocuments()
    }

    /**
     * The ViewState content area stays visible, but inside it the list block is hidden and the
     * error block is shown instead.
     */
    private fun showError() {
        viewState?.progressHide()
        viewState?.emptyHide()
        viewState?.contentShow()
        binding.documentForSignFragmentContentBlock.setVisibility(View.GONE)
        binding.documentForSignFragmentErrorBlock.setVisibility(View.VISIBLE)
    }

    private fun showContent() {
        viewState?.contentShow()
        viewState?.emptyHide()
        binding.documentForSignFragmentContentBlock.setVisibility(View.VISIBLE)
        binding.documentForSignFragmentErrorBlock.setVisibility(View.GONE)
    }

    private fun initRecyclerView() {
        documentForSignAdapter = DocumentsForSignAdapter(User.REG_NUMBER, documentToSignCallback)
        binding.recyclerSignedDocuments.layoutManager = LinearLayoutManager(context)
        binding.recyclerSignedDocuments.adapter = documentForSignAdapter
    }

    private fun defineDocuments() {
        // For example, zero paperless packages and zero documents to sign give a count of 0, which
        // shows the no_documents message. A single item of either kind shows the list.
        if (documentForSignAdapter.getAdapterDataCount() == 0) {
            viewState?.progressHide()
            viewState?.setEmptyShow(R.string.no_documents)
        } else {
            viewState?.progressHide()
            viewState?.emptyHide()
            showContent()
            binding.recyclerSignedDocuments.setVisibility(true)
        }
    }

    /**
     * The same requestCode and grantResults go to analytics, collectHelper and the storage
     * permission host in turn.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions,grantResults,analyticsFragmentName)
        collectHelper.onRequestPermissionsResult(requestCode, grantResults)
        PermissionUtils.onRequestPermissionsResult(writeExternalStoragePermissionHost, requestCode, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the requestCode is passed on; resultCode and data are not used here.
        collectHelper.onActivityResult(requestCode)
    }
}
