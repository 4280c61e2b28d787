/*
 * Exposes the interactor's current document as LiveData in two forms: the file name alone and the
 * whole document. Each call builds a new stream from get(), converted to a Flowable with LATEST
 * backpressure, so a slow observer receives only the newest value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor

class SignDocumentSuccessFragmentViewModel(
    private val documentToSignInteractor: IDocumentToSignInteractor
) : ISignDocumentSuccessFragmentViewModel {

    override fun nameData(): LiveData<String> =
        (
            documentToSignInteractor.get().map { it.fileName }
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()

    override fun documentToSignData(): LiveData<DocToSign> =
        documentToSignInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()
}
