/*
 * Represents the verification-flow step for ESIA authentication, backed by the adapter controller.
 * getValue supplies the authentication URL when EsiaAuthenticationUrl is requested. setValue
 * accepts only a String and passes it to the adapter as the session redirect URL. Any other type
 * throws the IllegalType getter or setter exception. navigate sends the router to ESIA
 * authorization whatever its argument. A failed URL read goes to handleException and returns an
 * empty Optional.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.common.entities.models.Optional
import ru.rt.ebs.cryptosdk.core.verification.adapter.controllers.IAdapterController
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models.EsiaAuthenticationUrl
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.exceptions.IllegalTypeGetterVerificationFlowEbsException
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.exceptions.IllegalTypeSetterVerificationFlowEbsException
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

/**
 * Состояние потока верификации,
 * когда необходимо произвести аутентификацию в ЕСИА.
 * @param verificationFlow поток верификации, в котором доступно изменение состояний.
 * @param router маршрутизатор потока верификации, определяющий области навигации.
 * @param adapterController адаптер-контроллер.
 */
internal class FZ115EsiaAuthVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val adapterController: IAdapterController
) : BaseVerificationState(verificationFlow) {

    /** @suppress */
    override suspend fun setValue(value: Any) {
        // Any non-String value is rejected with its class name, so the redirect must arrive as
        // plain text.
        when (value) {
            is String -> adapterController.setEsiaAuthenticationSessionRedirectUrl(value)
            else -> throw IllegalTypeSetterVerificationFlowEbsException(
                    this@FZ115EsiaAuthVerificationFlowState,
                    value::class.java.name
            )
        }
    }

    /** @suppress */
    override fun navigate(value: Any) {
        router.gotoEsiaAuthorization()
    }

    /** @suppress */
    override suspend fun <T> getValue(clazz: Class<T>): Optional<T> =
        when (clazz){
            // The try covers only this branch, so the exception for an unsupported class still
            // reaches the caller.
            EsiaAuthenticationUrl::class.java -> try {
                Optional(adapterController.esiaAuthenticationUrl)
            } catch (ex: Exception){
                handleException(ex)
                // An empty Optional tells the caller that the URL could not be read.
                Optional.empty<EsiaAuthenticationUrl>()
            }
            else -> throw IllegalTypeGetterVerificationFlowEbsException(
                    this@FZ115EsiaAuthVerificationFlowState,
                    clazz.name
            )
        } as Optional<T>
}
