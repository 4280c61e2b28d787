/*
 * Turns an SDK config into a lookup from request labels to base strings, passed as ApiClientImpl's
 * baseUrlsMapper in NetworkModule. Because it is an object implementing a function type, the
 * single instance can be handed wherever such a mapper is expected.
 */
package ru.rt.ebs.cryptosdk.core.crypto

import ru.rt.ebs.cryptosdk.core.common.entities.extensions.normalizeUrl
import ru.rt.ebs.cryptosdk.core.common.entities.models.IEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.core.network.entities.models.AcceptHeader
import ru.rt.ebs.cryptosdk.core.network.entities.models.AuthHeader
import ru.rt.ebs.cryptosdk.core.network.entities.models.ContentTypeHeader
import ru.rt.ebs.cryptosdk.core.network.entities.models.InstructionsApiHost
import ru.rt.ebs.cryptosdk.core.network.entities.models.KpmApiHost
import ru.rt.ebs.cryptosdk.core.network.entities.models.RequestLabel

// Maps each label to its base value taken from the SDK config
object ConfigUrlMapper : (IEbsCryptoSdkConfig) -> Map<RequestLabel, String> {

    /**
     * Builds a new map on every call; a label absent from this map gives null on lookup.
     */
    override fun invoke(ebsCryptoSdkConfig: IEbsCryptoSdkConfig): Map<RequestLabel, String> {
        // Only the two host labels take values from the config, each passed through normalizeUrl;
        // the three header labels map to empty strings.
        return mapOf(
            KpmApiHost to ebsCryptoSdkConfig.kpmApiUri.toString().normalizeUrl(),
            InstructionsApiHost to ebsCryptoSdkConfig.instructionsApiUri.toString().normalizeUrl(),
            AuthHeader to "",
            ContentTypeHeader to "",
            AcceptHeader to "",
        )
    }
}
