package ru.rt.ebs.cryptosdk.core.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.security.di.ISecurityComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.di.IVerificationFlowComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationResult

/**
 * The core of the SDK, built by EbsCryptoCore.createCoreComponent.
 */
interface ICoreComponent : IComponent {
    val commonComponent: ICommonComponent
    val securityComponent: ISecurityComponent
    val verificationFlowComponent: IVerificationFlowComponent

    /** Result of the verification in progress (Empty while it runs). */
    val verificationResult: VerificationResult

    /** Starts a session with the request and creates the FZ115 flow that drives the router's screens. */
    fun initVerificationFZ115(scheme: VerificationRequestScheme.FZ115, router: IVerificationRouter)

    /** Drops everything of the last verification; the core stays initialized. */
    fun releaseVerification()
}
