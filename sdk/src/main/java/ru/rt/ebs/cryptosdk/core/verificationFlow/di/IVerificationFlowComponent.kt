/*
 * Component that hands out the verification flow controller and takes a router to register. Its
 * release comes from IComponent, which VerificationFlowModule overrides.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

interface IVerificationFlowComponent : IComponent {
    fun getVerificationFlowController(): IVerificationFlowController
    fun registerVerificationRouter(router: IVerificationRouter)
}
