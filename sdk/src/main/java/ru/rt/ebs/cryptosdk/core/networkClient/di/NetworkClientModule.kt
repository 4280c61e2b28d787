/*
 * Caches the executor between first access and release, creating it through the provider with a
 * client bound to DynamicCallCreator.
 */
package ru.rt.ebs.cryptosdk.core.networkClient.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.crypto.INetworkComponent
import ru.rt.ebs.cryptosdk.core.network.client.adapter.NetworkClientExecutor
import ru.rt.ebs.cryptosdk.core.network.entities.models.DynamicCallCreator

/**
 * Holds the executor of absolute-URL requests, built on first use.
 */
internal class NetworkClientModule(
    private val provider: NetworkClientProvider,
    private val networkComponent: INetworkComponent
) : IComponent {
    /**
     * Null until first access and again after release; the next access then builds a new executor
     * with a new client.
     */
    private var executor: NetworkClientExecutor? = null

    val networkClientExecutor: NetworkClientExecutor
        get() = executor ?: provider.createExecutor(networkComponent.newCall(DynamicCallCreator))
            .also { executor = it }

    override fun release() {
        executor = null
    }
}
