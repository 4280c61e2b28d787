/*
 * Holds the SDK's shared dependencies: the Android context, the dispatchers and the common
 * controller. The dispatchers and controller are built through the module on first read and then
 * cached. release() drops all three. After that, reading context throws, and the next read of
 * dispatchers or controller builds fresh instances.
 */
package ru.rt.ebs.cryptosdk.core.common.di

import android.content.Context
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.NotInitializedSdkEbsException
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkSettings

internal class CommonComponent(
    private val commonModule: ICommonModule,
    private val coreConfig: ISdkSettings,
    context: Context
) : ICommonComponent {

    // Cleared on release(); accessing the context afterwards means the SDK is not initialized
    private var contextHolder: Context? = context

    override val context get() = contextHolder ?: throw NotInitializedSdkEbsException()

    override val sdkDispatchers: ISdkDispatchers
        get() {
            return dispatchersHolder ?: let {
                val newValue = commonModule.createSdkDispatchers()
                dispatchersHolder = newValue
                newValue
            }
        }

    override val commonController: ICommonController
        get() {
            return controller ?: let {
                // If the module throws here, for example on a rejected config, nothing is cached,
                // so every later read calls the module again and fails the same way.
                val newValue = commonModule.createCommonController(coreConfig)
                controller = newValue
                newValue
            }
        }

    private var controller: ICommonController? = null

    private var dispatchersHolder: ISdkDispatchers? = null

    override val allowedRedirectHosts: Set<String>
        get() = coreConfig.ebsConfig.allowedRedirectHosts

    /**
     * Only references are dropped; objects already handed out to callers keep working with
     * whatever they captured.
     */
    override fun release() {
        dispatchersHolder = null
        controller = null
        contextHolder = null
    }
}
