/*
 * Declares what verification screens get from their component: a ViewModel factory and design
 * options that callers can replace.
 */
package ru.rt.ebs.cryptosdk.verification.di

import androidx.lifecycle.ViewModelProvider

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.entities.models.DesignOptions

internal interface IVerificationComponent : IComponent {

    val viewModelFactory: ViewModelProvider.Factory

    var designOptions: DesignOptions
}
