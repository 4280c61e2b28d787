package ru.rt.ebs.cryptosdk.core.common.di

import android.content.Context
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers

/**
 * Общие зависимости ядра: контекст, диспетчеры, общий контроллер.
 */
interface ICommonComponent : IComponent {
    val context: Context
    val sdkDispatchers: ISdkDispatchers
    val commonController: ICommonController
    val allowedRedirectHosts: Set<String>
}
