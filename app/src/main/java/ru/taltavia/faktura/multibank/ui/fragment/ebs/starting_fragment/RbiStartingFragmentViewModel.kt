/*
 * Fetches bank verification parameters through RbiInteractor and then uses them to initialize the
 * EBS crypto SDK and start verification, publishing each stage to its own LiveData. A successful
 * getTokenAndParams caches tokenAndParams, and createVerificationLauncher sets launcher;
 * initEbsAndStartVerification needs both and reports an error otherwise. SDK outcomes arrive
 * through listener, which posts to verificationLiveData and releases the SDK. Each request cancels
 * its previous job, so only the latest run writes results.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.util.rbiUtils.RbiCustomLogger
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.rt.ebs.cryptosdk.EbsCryptoSdk
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationListener
import ru.rt.ebs.cryptosdk.navigation.models.VerificationLauncher

class RbiStartingFragmentViewModel(private val rbiInteractor: RbiInteractor) : ViewModel() {
    private val liveData: MutableLiveData<TokenAndParamsResult> = MutableLiveData()
    val verificationLiveData: MutableLiveData<ResultVerification> = MutableLiveData()
    private var job: Job? = null
    private var verificationJob: Job? = null
    /**
     * Set only on a successful getTokenAndParams; read by initEbsAndStartVerification and by
     * onSuccess for useQuestionnaires.
     */
    private var tokenAndParams: RbiGetInitTokenAndParamsResponse? = null
    /**
     * Assigned only in createVerificationLauncher; initEbsAndStartVerification checks
     * isInitialized instead of risking an UninitializedPropertyAccessException.
     */
    lateinit var launcher: VerificationLauncher

    fun observeViewModel(owner: LifecycleOwner, observer: Observer<TokenAndParamsResult>) {
        liveData.observe(owner, observer)
    }

    fun observeVerificationResult(owner: LifecycleOwner, observer: Observer<ResultVerification>) {
        verificationLiveData.observe(owner, observer)
    }

    /**
     * Each callback publishes a result, logs it and releases the SDK, so every outcome ends with
     * releaseEbs.
     */
    private val listener: IVerificationListener = object : IVerificationListener {
        override fun onSuccess(cookieVrf: Token) {
            // useQuestionnaires falls back to false when no parameters were cached.
            verificationLiveData.value =
                ResultVerification.Success(cookieVrf.value, tokenAndParams?.useQuestionnaires ?: false)
            rbiInteractor.logAction(viewModelScope, "Inside SDK. Verification successful. cookieVrf is received.")
            rbiInteractor.releaseEbs()
        }

        override fun onError(exception: Throwable) {
            verificationLiveData.value = ResultVerification.Error(exception)
            rbiInteractor.logAction(viewModelScope, "Inside SDK. Verification error. Exception: ${exception.localizedMessage}")
            rbiInteractor.releaseEbs()
        }

        override fun onCancel() {
            verificationLiveData.value = ResultVerification.Cancel
            rbiInteractor.logAction(viewModelScope, "Inside SDK. Verification canceled.")
            rbiInteractor.releaseEbs()
        }
    }

    /**
     * Binds listener into the launcher, so verification results return to this view model rather
     * than to the caller.
     */
    fun createVerificationLauncher(activityResultRegistry: ActivityResultRegistry, lifecycleOwner: LifecycleOwner) {
        launcher = EbsCryptoSdk.createVerificationLauncher(
            activityResultRegistry = activityResultRegistry,
            lifecycleOwner = lifecycleOwner,
            listener = listener
        )
    }

    fun getTokenAndParams() {
        liveData.value = TokenAndParamsResult.Progress
        // Cancelling first keeps a slower earlier response from overwriting the result of this
        // call.
        job?.cancel()
        job = viewModelScope.launch {
            try {
                val response = rbiInteractor.getTokenAndParams()
                // A nonzero code with a null raw body emits nothing, so Progress stays the last
                // value.
                if (response.resultCode == 0) {
                    tokenAndParams = response.getObject()
                    liveData.value = TokenAndParamsResult.Success(
                        (response.getObject() as RbiGetInitTokenAndParamsResponse).officialBankName,
                        (response.getObject() as RbiGetInitTokenAndParamsResponse).instructions
                    )
                } else if (response.raw != null) {
                    try {
                        // A CustomRequestException thrown here becomes an Error result; if nothing
                        // is thrown, no result follows Progress; any other exception reaches the
                        // outer catch.
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        liveData.value = TokenAndParamsResult.Error(e)
                    }
                }
            } catch (e: Exception) {
                // Cancellation from a newer call or from clearing the view model is not shown as
                // an error.
                if (e !is CancellationException) {
                    liveData.postValue(TokenAndParamsResult.Error(e))
                }
            }

        }
    }

    fun initEbsAndStartVerification() {
        verificationLiveData.value = ResultVerification.Progress
        verificationJob?.cancel()
        // The coroutine uses the parameters as they were at call time, even if a later
        // getTokenAndParams replaces them.
        val params = tokenAndParams
        verificationJob = viewModelScope.launch {
            try {
                // The logger is registered again on every call.
                EbsCryptoSdk.registerLogger(RbiCustomLogger())
                if (params != null && this@RbiStartingFragmentViewModel::launcher.isInitialized) {
                    rbiInteractor.initEbs(
                        jwtToken = params.token,
                        certificates = params.certificates
                    )
                    rbiInteractor.logAction(viewModelScope, "Success initialization SDK")
                    // This only starts the flow; success, error or cancel comes later through
                    // listener.
                    rbiInteractor.startVerification(
                        sid = Token(params.sid),
                        adapterApiUri = URI(params.adapterApiUri),
                        isAppendAdapterPort = true,
                        consumerApiUri = URI(params.consumerApiUri),
                        consumerApiToken = Token(params.consumerApiToken),
                        isAppendEbsPort = false,
                        ebsPort = 8896,
                        launcher = launcher
                    )
                    rbiInteractor.logAction(viewModelScope, "Start verification", "start_verification")
                } else {
                    // Missing parameters or launcher are reported without touching the SDK.
                    verificationLiveData.value = ResultVerification.Error(Throwable("Error: incorrect parameters or launcher"))
                    rbiInteractor.logAction(viewModelScope, "Error: incorrect parameters or launcher")
                }
            } catch (e: Exception) {
                // Errors thrown before or while starting are reported here; SDK errors after start
                // come through onError.
                if (e !is CancellationException) {
                    verificationLiveData.postValue(
                        ResultVerification.Error(e)
                    )
                    rbiInteractor.logAction(viewModelScope, "Outside SDK. Error init or start verification. Exception: ${e.localizedMessage}")
                }
            }

        }
    }

    /**
     * Releases the SDK without waiting for a listener callback.
     */
    fun releaseSdk() {
        rbiInteractor.releaseEbs()
    }

    /**
     * States of the parameter request, delivered to the observer registered with observeViewModel.
     */
    sealed class TokenAndParamsResult {
        class Success(
            val officialBankName: String,
            val instructions: List<RbiGetInitTokenAndParamsResponse.Instruction>
        ) : TokenAndParamsResult()

        class Error(val exception: Exception) : TokenAndParamsResult()
        object Progress : TokenAndParamsResult()
    }

    /**
     * States of verification; Success carries the cookie token's string value.
     */
    sealed class ResultVerification {
        class Success(val cookieVrf: String, val useQuestionnaires: Boolean) : ResultVerification()
        class Error(val throwable: Throwable) : ResultVerification()
        object Cancel : ResultVerification()
        object Progress : ResultVerification()
    }
}
