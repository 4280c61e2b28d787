/*
 * Contract for sending a NetworkClientRequest and getting back a NetworkClientResponse.
 * HttpsNetworkClientExecutor implements it.
 */
package ru.rt.ebs.cryptosdk.core.network.client.adapter

import ru.rt.ebs.cryptosdk.core.networkClient.entities.NetworkClientRequest
import ru.rt.ebs.cryptosdk.core.networkClient.entities.NetworkClientResponse

internal interface NetworkClientExecutor {
    fun <T> execute(request: NetworkClientRequest<T>): NetworkClientResponse

}
