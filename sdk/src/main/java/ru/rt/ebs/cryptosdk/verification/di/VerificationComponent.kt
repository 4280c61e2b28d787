/*
 * Combines the flow, ESIA and common components into one lazily built ViewModel factory, and
 * stores the design options that callers can replace.
 */
package ru.rt.ebs.cryptosdk.verification.di

import androidx.lifecycle.ViewModelProvider

import ru.rt.ebs.cryptosdk.common.di.CommonComponent
import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.verification.esia.di.IEsiaComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.di.IVerificationFlowComponent
import ru.rt.ebs.cryptosdk.entities.models.DefaultDesignOptions
import ru.rt.ebs.cryptosdk.entities.models.DesignOptions

internal class VerificationComponent(
    private val verificationFlowComponent: IVerificationFlowComponent,
    private val esiaComponent: IEsiaComponent,
    private val commonComponent: CommonComponent,
    private val coreCommonComponent: ICommonComponent
) : IVerificationComponent {

    /**
     * Stays DefaultDesignOptions until a caller assigns other options.
     */
    override var designOptions: DesignOptions = DefaultDesignOptions

    private var viewModelFactoryCache: ViewModelProvider.Factory? = null
    /**
     * The factory is built once under a lock on this component and then reused; after release, the
     * next read builds a new one.
     */
    override val viewModelFactory: ViewModelProvider.Factory
        get() = synchronized(this) {
            viewModelFactoryCache ?: VerificationViewModelFactory(
                verificationFlowComponent,
                esiaComponent,
                commonComponent,
                coreCommonComponent
            )
                .also { viewModelFactoryCache = it }
        }

    /**
     * Drops only the cached factory; designOptions keep their current value.
     */
    override fun release() {
        viewModelFactoryCache = null
    }
}
