/*
 * Represents the extended ESIA authentication step, which mirrors the plain ESIA state but uses
 * the adapter's ext URL getter and setter. getValue returns extEsiaAuthenticationUrl wrapped in an
 * Optional when EsiaAuthenticationUrl is requested. setValue passes a String redirect URL to
 * setExtEsiaAuthenticationRedirectUrl. Both states navigate to gotoEsiaAuthorization, so only the
 * adapter calls tell them apart. Wrong types throw the IllegalType exceptions, and read failures
 * become an empty Optional after handleException.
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
 * когда необходимо произвести аутентификацию клиента в ЕСИА.
 * @param verificationFlow поток верификации, в котором доступно изменение состояний.
 * @param router маршрутизатор потока верификации, определяющий области навигации.
 * @param adapterController адаптер-контроллер.
 */
internal class FZ115ExtEsiaAuthVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val adapterController: IAdapterController
) : BaseVerificationState(verificationFlow) {

    /** @suppress */
    override suspend fun setValue(value: Any) {
        // Only a String is accepted, and it goes to the ext redirect setter rather than the
        // session redirect setter used by the plain ESIA state.
        when (value) {
            is String -> adapterController.setExtEsiaAuthenticationRedirectUrl(value)
            else -> throw IllegalTypeSetterVerificationFlowEbsException(
                    this@FZ115ExtEsiaAuthVerificationFlowState,
                    value::class.java.name
            )
        }
    }

    /** @suppress */
    override fun navigate(value: Any) {
        // The authorization screen is shared with FZ115EsiaAuthVerificationFlowState, and the
        // argument is ignored.
        router.gotoEsiaAuthorization()
    }

    /** @suppress */
    override suspend fun <T> getValue(clazz: Class<T>): Optional<T> =
            when (clazz){
                // The requested class is still EsiaAuthenticationUrl; there is no separate ext
                // type to ask for.
                EsiaAuthenticationUrl::class.java -> try {
                    Optional(adapterController.extEsiaAuthenticationUrl)
                } catch (ex: Exception){
                    handleException(ex)
                    // When the ext property read throws, the caller gets this empty Optional
                    // instead of the error.
                    Optional.empty<EsiaAuthenticationUrl>()
                }
                else -> throw IllegalTypeGetterVerificationFlowEbsException(
                        this@FZ115ExtEsiaAuthVerificationFlowState,
                        clazz.name
                )
            } as Optional<T>
}
