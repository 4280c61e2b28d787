/*
 * Creates the portal controller on first use with the common component's allowed hosts, and keeps
 * it until release.
 */
package ru.rt.ebs.cryptosdk.core.verification.esia.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.crypto.INetworkComponent
import ru.rt.ebs.cryptosdk.core.di.CoreModule
import ru.rt.ebs.cryptosdk.core.storage.di.IStorageComponent
import ru.rt.ebs.cryptosdk.core.verification.esia.controllers.IEsiaController

internal class EsiaComponent(
    private val module: EsiaModule,
    @Suppress("unused") private val networkComponent: INetworkComponent,
    @Suppress("unused") private val storage: IStorageComponent,
    private val common: ICommonComponent,
    @Suppress("unused") private val config: CoreModule
) : IEsiaComponent {
    private var controller: IEsiaController? = null

    override val esiaController: IEsiaController
        get() = controller ?: module.createEsiaController(common.allowedRedirectHosts).also { controller = it }

    override fun release() {
        // Clears cookies and the redirect address before dropping the controller, so the next
        // sign-in starts without the previous session; a controller that was never built is left
        // alone.
        controller?.clearSession()
        controller = null
    }
}
