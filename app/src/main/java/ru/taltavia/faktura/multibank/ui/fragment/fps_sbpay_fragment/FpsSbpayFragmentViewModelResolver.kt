/*
 * Resolves IFpsSbpayFragmentViewModel from Koin's instance registry on every invoke, using the
 * stored name, scope and parameters, and returns it as T.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

class FpsSbpayFragmentViewModelResolver<T>(
        private val callbacks: ComponentCallbacks,
        private val name: String,
        private val scope: Scope?,
        private val parameters: ParameterDefinition
) : Function0<T> {

    /**
     * T is erased, so this cast is unchecked; if the resolved object does not implement T, a
     * ClassCastException appears only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = callbacks.getKoin().instanceRegistry.resolve(
            InstanceRequest(
                    name,
                    IFpsSbpayFragmentViewModel::class,
                    scope,
                    parameters
            )
    ) as T
}
