/*
 * Supplies the profile screen with two things: a menu list with profile frame call points inserted
 * into it, and the result of asking the server for a frame call point's bank URL. callFrame
 * cancels the previous job and posts Progress. It then fetches the URL on the IO dispatcher and
 * posts Success or Error to the LiveData that callFrameResultData exposes. The job field and that
 * LiveData are the state shared between calls. The unread-notifications interactor comes from
 * Koin, while the other dependencies arrive through constructor injection.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.standalone.KoinJavaComponent.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.FrameCallPoint
import ru.taltavia.faktura.multibank.model.Icon
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.frame_call_point.CallFramePointResult
import ru.taltavia.faktura.multibank.network.frame_call_point.FrameCallPointRepository
import ru.taltavia.faktura.multibank.network.frame_call_point.FrameCallPointResponse
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class ProfileFragmentHiltViewModel @Inject constructor(private val frameCallPointsListInteractor: FrameCallPointsListInteractor, private val frameCallPointRepository: FrameCallPointRepository) : ViewModel() {

    /**
     * Holds the running request so the next callFrame can cancel it before starting another.
     */
    private var job: Job? = null
    private val _livaData = MutableLiveData<CallFramePointResult>()
    private val livaData: LiveData<CallFramePointResult> = _livaData

    private val haveUnreadNotificationsInteractor: IHaveUnreadNotificationsInteractor by inject(
        IHaveUnreadNotificationsInteractor::class.java)
    /**
     * Returns a new list and leaves the input unchanged; only PROFILE-type points with a null or
     * empty productId are added, each placed before the item whose idForClick is 4.
     */
    fun addFrameCallPointToResultList(result: java.util.ArrayList<SimpleImgAndTextRecourseModel>): java.util.ArrayList<SimpleImgAndTextRecourseModel> {

        val resultNew = ArrayList<SimpleImgAndTextRecourseModel>()
        resultNew.addAll(result)
        val listFrameCallPoints = frameCallPointsListInteractor.value().filter { it.callPointType.equals("PROFILE", ignoreCase = true) }

        if (listFrameCallPoints.isNotEmpty()) {
            val lastIndex = resultNew.indexOfFirst { it.idForClick == 4 } //вставляем перед пунктом с idForClick == 4
            // Walking the points in reverse while inserting at one fixed index keeps their
            // original order: for A, B at index 2, B goes to 2, then A goes to 2, giving A, B.
            for (point in listFrameCallPoints.reversed()) {
                if (point.productId.isNullOrEmpty())
                    resultNew.add(lastIndex,
                        SimpleImgAndTextRecourseModel.createFrameCallPoint(
                            Icon(point.iconCallPointName),
                            point.callPointName, null, point
                        ))
            }
        }
        return resultNew
    }

    fun callFrameResultData (): LiveData<CallFramePointResult>{
        return livaData
    }

    fun getHaveUnread(): LiveData<Boolean> = haveUnreadNotificationsInteractor.get()
    /**
     * Posting Progress before the launch lets the UI show loading at once; postValue is used
     * because later posts come from the IO thread, and LiveData dispatches only the latest of
     * several pending posts.
     */
    fun callFrame(frameCallPoint: FrameCallPoint) {
        job?.cancel()
        _livaData.postValue(CallFramePointResult.Progress)
        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                // The request parameters are the common info map plus this point's id as a string.
                val map = ApiProvider.generateCommonInfo().apply {
                    put("id", frameCallPoint.id.toString())
                }
                val responseFrameCallPoint = frameCallPointRepository.getBankUrl(map)
                // Only a BankApiUrlResponse is handled here; the second when below checks the same
                // response for the API-response case.
                when (responseFrameCallPoint) {
                    is FrameCallPointResponse.BankApiUrlResponse -> {
                        if (responseFrameCallPoint.url.isNotEmpty()) {
                            _livaData.postValue(CallFramePointResult.Success(responseFrameCallPoint.url, responseFrameCallPoint.openMode))
                        } else {
                            FakturaLog.d("fcp_", "empty url")
                            // An empty URL is reported as a SERVICE_UNAVAILABLE error instead of
                            // Success.
                            _livaData.postValue(CallFramePointResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
                        }
                    }
                    else -> {}
                }
                when (responseFrameCallPoint) {
                    is FrameCallPointResponse.FrameCallPointApiResponse -> {
                        try {
                            // A CustomRequestException thrown from processErrors becomes an Error
                            // result.
                            ErrorHandler.processErrors(responseFrameCallPoint.response.raw)
                        } catch (e: CustomRequestException) {
                            _livaData.postValue(CallFramePointResult.Error(e))
                        }
                    }
                    else -> {}
                }

            } catch (e: CancellationException) {
                // Cancellation is rethrown so a job cancelled by a newer callFrame is not caught
                // below and reported as an error.
                throw e
            } catch (e: Exception) {
                // Any other failure is logged, sent to analytics, and posted as error code -101
                // with a message from remote strings.
                FakturaLog.d("fcp_", e.message)
                Analytics.logEventWithInfo(
                    "fcp_profile_exception",
                    e.message
                )
                _livaData.postValue(
                    CallFramePointResult.Error(
                        CustomRequestException(
                            -101,
                            getStringFromRemote(R.string.error_open_frame)))
                )
            }
        }
    }
}
