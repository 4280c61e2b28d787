/*
 * Represents the verification-flow step in which the client's photo is recorded. navigate ignores
 * its argument and sends the router to photo recording. getValue answers only requests for
 * PhotoHandler, fetched from the EBS controller, and throws
 * IllegalTypeGetterVerificationFlowEbsException for any other class. A failed fetch goes to
 * handleException and comes back as an empty Optional instead of propagating.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.common.entities.models.Optional
import ru.rt.ebs.cryptosdk.core.verification.ebs.controllers.IEbsController
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.PhotoHandler
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.exceptions.IllegalTypeGetterVerificationFlowEbsException
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

/**
 * Состояние потока верификации,
 * когда необходимо записать фотографию клиента.
 * @param verificationFlow поток верификации, в котором доступно изменение состояний.
 * @param router маршрутизатор потока верификации, определяющий области навигации.
 * @param ebsInteractor EBS-контроллер.
 */
internal class FOEbsRecordPhotoVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val ebsInteractor: IEbsController
) : BaseVerificationState(verificationFlow) {

    /** @suppress */
    override fun navigate(value: Any) {
        router.gotoPhotoRecording()
    }

    /** @suppress */
    override suspend fun <T> getValue(clazz: Class<T>): Optional<T> =
            when (clazz) {
                // Matching uses Class equality, so only PhotoHandler itself matches; a subclass
                // falls through to the throwing branch.
                PhotoHandler::class.java -> fetchPhotoHandler()
                else -> throw IllegalTypeGetterVerificationFlowEbsException(
                        this@FOEbsRecordPhotoVerificationFlowState,
                        clazz.name
                )
            } as Optional<T>

    /**
     * Nothing is stored at this step, so any value passed here is silently dropped.
     */
    override suspend fun setValue(value: Any) {}

    /** @suppress */
    private suspend fun fetchPhotoHandler() = try {
        Optional(ebsInteractor.fetchPhotoHandler())
    } catch (ex: Exception) {
        handleException(ex)
        // Callers see an empty Optional rather than the exception and must check for it.
        Optional.empty<PhotoHandler>()
    }
}
