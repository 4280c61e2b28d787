/*
 * Creates the dispatchers and the common controller. The controller is created only after the
 * settings pass a check: the EBS config must be a production config, must not be NoGOST, and must
 * have KPM and instructions API URIs equal to those of the reference production config. Any other
 * config makes creation throw ArgumentsIllegalSdkEbsException.
 */
package ru.rt.ebs.cryptosdk.core.common.di

import ru.rt.ebs.cryptosdk.core.common.controllers.DefaultCommonController
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.ArgumentsIllegalSdkEbsException
import ru.rt.ebs.cryptosdk.core.common.entities.models.IProdEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkSettings
import ru.rt.ebs.cryptosdk.core.common.entities.models.SdkDispatchers
import ru.rt.ebs.cryptosdk.core.network.entities.models.NoGOST

internal class CommonModule : ICommonModule {

    override fun createSdkDispatchers(): ISdkDispatchers = SdkDispatchers()

    override fun createCommonController(coreConfig: ISdkSettings): ICommonController {

        // Only a production config whose endpoints match the production ones is accepted
        return if (coreConfig.ebsConfig is NoGOST
            || coreConfig.ebsConfig !is IProdEbsCryptoSdkConfig
            || coreConfig.ebsConfig.kpmApiUri != coreConfig.prodConfig.kpmApiUri
            || coreConfig.ebsConfig.instructionsApiUri != coreConfig.prodConfig.instructionsApiUri) {

            // Reached, for example, by a production config with the right type whose KPM URI
            // differs from the reference one.
            throw ArgumentsIllegalSdkEbsException("IEbsCryptoSdkConfig - should be IProdEbsCryptoSdkConfig")
        } else {
            DefaultCommonController()
        }
    }
}
