/*
 * Builds the flat row list for the signing screen from two sections: paperless packages, each a
 * header followed by its documents, and then the documents to sign, optionally under their own
 * header. Each setter replaces only its own section and then rebuilds the combined list, so the
 * two setters may be called in either order and any number of times. The view type comes from the
 * model subclass. Headers use HeaderHolder, and both document kinds share DocumentHolder.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemDocumentToSignBinding
import ru.taltavia.faktura.multibank.databinding.ItemDocumentsToSignHeaderBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class DocumentsForSignAdapter(
    private val regNumber: String?,
    private val documentToSignCallback: DocumentToSignCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * adapterData is what the list shows, with the paperless section first and the
     * documents-to-sign section after it. The two sections are kept in separate lists so that
     * either one can be replaced without touching the other.
     */
    private val adapterData = mutableListOf<DocumentModel>()
    private val paperlessDocData = mutableListOf<DocumentModel>()
    private val docsToSignData = mutableListOf<DocumentModel>()

    @SuppressLint("NotifyDataSetChanged")
    fun setPaperlessDocs(packages: List<PaperlessPackagesDocs.PaperlessPackage>) {
        paperlessDocData.clear()
        // Each package adds its header and then one row per document, and each row carries the
        // package status. For example, packages with 2 and 1 documents give five rows: header,
        // doc, doc, header, doc.
        packages.forEach { paperlessPackagesDocs ->
            paperlessDocData.add(
                DocumentModel.Header(
                    paperlessPackagesDocs.name,
                    paperlessPackagesDocs.packageStatus,
                )
            )
            paperlessPackagesDocs.documents.forEach { paperlessDoc ->
                paperlessDocData.add(
                    DocumentModel.PaperlessDocument(
                        paperlessDoc,
                        paperlessPackagesDocs.packageStatus,
                    )
                )
            }
        }
        // Rebuilding the whole list and notifying a full change keeps paperless rows above
        // documents to sign, whichever setter runs last.
        adapterData.clear()
        adapterData.addAll(paperlessDocData)
        adapterData.addAll(docsToSignData)
        this.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDocumentsToSign(docsToSign: ArrayList<DocToSign>) {
        this.docsToSignData.clear()
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()
        // The "another document" header is added only when there are documents and the selected
        // bank settings exist with paperless enabled. Otherwise the documents appear without a
        // header, and an empty list adds no rows.
        if (docsToSign.isNotEmpty() &&
            selectedBankSettings != null &&
            selectedBankSettings.isPaperlessEnabled

        ) {
            this.docsToSignData.add(
                DocumentModel.Header(
                    getStringFromRemote(R.string.another_doc),
                    null,
                )
            )
        }
        docsToSign.forEach {
            this.docsToSignData.add(DocumentModel.DocumentToSign(it))
        }
        adapterData.clear()
        adapterData.addAll(paperlessDocData)
        adapterData.addAll(this.docsToSignData)
        this.notifyDataSetChanged()
    }

    fun getAdapterDataCount() = adapterData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Both document view types get the same layout and DocumentHolder, so a recycled holder
        // may be bound to either kind of document; any other view type throws.
        when (viewType) {
            TYPE_HEADER -> {
                val binding =
                    ItemDocumentsToSignHeaderBinding.inflate(inflater, parent, false)
                return HeaderHolder(binding)
            }

            TYPE_PAPERLESS_DOCUMENT, TYPE_DOCUMENT_TO_SIGN -> {
                val binding =
                    ItemDocumentToSignBinding.inflate(inflater, parent, false)
                return DocumentHolder(binding, regNumber, documentToSignCallback)
            }

            else -> throw IllegalArgumentException("Invalid type")
        }
    }

    override fun getItemCount(): Int {
        return adapterData.size
    }

    /**
     * The when is exhaustive over the sealed DocumentModel, so a new subclass must be given a view
     * type here.
     */
    override fun getItemViewType(position: Int): Int = when (adapterData[position]) {
        is DocumentModel.Header -> TYPE_HEADER
        is DocumentModel.DocumentToSign -> TYPE_DOCUMENT_TO_SIGN
        is DocumentModel.PaperlessDocument -> TYPE_PAPERLESS_DOCUMENT
    }

    /**
     * The casts hold because onCreateViewHolder builds each holder from the same view type that
     * getItemViewType derives from the model at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> {
                (holder as HeaderHolder).bindHeader(adapterData[position] as DocumentModel.Header)
            }
            TYPE_DOCUMENT_TO_SIGN -> {
                (holder as DocumentHolder).bindDocumentToSign(adapterData[position] as DocumentModel.DocumentToSign)
            }
            TYPE_PAPERLESS_DOCUMENT -> {
                (holder as DocumentHolder).bindPaperlessDocument(adapterData[position] as DocumentModel.PaperlessDocument)
            }
        }
    }

    sealed class DocumentModel {
        /**
         * Header status is null for the documents-to-sign header and holds the package status for
         * package headers.
         */
        class Header(val titleName: String, val status: PaperlessPackagesDocs.PackageStatus?) : DocumentModel()
        class PaperlessDocument(val paperlessDocument: PaperlessPackagesDocs.PaperlessDoc, val packageStatus: PaperlessPackagesDocs.PackageStatus) : DocumentModel()
        class DocumentToSign(val docToSign: DocToSign) : DocumentModel()
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_DOCUMENT_TO_SIGN = 1
        private const val TYPE_PAPERLESS_DOCUMENT = 2
    }

    /**
     * selectDocument receives the bound DocumentToSign or PaperlessDocument model.
     */
    interface DocumentToSignCallback {
        fun selectDocument(item: DocumentModel)
    }
}
