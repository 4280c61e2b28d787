/*
 * Gives access to the portal controller; release comes from IComponent.
 */
package ru.rt.ebs.cryptosdk.core.verification.esia.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.verification.esia.controllers.IEsiaController

internal interface IEsiaComponent : IComponent {
    val esiaController: IEsiaController
}
