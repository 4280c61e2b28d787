package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.verification.adapter.controllers.IAdapterController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

/**
 * Состояние потока верификации,
 * когда завершена программа верификации.
 * @param verificationFlow поток верификации, в котором доступно изменение состояний.
 * @param router маршрутизатор потока верификации, определяющий области навигации.
 * @param adapterController адаптер-контроллер.
 */
internal class FOFinishVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val adapterController: IAdapterController
) : BaseVerificationState(verificationFlow) {

    /** @suppress */
    override suspend fun setValue(value: Any) {
        // The argument is ignored; any setValue call finishes the verification.
        adapterController.finishVerification()
    }

    /** @suppress */
    override fun navigate(value: Any) {
        // The navigate argument is ignored; the router always moves to processing.
        router.gotoProcessing()
    }
}
