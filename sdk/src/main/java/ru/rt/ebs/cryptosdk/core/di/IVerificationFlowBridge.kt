package ru.rt.ebs.cryptosdk.core.di

import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

/**
 * What a flow's states reach the rest of the core through; the router of the screens is
 * registered while a verification is shown.
 */
interface IVerificationFlowBridge {
    val router: IVerificationRouter
    fun registerRouter(router: IVerificationRouter)
    fun unregisterRouter()
}
