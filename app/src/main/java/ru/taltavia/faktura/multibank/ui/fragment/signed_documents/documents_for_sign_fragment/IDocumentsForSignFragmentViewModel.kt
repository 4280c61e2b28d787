/*
 * Defines the view model contract used by the documents-to-sign screen. The load result arrives
 * through observeLiveData after getAllDocuments is called, while the stored documents and login
 * response are exposed as separate LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.LoginResponse

interface IDocumentsForSignFragmentViewModel {
    fun observeLiveData(
        owner: LifecycleOwner,
        observer: Observer<DocumentsForSignFragmentViewModel.GetDocumentsForSignResult>
    )
    fun documentsToSignData(): LiveData<ArrayList<DocToSign>>
    fun loginResponseData(): LiveData<LoginResponse>
    fun updateDocumentToSign(docToSign: DocToSign)
    fun getAllDocuments()
}
