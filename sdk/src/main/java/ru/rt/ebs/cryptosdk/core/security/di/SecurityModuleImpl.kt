/*
 * Default factory that wires the concrete security pieces. It builds a SecurityController directly
 * from the collaborators it is given. It also assembles a SecurityWrapperImpl from integrity, root
 * and RNG-seeding checks, a default TLS provider factory and an integrity failure logger.
 */
package ru.rt.ebs.cryptosdk.core.security.di

import android.content.Context
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.security.tls.BioRngSeeder
import ru.rt.ebs.cryptosdk.core.security.tls.DefaultTlsProviderFactory
import ru.rt.ebs.cryptosdk.core.security.tls.IntegrityCheck
import ru.rt.ebs.cryptosdk.core.security.tls.IntegrityFailureLogger
import ru.rt.ebs.cryptosdk.core.security.tls.RootCheck
import ru.rt.ebs.cryptosdk.core.security.tls.SecurityWrapperImpl
import ru.rt.ebs.cryptosdk.core.resources.RawResourceProvider
import ru.rt.ebs.cryptosdk.core.security.controllers.ISecurityController
import ru.rt.ebs.cryptosdk.core.security.controllers.SecurityController
import ru.rt.ebs.cryptosdk.core.security.entities.models.SecurityWrapper

public class SecurityModuleImpl : SecurityModule {
    override fun createSecurityController(
        commonController: ICommonController,
        securityWrapper: SecurityWrapper,
        rootCertificates: Map<String, String>,
        integrityHashesFileName: String,
        sdkDispatchers: ISdkDispatchers
    ): ISecurityController {
        // The arguments pass through in their declared order. The module keeps no state, so each
        // call returns a new controller and any caching is up to the caller, as
        // SecurityComponentImpl does.
        return SecurityController(
            commonController,
            securityWrapper,
            rootCertificates,
            integrityHashesFileName,
            sdkDispatchers
        )
    }

    /**
     * Every call builds new check objects and a new TLS provider factory and integrity failure logger.
     */
    override fun createSecurityWrapper(
        context: Context,
        resourceManager: RawResourceProvider,
        commonControler: ICommonController
    ): SecurityWrapper {
        // Only the TLS provider factory receives the common controller. Only the failure logger
        // receives the context and the resource provider. The three checks are built without
        // arguments.
        return SecurityWrapperImpl(
            IntegrityCheck(),
            RootCheck(),
            BioRngSeeder(),
            DefaultTlsProviderFactory(commonControler),
            IntegrityFailureLogger(context, resourceManager)
        )
    }
}
