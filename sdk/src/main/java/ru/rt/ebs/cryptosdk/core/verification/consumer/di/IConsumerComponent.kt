/*
 * Exposes the consumer controller through a component, so it can be released like the other SDK
 * components.
 */
package ru.rt.ebs.cryptosdk.core.verification.consumer.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.verification.consumer.controllers.IConsumerController

internal interface IConsumerComponent : IComponent {
    val consumerController: IConsumerController
}
