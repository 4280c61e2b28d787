/*
 * Builds the SDK's Gson and API client through INetworkModule on first request and keeps them
 * until release(). getApiClient takes the config from ISdkSettings, the TLS factory from the
 * security component, and the controller and dispatchers from the common component. newCall goes
 * through getApiClient, so the first call also creates the client. After release() the next
 * request builds fresh instances.
 */
package ru.rt.ebs.cryptosdk.core.crypto

import com.google.gson.Gson
import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkSettings
import ru.rt.ebs.cryptosdk.core.network.entities.models.RequestLabel
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.ApiService
import ru.rt.ebs.cryptosdk.core.security.di.ISecurityComponent

class NetworkComponent(
    private val networkModule: INetworkModule,
    private val securityComponent: ISecurityComponent,
    private val commonComponent: ICommonComponent,
    private val config: ISdkSettings,
) : INetworkComponent {
    // Lazily created instances, dropped again on release()
    private var gsonValue: Gson? = null
    private var apiClientValue: ApiService? = null

    override fun getGson(): Gson {
        // Returns the cached Gson; only while the field is null does the module build one, which
        // also() then stores.
        return gsonValue ?: networkModule.getGson().also {
            gsonValue = it
        }
    }

    override fun getApiClient(): ApiService {
        // The client receives a Gson straight from networkModule.getGson(), not the one cached by
        // getGson(), so with NetworkModule the two are separate instances.
        return apiClientValue ?: networkModule.createApiClient(
            config.ebsConfig,
            networkModule.getGson(),
            securityComponent.securityController.tlsFactory,
            commonComponent.commonController,
            commonComponent.sdkDispatchers,
        ).also {
            apiClientValue = it
        }
    }

    /**
     * Only drops the references; nothing is called on the old client, and the next getter call
     * rebuilds.
     */
    override fun release() {
        gsonValue = null
        apiClientValue = null
    }

    override fun newCall(label: RequestLabel): AdapterClient {
        return getApiClient().newCall(label)
    }
}
