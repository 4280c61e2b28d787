/*
 * Creates the network objects that NetworkComponent caches: a lenient Gson and an ApiClientImpl.
 * The client takes base URLs from ConfigUrlMapper and connection setup from a ConfiguratorSelector
 * holding a default PKIX configurator and a crypto one. It also gets a RetryPolicy, the controller
 * and the dispatchers. No state is kept here, so every call returns a new object.
 */
package ru.rt.ebs.cryptosdk.core.crypto

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.models.IEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.ApiClientImpl
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.ApiService
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.RetryPolicy
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.configurators.ConfiguratorSelector
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.configurators.ZalteVioConfigurator
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.configurators.PkixConfigurator
import ru.rt.ebs.cryptosdk.core.security.entities.models.ITLSFactory

/**
 * Has no fields, so one instance can be shared and its calls do not affect each other.
 */
class NetworkModule : INetworkModule {
    /**
     * setLenient makes Gson accept JSON that strict parsing rejects, such as unquoted names or
     * single-quoted strings; each call builds a new Gson.
     */
    override fun getGson(): Gson =
        GsonBuilder()
            .setLenient()
            .create()

    /**
     * Each call builds a new client with its own RetryPolicy and configurators; the TLS factory is
     * passed only to ZalteVioConfigurator, while PkixConfigurator takes no arguments.
     */
    override fun createApiClient(
        ebsCryptoSdkConfig: IEbsCryptoSdkConfig,
        gson: Gson,
        tlsFactory: ITLSFactory,
        commonController: ICommonController,
        sdkDispatchers: ISdkDispatchers
    ): ApiService =
        ApiClientImpl(
            baseUrlsMapper = ConfigUrlMapper,
            config = ebsCryptoSdkConfig,
            gson = gson,
            configuratorSelector = ConfiguratorSelector(
                defaultConfigurator = PkixConfigurator(),
                cryptoConfigurator = ZalteVioConfigurator(tlsFactory),
            ),
            retryPolicy = RetryPolicy(),
            commonController = commonController,
            sdkDispatchers = sdkDispatchers
        )
}
