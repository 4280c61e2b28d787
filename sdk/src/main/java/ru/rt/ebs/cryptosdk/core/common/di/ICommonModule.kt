/*
 * Factory contract the common component calls to create dispatchers and, from the SDK settings,
 * the common controller.
 */
package ru.rt.ebs.cryptosdk.core.common.di

import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkSettings

internal interface ICommonModule {
    fun createSdkDispatchers(): ISdkDispatchers
    fun createCommonController(coreConfig: ISdkSettings): ICommonController
}
