/*
 * Gathers device, app and locale strings, request headers, a certificate pin and two SDK configs
 * into one settings object.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.models

interface ISdkSettings {
    val deviceId: String
    val environment: String
    val language: String
    val region: String
    val apiKey: String
    val appName: String
    val versionName: String
    val packageName: String
    val userAgent: String
    val ebsConfig: IEbsCryptoSdkConfig
    /**
     * Kept apart from ebsConfig; NetworkComponent builds its API client from ebsConfig only.
     */
    val prodConfig: IProdEbsCryptoSdkConfig
    val headers: Map<String, String>
    val certificatePin: String
}
