/*
 * Holds the verification module's core, common, navigation and presentation components and drives
 * their lifecycle. Starting an FZ115 verification passes the scheme and the navigation router to
 * the core component, then applies the request's design options to the presentation component.
 */
package ru.rt.ebs.cryptosdk.verification

import ru.rt.ebs.cryptosdk.common.di.CommonComponent
import ru.rt.ebs.cryptosdk.core.di.ICoreComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme
import ru.rt.ebs.cryptosdk.entities.models.FZ115VerificationRequest
import ru.rt.ebs.cryptosdk.navigation.provider.NavigationProvider
import ru.rt.ebs.cryptosdk.verification.di.IVerificationComponent

internal class VerificationComponentImpl(
    override val coreComponent: ICoreComponent,
    private val commonComponent: CommonComponent,
    override val navigationComponent: NavigationProvider,
    override val presentationComponent: IVerificationComponent,
) : VerificationComponent {

    override fun startFz115Verification(request: FZ115VerificationRequest) {
        // The cast throws ClassCastException if the request carries any scheme other than FZ115.
        coreComponent.initVerificationFZ115(
            scheme = request.verificationRequestScheme as VerificationRequestScheme.FZ115,
            router = navigationComponent.router,
        )
        presentationComponent.designOptions = request.designOptions
    }

    /**
     * Releases the same three peers as release(). For the core it only calls releaseVerification,
     * so the core component itself is not released.
     */
    override fun clearVerification() {
        commonComponent.release()
        navigationComponent.release()
        presentationComponent.release()
        coreComponent.releaseVerification()
    }

    /**
     * Full teardown. The core component is released first here, whereas clearVerification handles
     * it last.
     */
    override fun release() {
        coreComponent.release()
        commonComponent.release()
        navigationComponent.release()
        presentationComponent.release()
    }

}
