/*
 * Declares the LiveData the signing-success screen observes: the signed document and a name
 * string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment

import androidx.lifecycle.LiveData

import ru.taltavia.faktura.multibank.model.DocToSign

interface ISignDocumentSuccessFragmentViewModel {

    fun documentToSignData(): LiveData<DocToSign>

    fun nameData(): LiveData<String>
}
