/*
 * Builds a Gson instance and an ApiService wired from the SDK config, TLS factory, common
 * controller and dispatchers. NetworkComponent calls it and caches what it returns.
 */
package ru.rt.ebs.cryptosdk.core.crypto

import com.google.gson.Gson
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.models.IEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.ApiService
import ru.rt.ebs.cryptosdk.core.security.entities.models.ITLSFactory

interface INetworkModule {
    fun getGson(): Gson
    /**
     * NetworkModule passes every argument straight into the ApiClientImpl it returns.
     */
    fun createApiClient(
        ebsCryptoSdkConfig: IEbsCryptoSdkConfig,
        gson: Gson,
        tlsFactory: ITLSFactory,
        commonController: ICommonController,
        sdkDispatchers: ISdkDispatchers,
    ): ApiService
}
