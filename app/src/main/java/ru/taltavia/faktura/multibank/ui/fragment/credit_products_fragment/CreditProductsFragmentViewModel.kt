/*
 * Loads a city's branch offices and a PDF preview of a product document through the repository,
 * and publishes each request's state as LiveData moving from Progress to Success or Error. Each
 * request kind keeps its own Job, and starting a new request of that kind cancels the previous one
 * first. A non-zero resultCode is passed to ErrorHandler.processErrors, and the
 * CustomRequestException it throws becomes an Error. Any other exception becomes a
 * SERVICE_UNAVAILABLE error, while cancellation is rethrown. The chosen branch id is handed
 * straight to the interactor, apart from any request.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.FilialOffice
import ru.taltavia.faktura.multibank.model.Fillials
import ru.taltavia.faktura.multibank.model.PreviewDocument
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.storage.filter.SelectedItemValueInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class CreditProductsFragmentViewModel @Inject constructor(
    private val creditProductsRepository: CreditProductsRepository,
    private val selectedItemValueInteractor: SelectedItemValueInteractor
) : ViewModel() {

    /**
     * Each job is kept only so the next call of the same kind can cancel it; cancellation is
     * cooperative, so a response that has already returned may still be posted.
     */
    private var getFilialsJob: Job? = null
    private var getPreviewPdfJob: Job? = null

    /**
     * Only the read-only view leaves the class, through getFilialsResultData, so the fragment
     * cannot post states itself.
     */
    private val _livaData = MutableLiveData<GetFilialsResult>()
    private val livaData: LiveData<GetFilialsResult> = _livaData

    private val _previewPdfLivaData = MutableLiveData<GetPreviewDocumentResult>()
    private val previewPdfLivaData: LiveData<GetPreviewDocumentResult> = _previewPdfLivaData

    fun getFilialsResultData() = livaData

    fun cityChanged(city: String) {

        getFilialsJob?.cancel()
        // postValue can be called from any thread, but values posted in quick succession can be
        // merged, so an observer may see only the latest state.
        _livaData.postValue(GetFilialsResult.Progress)

        getFilialsJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // A fresh common-parameter map is built on each call, then bankId and city are
                // added, so a previous city never leaks into the next request.
                val parameters = ApiProvider.generateCommonInfo()
                parameters["bankId"] = BanksHelper.getSelectedBankId().toString()
                parameters["city"] = city
                val response: ApiResponse<Fillials> = creditProductsRepository.getFilialsForCredit(parameters)
                // Zero is treated as success; every other code goes to ErrorHandler.
                if (response.resultCode == 0) {
                    val filials = response.`object`
                    _livaData.postValue(GetFilialsResult.Success(filials.fillials))
                } else {
                    // If processErrors returns without throwing, nothing is posted and observers
                    // stay on Progress; a non-CustomRequestException from it falls to the outer
                    // catch.
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        _livaData.postValue(GetFilialsResult.Error(e))
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation by a newer call, or when viewModelScope is
                // cleared, is not reported as a service-unavailable error.
                throw e
            } catch (e: Exception) {
                // Network, parsing and other failures are logged with a message that may be null,
                // and are mapped to one generic error.
                FakturaLog.d("CreditProducts", e.message)
                _livaData.postValue(GetFilialsResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    fun saveFilialIdValue(filialId: String) {
        selectedItemValueInteractor.update(filialId)
    }

    /**
     * Follows the same cancel, Progress, then request sequence as cityChanged, but uses its own
     * job and LiveData, so both requests can run at once.
     */
    fun getDocumentPreviewAsPdf(productId: Long, docType: String) {

        getPreviewPdfJob?.cancel()
        _previewPdfLivaData.postValue(GetPreviewDocumentResult.Progress)

        getPreviewPdfJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // code is left null, so info comes from InfoObjectForBody.newInstance(null).
                val body = GetDocumentPreviewAsPdfRequestBody(
                    requestObject = GetDocumentPreviewAsPdfRequestBody.RequestObject(productId),
                    docType = docType
                )
                val response: ApiResponse<PreviewDocument> = creditProductsRepository.getDocumentPreviewAsPdf(body)
                if (response.resultCode == 0) {
                    val previewDocument = response.`object`
                    _previewPdfLivaData.postValue(GetPreviewDocumentResult.Success(previewDocument))
                } else {
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        _previewPdfLivaData.postValue(GetPreviewDocumentResult.Error(e))
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FakturaLog.d("CreditProducts", e.message)
                val error = CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)
                _previewPdfLivaData.postValue(GetPreviewDocumentResult.Error(error))
            }
        }
    }

    fun previewDocumentResultData() = previewPdfLivaData

    /**
     * Progress is a singleton without data; Success and Error each carry their payload.
     */
    sealed class GetFilialsResult {
        class Success(val filials: ArrayList<FilialOffice>) : GetFilialsResult()
        class Error(val exception: CustomRequestException) : GetFilialsResult()
        object Progress : GetFilialsResult()
    }

    sealed class GetPreviewDocumentResult {
        class Success(val previewDocument: PreviewDocument) : GetPreviewDocumentResult()
        class Error(val exception: CustomRequestException) : GetPreviewDocumentResult()
        object Progress : GetPreviewDocumentResult()
    }
}
