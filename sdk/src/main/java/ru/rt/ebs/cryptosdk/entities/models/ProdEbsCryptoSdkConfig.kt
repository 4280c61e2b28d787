package ru.rt.ebs.cryptosdk.entities.models

import java.net.URI
import ru.rt.ebs.cryptosdk.core.common.entities.models.IProdEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token

/**
 * The production configuration: the key service's and the instructions service's addresses are
 * settings (system properties ebs.sdk.kpmApiUri and ebs.sdk.instructionsApiUri, by default the
 * stand-ins on this machine); token is the key service's registration token.
 */
class ProdEbsCryptoSdkConfig(token: Token) : IProdEbsCryptoSdkConfig {
    override val kpmApiUri: URI = URI(System.getProperty(KPM_API_URI, DEFAULT_KPM_API_URI))
    override val instructionsApiUri: URI = URI(System.getProperty(INSTRUCTIONS_API_URI, DEFAULT_INSTRUCTIONS_API_URI))
    override val kpmToken: Token = token
    override val allowedRedirectHosts: Set<String> =
        System.getProperty(ALLOWED_REDIRECT_HOSTS, "").split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()

    companion object {
        const val KPM_API_URI = "ebs.sdk.kpmApiUri"
        const val INSTRUCTIONS_API_URI = "ebs.sdk.instructionsApiUri"
        const val ALLOWED_REDIRECT_HOSTS = "ebs.sdk.allowedRedirectHosts"
        private const val DEFAULT_KPM_API_URI = "http://localhost:8471/"
        private const val DEFAULT_INSTRUCTIONS_API_URI = "http://localhost:8472/"
    }
}
