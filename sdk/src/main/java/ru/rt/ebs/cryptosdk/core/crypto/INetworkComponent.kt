/*
 * Exposes the SDK's network pieces (a Gson instance, the API client and per-label calls) as a
 * releasable component.
 */
package ru.rt.ebs.cryptosdk.core.crypto

import com.google.gson.Gson
import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.network.entities.models.RequestLabel
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.ApiService

interface INetworkComponent: IComponent {
    /**
     * Returns an AdapterClient for the given label; NetworkComponent gets it from the API client.
     */
    fun newCall(label: RequestLabel): AdapterClient
    fun getGson(): Gson
    fun getApiClient(): ApiService
}
