/*
 * Represents the verification-flow step in which the client's video is recorded, with the EBS
 * controller as the data source. navigate opens video recording whatever its argument. getValue
 * serves only NegotiateHandler, fetched from the controller. setValue accepts only a Negotiate
 * result and hands it to setResultNegotiate. Any other class or value type throws the matching
 * IllegalType exception naming this state. Fetch failures are passed to handleException and yield
 * an empty Optional.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.common.entities.models.Optional
import ru.rt.ebs.cryptosdk.core.verification.ebs.controllers.IEbsController
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.Negotiate
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.NegotiateHandler
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.exceptions.IllegalTypeGetterVerificationFlowEbsException
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.exceptions.IllegalTypeSetterVerificationFlowEbsException
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

/**
 * Состояние потока верификации,
 * когда необходимо записать видео клиента.
 * @param verificationFlow поток верификации, в котором доступно изменение состояний.
 * @param router маршрутизатор потока верификации, определяющий области навигации.
 * @param ebsInteractor EBS-контроллер.
 */
internal class FZ115EbsRecordVideoVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val ebsInteractor: IEbsController
) : BaseVerificationState(verificationFlow) {

    /** @suppress */
    override fun navigate(value: Any) {
        // The navigation argument is ignored; this step always leads to video recording.
        router.gotoVideoRecording()
    }

    /** @suppress */
    override suspend fun <T> getValue(clazz: Class<T>): Optional<T> =
            when (clazz) {
                // Matching uses Class equality, so only NegotiateHandler itself is served and a
                // subclass reaches the throwing branch.
                NegotiateHandler::class.java -> fetchNegotiateHandler()
                else -> throw IllegalTypeGetterVerificationFlowEbsException(
                        this@FZ115EbsRecordVideoVerificationFlowState,
                        clazz.name
                )
            } as Optional<T>

    /** @suppress */
    override suspend fun setValue(value: Any) {
        // A rejected value is reported by its runtime class name; passing a String, for example,
        // reports java.lang.String.
        when (value) {
            is Negotiate -> ebsInteractor.setResultNegotiate(value)
            else -> throw IllegalTypeSetterVerificationFlowEbsException(
                    this@FZ115EbsRecordVideoVerificationFlowState,
                    value::class.java.name
            )
        }
    }

    /** @suppress */
    private suspend fun fetchNegotiateHandler() = try {
        // Only the controller call sits inside the try, so the exception for a wrong class is
        // still thrown to the caller.
        Optional(ebsInteractor.fetchNegotiateHandler())
    } catch (ex: Exception) {
        handleException(ex)
        // On failure the caller receives this empty Optional rather than the error.
        Optional.empty<NegotiateHandler>()
    }
}
