/*
 * Interface for the view model of the document-signing screen. It exposes observable streams for
 * network state, progress, custom request errors, success, the list of documents and a single
 * document. It also has commands to load the list, store the chosen options, sign with a nullable
 * code and report success.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.network.exception.CustomRequestException

interface ISignDocumentFragmentViewModel {
    fun networkData(): LiveData<Boolean>
    fun progressData(): LiveData<Boolean>
    fun customErrorData(): LiveData<CustomRequestException>
    fun successData(): LiveData<Unit>
    fun documentsToSignListData(): LiveData<ArrayList<DocToSign>>
    fun documentToSignData(): LiveData<DocToSign>

    fun documentsListResponse()
    fun updateSelectedOption(options: List<DocToSign.OptionToConfirm>)
    fun signDocument(code: String?)
    fun success()
}
