/*
 * Factory contract for the security layer. One method builds a security wrapper from an Android
 * context, a raw resource provider and the common controller. The other builds a controller around
 * such a wrapper, with root certificates, an integrity hashes file name and the SDK dispatchers.
 */
package ru.rt.ebs.cryptosdk.core.security.di

import android.content.Context
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.resources.RawResourceProvider
import ru.rt.ebs.cryptosdk.core.security.controllers.ISecurityController
import ru.rt.ebs.cryptosdk.core.security.entities.models.SecurityWrapper

public interface SecurityModule {
    public fun createSecurityController(
        commonController: ICommonController,
        securityWrapper: SecurityWrapper,
        rootCertificates: Map<String, String>,
        integrityHashesFileName: String,
        sdkDispatchers: ISdkDispatchers
    ): ISecurityController

    public fun createSecurityWrapper(
        context: Context,
        resourceManager: RawResourceProvider,
        commonControler: ICommonController
    ): SecurityWrapper
}
