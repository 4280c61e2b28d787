/*
 * Builds one security controller on first use from the module, the SDK settings, the storage
 * component and the common component, then caches it. The first read of securityController creates
 * a security wrapper and passes it, with the settings and the common dispatchers, to the module's
 * controller factory. Later reads reuse the cached controller until release clears it.
 */
package ru.rt.ebs.cryptosdk.core.security.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkSettings
import ru.rt.ebs.cryptosdk.core.security.controllers.ISecurityController
import ru.rt.ebs.cryptosdk.core.storage.di.IStorageComponent

internal class SecurityComponentImpl(
    private val securityModule: SecurityModule,
    private val config: ISdkSettings,
    private val storageComponent: IStorageComponent,
    private val commonComponent: ICommonComponent
) : ISecurityComponent {
    private var controller: ISecurityController? = null
    /**
     * The values are matched by position, so config.headers fills rootCertificates and
     * config.environment fills integrityHashesFileName.
     */
    override val securityController: ISecurityController
        get() = controller
            ?: securityModule.createSecurityController(
                commonComponent.commonController,
                securityModule.createSecurityWrapper(
                    commonComponent.context,
                    storageComponent.getResourceManager(),
                    commonComponent.commonController
                ),
                config.headers,
                config.environment,
                commonComponent.sdkDispatchers
            ).also { controller = it }

    /**
     * Releases the cached controller and sets it to null, so the next read builds a new controller
     * and a new wrapper.
     */
    override fun release() {
        controller?.release()
        controller = null
    }
}
