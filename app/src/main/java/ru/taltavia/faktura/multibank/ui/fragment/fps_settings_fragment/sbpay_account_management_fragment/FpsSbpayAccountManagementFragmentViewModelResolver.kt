/*
 * Looks up the view model in Koin's instance registry each time it is invoked, requesting the
 * interface type with the stored name, scope and parameters and casting the result; as a Function0
 * it can serve as the initializer of a lazy delegate.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

internal class FpsSbpayAccountManagementFragmentViewModelResolver(
    private val callbacks: ComponentCallbacks,
    private val name: String,
    private val scope: Scope?,
    private val parameters: ParameterDefinition
) : Function0<IFpsSbpayAccountManagementFragmentViewModel> {
    override fun invoke(): IFpsSbpayAccountManagementFragmentViewModel {
        return callbacks.getKoin().instanceRegistry.resolve(InstanceRequest(
            name = name,
            clazz = IFpsSbpayAccountManagementFragmentViewModel::class,
            scope = scope,
            parameters = parameters
        )) as IFpsSbpayAccountManagementFragmentViewModel
    }
}
