/*
 * Loads two kinds of statement data for a product and exposes each as its own LiveData stream of
 * Progress, Success or Error states. Each public request method cancels its earlier job, posts
 * Progress, then calls the repository on the IO dispatcher and posts the outcome. The stats path
 * and the PDF path keep separate jobs and separate LiveData, so neither cancels or overwrites the
 * other. Observers attach through the observe methods with a lifecycle owner.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.model.PfmStatsSimplified
import javax.inject.Inject

class StatementFragmentViewModel @Inject constructor(private val statementRepository: StatementRepository) :
    ViewModel() {

    /**
     * Holds the running stats request so the next getPfmStats call can cancel it; it is null
     * before the first call.
     */
    private var job: Job? = null
    private val liveData: MutableLiveData<GetPfmStatsResult> = MutableLiveData()

    /**
     * Only the observe methods are public, so only this class can post stats states.
     */
    fun observeLiveData(owner: LifecycleOwner, observer: Observer<GetPfmStatsResult>) {
        liveData.observe(owner, observer)
    }

    private var getPdfJob: Job? = null
    private val statementPdfLiveData: MutableLiveData<GetStatementAsPdfResult> = MutableLiveData()

    fun observePdfLiveData(
        owner: LifecycleOwner,
        observer: Observer<GetStatementAsPdfResult>
    ) {
        statementPdfLiveData.observe(owner, observer)
    }

    fun getPfmStats(from: String, to: String, productId: String) {
        job?.cancel()
        // postValue is used because the later results are posted from an IO thread, where setValue
        // cannot be called.
        liveData.postValue(GetPfmStatsResult.Progress)
        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = statementRepository.getPfmStats(
                    from,
                    to,
                    productId
                )
                // result code 0 means success
                if (response.resultCode == 0) {
                    val pfmStats: PfmStatsSimplified = response.`object`
                    liveData.postValue(GetPfmStatsResult.Success(pfmStats))
                } else {
                    liveData.postValue(GetPfmStatsResult.Error(Exception("Ошибка получения данных")))
                }
            } catch (exception: CancellationException) {
                // Rethrowing keeps a cancellation from becoming an Error state. A newer call or
                // the end of the ViewModel scope can cancel the job, and the generic catch below
                // would otherwise swallow that.
                throw exception
            } catch (exception: Exception) {
                // Network and parsing failures reach observers as Error instead of ending the
                // coroutine.
                liveData.postValue(GetPfmStatsResult.Error(exception))
            }
        }
    }

    fun getStatementAsPdf(
        from: String,
        to: String,
        productId: String,
        action: GetStatementAsPdfResult.StatementAction,
    ) {
        // Cancels only an earlier PDF request; a stats request still in progress keeps running.
        getPdfJob?.cancel()
        statementPdfLiveData.postValue(GetStatementAsPdfResult.Progress)
        getPdfJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val bytes = statementRepository.getStatementAsPdf(from, to, productId).body()?.bytes()
                // A missing body, as Retrofit returns for a non-successful response, and a
                // zero-length body both lead to the Error state.
                if (bytes != null && bytes.isNotEmpty()) {
                    // The caller's action is passed through with the bytes, so one observer can
                    // tell a download from an export.
                    statementPdfLiveData.postValue(GetStatementAsPdfResult.Success(bytes, action))
                } else {
                    statementPdfLiveData.postValue(GetStatementAsPdfResult.Error(Exception("Пустой файл PDF")))
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                statementPdfLiveData.postValue(GetStatementAsPdfResult.Error(exception))
            }
        }
    }

    sealed class GetPfmStatsResult {
        object Progress : GetPfmStatsResult()
        class Success(val pfmStats: PfmStatsSimplified) : GetPfmStatsResult()
        class Error(val exception: Exception) : GetPfmStatsResult()
    }

    sealed class GetStatementAsPdfResult {
        object Progress : GetStatementAsPdfResult()
        class Success(val pdfFileByteArray: ByteArray, val action: StatementAction) :
            GetStatementAsPdfResult()

        class Error(val exception: Exception) : GetStatementAsPdfResult()

        /**
         * Only travels through Success; the ViewModel itself never branches on it.
         */
        enum class StatementAction {
            DOWNLOAD, EXPORT
        }
    }
}
