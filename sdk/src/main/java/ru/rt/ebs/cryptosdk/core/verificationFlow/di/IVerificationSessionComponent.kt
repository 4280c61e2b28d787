/*
 * Component that exposes the verification session controller, with release inherited from
 * IComponent and overridden by VerificationSessionModule.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController

interface IVerificationSessionComponent : IComponent {
    fun getVerificationSessionController(): IVerificationSessionController
}
