/*
 * Turns a state class into a new state instance wired with the controllers it needs, taken from
 * the core's components behind the bridge, plus the bridge's router. Every created state gets its
 * own coroutine scope before it is returned, so the flow can process it at once. The same object
 * also serves as the flow's result sink: BaseVerificationFlow.finish casts the state factory to
 * IVerificationResultSink and this forwards the result to the session controller. Both paths reach
 * the core's components only through the bridge, so a bridge that is not CoreDependencies makes
 * both fail at call time.
 */
package ru.rt.ebs.cryptosdk.core.verification.flows

import kotlin.reflect.KClass
import kotlinx.coroutines.SupervisorJob
import ru.rt.ebs.cryptosdk.core.di.CoreDependencies
import ru.rt.ebs.cryptosdk.core.di.IVerificationFlowBridge
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows.IVerificationResultSink
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationStateFactory
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationResult
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationScope
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationStep
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.ConsumerVrfResultVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsFailedVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsInitNegotiateVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsInitVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsSuccessVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsUploadNegotiateVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsUploadPhotoVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FOEbsRecordPhotoVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FOFinishVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115EbsRecordVideoVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115EsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115ExtEsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115FinishEsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115FinishExtEsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115StartEsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115StartExtEsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FinishVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.LoadInstructionsVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.StartVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.SuccessVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.UpdateRegistrationVerificationFlowState

/**
 * Builds each state with the controllers it takes from the core, and gives it a scope on the
 * main dispatcher (its steps switch to io themselves). Flows record their results through it in
 * the verification session.
 */
internal class VerificationStateFactory(
    private val bridge: IVerificationFlowBridge
) : IVerificationStateFactory, IVerificationResultSink {

    /**
     * Re-evaluated on every read; a bridge that does not implement CoreDependencies fails here
     * with IllegalStateException on each call, not when the factory is constructed.
     */
    private val deps: CoreDependencies
        get() = bridge as? CoreDependencies
            ?: throw IllegalStateException("The flow bridge does not carry the core's components")

    /**
     * Whether the result is kept is up to the session controller;
     * DefaultVerificationSessionController keeps only the first result that replaces Empty.
     */
    override fun setVerificationResult(result: VerificationResult) {
        deps.verificationSessionModule.getVerificationSessionController().setVerificationResult(result)
    }

    /**
     * T only constrains the class argument; the return type is the plain VerificationStep.
     * Example: EbsInitVerificationFlowState::class with a flow gives a new
     * EbsInitVerificationFlowState(flow, router, ebsController) with a fresh main-dispatcher
     * scope.
     */
    override fun <T : VerificationStep> createState(clazz: KClass<T>, verificationFlow: IVerificationFlow): VerificationStep {
        // Captured once so the bridge cast runs a single time per call.
        val d = deps
        val router = bridge.router
        // Lazy, so the adapter controller is fetched only when the chosen branch uses it; the same
        // holds for the biometric controller below.
        val adapter by lazy { d.adapterComponent.adapterController }
        val ebs by lazy { d.ebsComponent.ebsController }
        // Matches the exact KClass by equality, so a subclass of a listed state does not match and
        // ends in the IllegalArgumentException branch.
        val state: VerificationStep = when (clazz) {
            StartVerificationFlowState::class -> StartVerificationFlowState(
                verificationFlow, router, d.security.securityController, d.metadata.metadataController
            )
            UpdateRegistrationVerificationFlowState::class -> UpdateRegistrationVerificationFlowState(
                verificationFlow, router, d.initModule.initializationController
            )
            LoadInstructionsVerificationFlowState::class -> LoadInstructionsVerificationFlowState(
                verificationFlow, router, d.instructionsComponent.instructionsController
            )
            // The six state-portal sign-in states and FOFinish all share the adapter controller.
            FZ115StartEsiaAuthVerificationFlowState::class -> FZ115StartEsiaAuthVerificationFlowState(verificationFlow, router, adapter)
            FZ115EsiaAuthVerificationFlowState::class -> FZ115EsiaAuthVerificationFlowState(verificationFlow, router, adapter)
            FZ115FinishEsiaAuthVerificationFlowState::class -> FZ115FinishEsiaAuthVerificationFlowState(verificationFlow, router, adapter)
            FZ115StartExtEsiaAuthVerificationFlowState::class -> FZ115StartExtEsiaAuthVerificationFlowState(verificationFlow, router, adapter)
            FZ115ExtEsiaAuthVerificationFlowState::class -> FZ115ExtEsiaAuthVerificationFlowState(verificationFlow, router, adapter)
            FZ115FinishExtEsiaAuthVerificationFlowState::class -> FZ115FinishExtEsiaAuthVerificationFlowState(verificationFlow, router, adapter)
            FOFinishVerificationFlowState::class -> FOFinishVerificationFlowState(verificationFlow, router, adapter)
            // Every biometric service step gets the same ebs controller.
            EbsInitVerificationFlowState::class -> EbsInitVerificationFlowState(verificationFlow, router, ebs)
            EbsInitNegotiateVerificationFlowState::class -> EbsInitNegotiateVerificationFlowState(verificationFlow, router, ebs)
            FZ115EbsRecordVideoVerificationFlowState::class -> FZ115EbsRecordVideoVerificationFlowState(verificationFlow, router, ebs)
            FOEbsRecordPhotoVerificationFlowState::class -> FOEbsRecordPhotoVerificationFlowState(verificationFlow, router, ebs)
            EbsUploadNegotiateVerificationFlowState::class -> EbsUploadNegotiateVerificationFlowState(verificationFlow, router, ebs)
            EbsUploadPhotoVerificationFlowState::class -> EbsUploadPhotoVerificationFlowState(verificationFlow, router, ebs)
            // Gets no router: this state has no screen and passes control straight back to the
            // flow.
            EbsSuccessVerificationFlowState::class -> EbsSuccessVerificationFlowState(verificationFlow)
            // Only the router is needed, to show the failure screen.
            EbsFailedVerificationFlowState::class -> EbsFailedVerificationFlowState(verificationFlow, router)
            ConsumerVrfResultVerificationFlowState::class -> ConsumerVrfResultVerificationFlowState(
                verificationFlow, router, d.consumerComponent.consumerController
            )
            // Gets the session controller and no router.
            SuccessVerificationFlowState::class -> SuccessVerificationFlowState(
                verificationFlow, d.verificationSessionModule.getVerificationSessionController()
            )
            FinishVerificationFlowState::class -> FinishVerificationFlowState(
                verificationFlow, router, d.metadata.metadataController
            )
            else -> throw IllegalArgumentException("Unknown verification state ${clazz.simpleName}")
        }
        // A new SupervisorJob per state means closing this state's scope when the flow leaves it
        // cancels only this state's coroutines, and one failing child does not cancel its
        // siblings. It is set before returning because BaseVerificationFlow.moveTo calls process
        // right after createState.
        state.coroutineScope = VerificationScope(SupervisorJob() + d.common.sdkDispatchers.main())
        return state
    }
}
