/*
 * Supplies the "more" screen with two visibility flags, one for the partners page and one for the
 * info page, and runs the tariff-information request. The partners flag combines two interactor
 * streams, bound to the caller's view lifecycle. The info flag is mapped from the stored tariff
 * value. getTariffInformationUrl cancels any earlier request, posts Progress, then fetches on the
 * IO dispatcher. It posts Success or Error into one MutableLiveData, which observers read through
 * tariffUrlResultData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.toLiveData
import androidx.lifecycle.toPublisher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.reactivex.Flowable

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.LinksDataInteractor
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.TariffInformationUrlInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class MoreFragmentViewModel @Inject constructor(
        private val linksDataInteractor: LinksDataInteractor,
        private val frameCallPointsListInteractor: FrameCallPointsListInteractor,
        private val moreFragmentRepository: MoreFragmentRepository,
        private val tariffInformationUrlInteractor: TariffInformationUrlInteractor
) : ViewModel() {

    /**
     * Holds the latest tariff request so that a new call can cancel it before launching another.
     */
    private var job: Job? = null

    private val _livaData = MutableLiveData<TariffUrlResult>()
    private val livaData: LiveData<TariffUrlResult> = _livaData

    private fun showPartnerPage(viewLifecycleOwner: LifecycleOwner): LiveData<Boolean> {
        // toPublisher observes each LiveData only while viewLifecycleOwner is active, so the
        // combined stream follows the view's lifecycle rather than the ViewModel's.
        val linksFlowable = linksDataInteractor.linksData().toPublisher(viewLifecycleOwner)
        val frameCallsFlowable = frameCallPointsListInteractor.get().toPublisher(viewLifecycleOwner)
        return (
                // Shown when there are partner links or at least one partners call point
                Flowable.combineLatest(linksFlowable, frameCallsFlowable) { listLinks, frameCallsList ->
                    !FakturaApp.isLanta() && !FakturaApp.isAutobank() && (listLinks.isNotEmpty() || (frameCallsList.isNotEmpty() && frameCallsList.any { it.callPointType.equals("PARTNERS", ignoreCase = true) }))
                }
        ).toLiveData()
    }

    private fun showInfoPage(): LiveData<Boolean> =
            tariffInformationUrlInteractor.get().map {
                // An empty stored value hides the info page; any non-empty value shows it, except
                // on Autobank.
                !FakturaApp.isAutobank() && it.isNotEmpty()
            }

    /**
     * Each call builds a new combined stream bound to the given owner.
     */
    fun getPartnerPage(viewLifecycleOwner: LifecycleOwner) = showPartnerPage(viewLifecycleOwner)

    fun getInfoPage() = showInfoPage()

    fun tariffUrlResultData() = livaData

    fun getTariffInformationUrl(bic: String) {
        job?.cancel()

        // postValue may merge values posted before the main thread runs, so a fast response can
        // replace Progress before observers see it.
        _livaData.postValue(TariffUrlResult.Progress)
        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                // The shared request parameters are extended with the caller's bic before the
                // repository call.
                val params = ApiProvider.generateCommonInfo()
                params["bic"] = bic
                val apiResponse = moreFragmentRepository.getTariffInformation(params)

                // A result code of 0 means success; the URL is saved to preferences before Success
                // is posted, and a missing object or URL saves null and posts "".
                if (apiResponse.resultCode == 0) {
                    val tariffUrl = apiResponse.`object`
                    FakturaApp.getPrefs().edit().putString("tariff_information_url_key", tariffUrl?.url).apply()
                    _livaData.postValue(TariffUrlResult.Success(tariffUrl?.url ?: ""))
                } else {
                    try {
                        // Only a CustomRequestException thrown here becomes an Error; if
                        // processErrors returns normally, nothing further is posted after
                        // Progress.
                        ErrorHandler.processErrors(apiResponse.raw)
                    } catch (e: CustomRequestException) {
                        _livaData.postValue(TariffUrlResult.Error(e))
                    }
                }

            } catch (exception: CancellationException) {
                // Rethrown so that cancelling the job through job?.cancel is not turned into an
                // Error by the generic catch below.
                throw exception
            } catch (exception: Exception) {
                FakturaLog.d("T", exception.message)
                // Any other failure is logged and reported as SERVICE_UNAVAILABLE.
                _livaData.postValue(TariffUrlResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    fun updateTariffInformationUrl(url: String) {
        tariffInformationUrlInteractor.update(url)
    }


    /**
     * The states observers receive from tariffUrlResultData, in the order Progress, then either
     * Success or Error.
     */
    sealed class TariffUrlResult {
        object Progress : TariffUrlResult()
        class Success(val url: String) : TariffUrlResult()
        class Error(val exception: CustomRequestException) : TariffUrlResult()
    }

}
