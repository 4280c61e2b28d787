/*
 * Holds the two endpoint URIs, an access token and a set of allowed redirect hosts for configuring
 * the SDK.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.models

import java.net.URI

interface IEbsCryptoSdkConfig {
    val kpmApiUri: URI
    val instructionsApiUri: URI
    val kpmToken: Token
    val allowedRedirectHosts: Set<String>
}
