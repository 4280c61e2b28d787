/*
 * Each call asks Koin's instance registry to resolve an IMe2MeSetDefAccountFragmentViewModel by
 * name, scope and parameters through the given component. Whether repeated calls yield the same
 * object depends on how Koin defines that type.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

class Me2MeSetDefAccountFragmentViewModelResolver(
    private val callbacks: ComponentCallbacks,
    private val name: String,
    private val scope: Scope?,
    private val parameters: ParameterDefinition
) : () -> IMe2MeSetDefAccountFragmentViewModel {
    override fun invoke(): IMe2MeSetDefAccountFragmentViewModel {
        return callbacks.getKoin()
            .instanceRegistry
            .resolve(
                InstanceRequest(
                    name,
                    IMe2MeSetDefAccountFragmentViewModel::class,
                    scope,
                    parameters
                )
            )
    }
}
