package ru.rt.ebs.cryptosdk.common.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.engine.CryptoEngine
import ru.rt.ebs.cryptosdk.engine.CryptoEngineImpl

/**
 * What the verification's screens share: the recording engine of the screen that records.
 */
internal class CommonComponent : IComponent {
    private var cryptoEngine: CryptoEngine? = null

    fun getCryptoEngine(sdkDispatchers: ISdkDispatchers): CryptoEngine =
        cryptoEngine ?: CryptoEngineImpl(sdkDispatchers).also { cryptoEngine = it }

    override fun release() {
        cryptoEngine?.release()
        cryptoEngine = null
    }
}
