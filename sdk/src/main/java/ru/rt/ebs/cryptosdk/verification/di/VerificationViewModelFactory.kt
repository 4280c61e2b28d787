/*
 * Builds the view model for each verification screen and gives every one the verification flow
 * controller. Screens that need more also get the ESIA controller or the crypto engine.
 * VerificationComponent caches this factory, and each create call builds a new instance.
 */
package ru.rt.ebs.cryptosdk.verification.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.rt.ebs.cryptosdk.common.di.CommonComponent
import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.verification.esia.di.IEsiaComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.di.IVerificationFlowComponent
import ru.rt.ebs.cryptosdk.esia.auth.EsiaAuthViewModel
import ru.rt.ebs.cryptosdk.presentation.failedVerification.FailedVerificationPresenter
import ru.rt.ebs.cryptosdk.verification.result.ResultViewModel
import ru.rt.ebs.cryptosdk.presentation.verification.VerificationPresenter
import ru.rt.ebs.cryptosdk.processing.ProcessingPresenter
import ru.rt.ebs.cryptosdk.success.SuccessPresenter
import ru.rt.ebs.cryptosdk.videoflow.VideoFlowViewModel

internal class VerificationViewModelFactory(
    private val verificationFlowComponent: IVerificationFlowComponent,
    private val esiaComponent: IEsiaComponent,
    private val commonComponent: CommonComponent,
    private val coreCommonComponent: ICommonComponent
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Branches are tried from top to bottom. isAssignableFrom is true when modelClass is the
     * listed class or one of its supertypes, so a request for EsiaAuthViewModel::class.java
     * reaches the third branch, while a shared supertype would match the first listed class that
     * extends it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A class with no matching branch fails with IllegalArgumentException; the reflective
        // creation of NewInstanceFactory is never used.
        return when {
            modelClass.isAssignableFrom(VerificationPresenter::class.java) -> {
                VerificationPresenter(
                    flowController = verificationFlowComponent.getVerificationFlowController()
                ) as T
            }
            modelClass.isAssignableFrom(ProcessingPresenter::class.java) -> {
                ProcessingPresenter(
                    flowController = verificationFlowComponent.getVerificationFlowController()
                ) as T
            }
            modelClass.isAssignableFrom(EsiaAuthViewModel::class.java) -> {
                // Only this screen gets the ESIA controller, which its listener uses for the home
                // page link.
                EsiaAuthViewModel(
                    flowController = verificationFlowComponent.getVerificationFlowController(),
                    esiaController = esiaComponent.esiaController
                ) as T
            }
            modelClass.isAssignableFrom(VideoFlowViewModel::class.java) -> {
                // The crypto engine is requested from the common component, using the core
                // component's SDK dispatchers, every time this view model is created.
                VideoFlowViewModel(
                    flowController = verificationFlowComponent.getVerificationFlowController(),
                    videoManager = commonComponent.getCryptoEngine(coreCommonComponent.sdkDispatchers)
                ) as T
            }
            modelClass.isAssignableFrom(ResultViewModel::class.java) -> {
                ResultViewModel(
                    flowController = verificationFlowComponent.getVerificationFlowController()
                ) as T
            }
            modelClass.isAssignableFrom(FailedVerificationPresenter::class.java) -> {
                FailedVerificationPresenter(
                    flowController = verificationFlowComponent.getVerificationFlowController()
                ) as T
            }
            modelClass.isAssignableFrom(SuccessPresenter::class.java) -> {
                SuccessPresenter(
                    flowController = verificationFlowComponent.getVerificationFlowController()
                ) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
