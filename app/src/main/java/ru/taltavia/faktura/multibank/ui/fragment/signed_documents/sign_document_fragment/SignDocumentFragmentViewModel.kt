/*
 * Drives the sign-document screen. UI calls push values into Rx subjects, and each LiveData getter
 * wraps a subject or interactor stream in LiveData with LATEST backpressure. Calling success()
 * raises progress and refetches the documents awaiting signature on an IO coroutine. The result is
 * stored through the list interactor and reported as success, a network failure or a server error,
 * and progress is then cleared.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.DocsToSign
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class SignDocumentFragmentViewModel(
    private val documentToSignInteractor: IDocumentToSignInteractor,
    private val docToSignListInteractor: IDocToSignListInteractor,
) : ISignDocumentFragmentViewModel {
    /**
     * Holds the latest fetch, so a repeated call cancels the one still running before starting a
     * new one.
     */
    private var job: Job? = null

    /**
     * Publish subjects drop values emitted while nothing is subscribed, so LiveData observers only
     * see emissions made after they start observing.
     */
    private val event: PublishSubject<Unit> = PublishSubject.create()
    private val success: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Unlike the publish subjects, this replays the last selection to any later subscriber.
     */
    private val selectedOptions: BehaviorSubject<List<DocToSign.OptionToConfirm>> =
        BehaviorSubject.create()
    private val otpCode: PublishSubject<String> = PublishSubject.create()
    private val customError: PublishSubject<CustomRequestException> = PublishSubject.create()
    private val progress: PublishSubject<Boolean> = PublishSubject.create()
    private val networkError: PublishSubject<Boolean> = PublishSubject.create()

    override fun documentToSignData(): LiveData<DocToSign> {
        // Each call builds a new LiveData, and LATEST keeps only the newest item if the observer
        // lags behind.
        return documentToSignInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun signDocument(code: String?) {
        // A null code is sent on as an empty string, so subscribers never receive null.
        otpCode.onNext(code ?: "")
        progress.onNext(true)
        event.onNext(Unit)
    }

    override fun success() {
        // Progress is set before the request is launched; the coroutine clears it when the request
        // finishes.
        progress.onNext(true)
        documentsListResponse()
    }

    override fun customErrorData(): LiveData<CustomRequestException> {
        return customError.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun progressData(): LiveData<Boolean> {
        return progress.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun networkData(): LiveData<Boolean> {
        return networkError.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun successData(): LiveData<Unit> {
        return success.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun updateSelectedOption(options: List<DocToSign.OptionToConfirm>) {
        selectedOptions.onNext(options)
    }

    override fun documentsToSignListData(): LiveData<java.util.ArrayList<DocToSign>> {
        return docToSignListInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun documentsListResponse() {
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch {
            // A failed request is treated as having no response
            val response = try {
                ApiProvider.generateCommonInfo().run {
                    // Adds the selected bank's id to the common request parameters before the API
                    // call uses them.
                    this["bankId"] = BanksHelper.getSelectedBankId().toString()
                    ApiProvider.get(this).getDocsToSign(this)
                }
            } catch (e: Exception) {
                networkError.onNext(true)
                null
            }

            // Only result code 0 counts as success; for example, code 1 with a raw body goes to
            // ErrorHandler instead.
            if (response != null && response.resultCode == 0) {
                // The cast relies on a successful response carrying DocsToSign; its documents go
                // to the list interactor that feeds documentsToSignListData().
                docToSignListInteractor.update((response.`object` as DocsToSign).documents)
                success.onNext(Unit)
            } else {
                // A thrown request is reported as a network error above; with no raw body, no custom
                // error is emitted and only progress is reset below.
                response?.raw?.let { raw ->
                    try {
                        ErrorHandler.processErrors(raw)
                    } catch (e: CustomRequestException) {
                        FakturaLog.d("OkHttp", "DocumentsForSignFragmentViewModel " + e.message)
                        // Errors raised by ErrorHandler reach the UI through customErrorData().
                        customError.onNext(e)
                    }
                }
            }
            // Runs after both branches, ending the progress shown by success().
            progress.onNext(false)
        }
    }
}
