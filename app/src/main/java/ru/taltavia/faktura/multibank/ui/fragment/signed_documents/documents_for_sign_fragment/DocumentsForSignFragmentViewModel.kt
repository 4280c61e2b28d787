/*
 * Loads the signable documents and the paperless packages for the selected bank, and reports
 * Progress, CustomError or Success through one LiveData of the sealed result type. getAllDocuments
 * cancels any earlier load and posts Progress. It then runs up to two requests on an IO coroutine,
 * chosen by the bank settings, and turns any request exception into a null response. A
 * process-wide flag in FakturaApp records that the signable list was fetched, and later loads read
 * that list from docToSignListInteractor instead of requesting it again. The other methods expose
 * the stored login response and the stored list as LiveData, and pass single-document updates to
 * storage.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.toLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import io.reactivex.BackpressureStrategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.DocsToSign
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException

class DocumentsForSignFragmentViewModel(
    private val docToSignListInteractor: IDocToSignListInteractor,
    private val documentToSignInteractor: IDocumentToSignInteractor,
    private val loginResponseInteractor: ILoginResponseInteractor
) : IDocumentsForSignFragmentViewModel {

    /**
     * Only Progress is set synchronously, so getAllDocuments must be called on the main thread.
     * Every later result is posted from the IO coroutine.
     */
    private val liveData = MutableLiveData<GetDocumentsForSignResult>()
    /**
     * The running load, kept so that the next call can cancel it. The cancelled coroutine stops at
     * its ensureActive check and so posts nothing stale.
     */
    private var job: Job? = null

    /**
     * LATEST keeps only the newest emission when the observer falls behind, so the screen always
     * gets the current login response.
     */
    override fun loginResponseData() = loginResponseInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun observeLiveData(owner: LifecycleOwner, observer: Observer<GetDocumentsForSignResult>) {
        liveData.observe(owner, observer)
    }

    override fun documentsToSignData() = docToSignListInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun updateDocumentToSign(docToSign: DocToSign) {
        documentToSignInteractor.update(docToSign)
    }

    override fun getAllDocuments() {
        // Without this cancel, two overlapping loads could post their results in either order.
        job?.cancel()
        liveData.value = GetDocumentsForSignResult.Progress
        job = CoroutineScope(Dispatchers.IO).launch {
            var responsePaperless: ApiResponse<PaperlessPackagesDocs>? = null
            // The same map, with bankId added, is sent with both requests.
            val commonInfo = ApiProvider.generateCommonInfo().apply {
                put("bankId", BanksHelper.getSelectedBankId().toString())
            }
            val bankSettings = BanksHelper.getSelectedBankSettings()
            // Null settings skip both requests. Unless the list is already cached, this ends in
            // the SERVICE_UNAVAILABLE error.
            if (bankSettings?.isPaperlessEnabled == true) {
                // A thrown exception becomes null, which looks the same as a skipped request
                // further down.
                responsePaperless = try {
                    ApiProvider.get().getPaperlessDocuments(commonInfo).also {
                        Analytics.logEvent("Send_getPaperlessDocuments")
                    }
                } catch (e: Exception) {
                    null
                }
            }

            var responseDocumentsToSign: ApiResponse<DocsToSign>? = null
            // Once the list has been loaded, this request is skipped, so repeat loads refetch only
            // the paperless packages.
            if (bankSettings?.run { isSignOnlineAbsEnabled && !FakturaApp.IS_DOCUMENTS_ALREADY_LOAD } == true) {
                responseDocumentsToSign = try {
                    ApiProvider.get().getDocsToSign(commonInfo).also {
                        Analytics.logEvent("Send_getDocsToSign")
                    }
                } catch (e: Exception) {
                    null
                }
            }

            // A newer load may have cancelled this one while the blocking requests were running.
            ensureActive()
            // One success is enough. For example, with docs resultCode 0 and paperless resultCode
            // 5, the result is Success with the docs and an empty package list.
            val isDocsSuccess = responseDocumentsToSign?.resultCode == 0 || responsePaperless?.resultCode == 0
            val isAlreadyLoad = FakturaApp.IS_DOCUMENTS_ALREADY_LOAD
            // With neither a success nor a cached list, a server error raw body is reported; if both
            // requests failed or were skipped, the screen's error is shown.
            if (!isDocsSuccess && !isAlreadyLoad) {
                // Nothing was loaded: report the server error, if any
                val raw: String? = responsePaperless?.raw ?: responseDocumentsToSign?.raw
                // The paperless error body takes precedence. When both requests returned errors,
                // the docs error body is not reported.
                if (raw != null) {
                    try {
                        ErrorHandler.processErrors(raw)
                    } catch (e: CustomRequestException) {
                        liveData.postValue(GetDocumentsForSignResult.CustomError(e))
                        Analytics.logEvent("Error_getAllDocuments: $e")
                    }
                } else {
                    // This is reached when both responses are null, that is, skipped or thrown.
                    liveData.postValue(GetDocumentsForSignResult.CustomError(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
                }
            } else {
                val paperlessPackages = arrayListOf<PaperlessPackagesDocs.PaperlessPackage>()
                val docToSignList = arrayListOf<DocToSign>()
                // The cached list is used whenever the flag is set. The docs request was skipped
                // in that case, so there is no fresh response to prefer.
                if (isAlreadyLoad) {
                    docToSignList.addAll(docToSignListInteractor.value())
                    Analytics.logEvent("Set_already_loaded_documents_to_sign")
                } else if (responseDocumentsToSign?.resultCode == 0) {
                    val docsToSign: DocsToSign = responseDocumentsToSign.getObject()
                    // Storing the list also updates observers of documentsToSignData. The flag is
                    // set after the store, so any later load that trusts the flag finds the list
                    // already cached.
                    docToSignListInteractor.update(docsToSign.documents)
                    docToSignList.addAll(docsToSign.documents)
                    FakturaApp.IS_DOCUMENTS_ALREADY_LOAD = true
                    Analytics.logEvent("Set_loaded_documents_to_sign")
                }

                // This is independent of the docs branch, so Success can carry documents with no
                // packages, or the reverse.
                if (responsePaperless?.resultCode == 0) {
                    val paperlessPackage: PaperlessPackagesDocs = responsePaperless.getObject()
                    paperlessPackages.addAll(paperlessPackage.packages)
                    Analytics.logEvent("Set_loaded_paperless_docs")
                }

                // Both lists can be empty, for example when the cached list is empty and the
                // paperless request failed.
                liveData.postValue(GetDocumentsForSignResult.Success(paperlessPackages, docToSignList))
            }

            // A result code is logged only when a response arrived with a non-zero code. Skipped
            // or failed requests log nothing here. This logging runs after the result has already
            // been posted.
            @Suppress("IfThenToSafeAccess")
            if (responsePaperless == null || responsePaperless.resultCode != 0) {
                if (responsePaperless != null) {
                    Analytics.logEventWithInfo(
                        "Error_getPaperlessDocuments_result_code",
                        responsePaperless.resultCode.toString()
                    )
                }
            }
            @Suppress("IfThenToSafeAccess")
            if (responseDocumentsToSign == null || responseDocumentsToSign.resultCode != 0) {
                if (responseDocumentsToSign != null) {
                    Analytics.logEventWithInfo(
                        "Error_getDocsToSign_result_code",
                        responseDocumentsToSign.resultCode.toString()
                    )
                }
            }
        }
    }

    /**
     * Progress is a shared singleton, while each error or success is a new instance carrying its
     * data.
     */
    sealed class GetDocumentsForSignResult {
        object Progress : GetDocumentsForSignResult()
        class CustomError(val exception: CustomRequestException) : GetDocumentsForSignResult()
        /**
         * Packages and documents are kept as separate lists, and the view decides how to combine
         * them.
         */
        class Success(
            val paperlessPackages: List<PaperlessPackagesDocs.PaperlessPackage>,
            val docToSignList: ArrayList<DocToSign>
        ) : GetDocumentsForSignResult()
    }
}
