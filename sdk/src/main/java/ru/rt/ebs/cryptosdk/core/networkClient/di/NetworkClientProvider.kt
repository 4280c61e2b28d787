/*
 * Wraps the given adapter client in an HttpsNetworkClientExecutor, a new one on each call;
 * NetworkClientModule keeps the instance.
 */
package ru.rt.ebs.cryptosdk.core.networkClient.di

import ru.rt.ebs.cryptosdk.core.network.client.adapter.HttpsNetworkClientExecutor
import ru.rt.ebs.cryptosdk.core.network.client.adapter.NetworkClientExecutor
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient

internal class NetworkClientProvider {
    fun createExecutor(client: AdapterClient): NetworkClientExecutor = HttpsNetworkClientExecutor(client)
}
