/*
 * Runs the crypto environment checks of the SDK. initialize remembers the application context and
 * licence and sets up the TLS factory, which is built at construction from the wrapper and root
 * certificates. verify must come after initialize; it checks integrity, then root, then the
 * licence, and each failure throws. release clears the wrapper and the remembered state.
 */
package ru.rt.ebs.cryptosdk.core.security.controllers

import android.content.Context
import kotlinx.coroutines.withContext
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.NotInitializedSdkEbsException
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.root.RootDetector
import ru.rt.ebs.cryptosdk.core.security.entities.exceptions.BioRngEbsException
import ru.rt.ebs.cryptosdk.core.security.entities.exceptions.InitializationSecurityEbsException
import ru.rt.ebs.cryptosdk.core.security.entities.exceptions.LicensingSecurityEbsException
import ru.rt.ebs.cryptosdk.core.security.entities.exceptions.RootAvailableSecurityEbsException
import ru.rt.ebs.cryptosdk.core.security.entities.models.ITLSFactory
import ru.rt.ebs.cryptosdk.core.security.entities.models.SecurityWrapper
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSFactory
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSOptions

internal class SecurityController(
    private val commonController: ICommonController,
    private val securityWrapper: SecurityWrapper,
    rootCertificates: Map<String, String>,
    private val integrityHashesFileName: String,
    private val sdkDispatchers: ISdkDispatchers
) : ISecurityController {

    override val tlsFactory: ITLSFactory = TLSFactory(securityWrapper, rootCertificates)

    private var context: Context? = null
    private var license: Token? = null

    override fun initialize(context: Context, license: Token, tlsOptions: TLSOptions) {
        // If this throws, the context, licence and TLS setup stay as they were.
        commonController.checkVerifyIntegrity()
        // The application context is kept when there is one, rather than the context passed in.
        this.context = context.applicationContext ?: context
        this.license = license
        tlsFactory.init(tlsOptions)
    }

    /**
     * Integrity of the crypto environment first (a failure is reported and remembered, so every
     * later check fails too), then root, then the licence, installed once when not yet valid.
     */
    override suspend fun verify() = withContext(sdkDispatchers.io()) {
        // Without initialize, or after release, this throws NotInitializedSdkEbsException.
        val context = context ?: throw NotInitializedSdkEbsException()
        commonController.verifyIntegrity {
            if (!securityWrapper.isInitialized) securityWrapper.init(context)
            if (!securityWrapper.isInitialized) {
                val e = InitializationSecurityEbsException("Crypto provider integrity check failed")
                securityWrapper.reportError(integrityHashesFileName)
                commonController.failVerifyIntegrity(e)
                throw e
            }
        }
        commonController.checkRoot {
            // Any non-zero code from RootDetector counts as root, and the code goes into the
            // exception.
            val code = RootDetector().getRootAvailable()
            if (code != 0) throw RootAvailableSecurityEbsException(code)
        }
        if (!securityWrapper.isLicenseStatusOk) {
            // The stored licence is installed only when the status is not OK. With no stored
            // licence, the status is checked again as it is.
            license?.let { securityWrapper.installNewLicense(it) }
            if (!securityWrapper.isLicenseStatusOk) {
                throw LicensingSecurityEbsException("License is not valid")
            }
        }
    }

    override fun initializeBioRng() {
        try {
            securityWrapper.initializeBioRNG()
        } catch (e: Exception) {
            // Any exception from the wrapper becomes a BioRngEbsException, so
            // InitializationController sees one type.
            throw BioRngEbsException(e)
        }
    }

    override fun release() {
        securityWrapper.release()
        context = null
        license = null
    }
}
