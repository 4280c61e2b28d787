package ru.rt.ebs.cryptosdk.core.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.core.common.entities.models.IProdEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkSettings

/**
 * Settings of the core: both configs, the names of its storages and the root certificates of
 * its TLS. The settings other modules read by ISdkSettings name map onto these: headers are the
 * root certificates (serial to base64), environment names the integrity hashes, appName the
 * adapter's storage and certificatePin the verification session's storage.
 */
internal class CoreModule(
    override val prodConfig: IProdEbsCryptoSdkConfig,
    val config: IEbsCryptoSdkConfig,
    val registrationRepositoryServiceName: String,
    val storageRepositoryServiceName: String,
    val metadataRepositoryServiceName: String,
    val instructionsRepositoryServiceName: String,
    val instructionsModuleServiceName: String,
    val instructionsHandlerServiceName: String,
    val verificationSessionRepositoryServiceName: String,
    val ebsVerificationRepositoryServiceName: String,
    val adapterRepositoryServiceName: String,
    val esiaRepositoryServiceName: String,
    val ebsRepositoryServiceName: String,
    val integrityHashesRepositoryServiceName: String,
    val rootHashMap: Map<String, String>
) : ISdkSettings {
    override val ebsConfig: IEbsCryptoSdkConfig get() = config
    override val headers: Map<String, String> get() = rootHashMap
    override val environment: String get() = integrityHashesRepositoryServiceName
    override val appName: String get() = adapterRepositoryServiceName
    override val certificatePin: String get() = verificationSessionRepositoryServiceName
    /** Not known to the settings: the metadata controller reads the device's id. */
    override val deviceId: String = ""
    override val apiKey: String get() = config.kpmToken.value
    override val packageName: String = "ru.rt.ebs.cryptosdk"
    override val language: String = "ru"
    override val region: String = "RU"
    override val versionName: String = "1.0"
    override val userAgent: String = "EbsCryptoSdk/$versionName (Android)"
}
