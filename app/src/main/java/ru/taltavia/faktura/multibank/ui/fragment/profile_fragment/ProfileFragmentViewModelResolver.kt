/*
 * Acts as a deferred factory: calling the instance asks the component's Koin instance registry for
 * an IProfileFragmentViewModel with the stored name, scope and parameters.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

// Resolves the profile view model from Koin for the given component
class ProfileFragmentViewModelResolver(
    private val callbacks: ComponentCallbacks,
    private val name: String,
    private val scope: Scope?,
    private val parameters: ParameterDefinition
) : () -> IProfileFragmentViewModel {
    /**
     * Resolution happens on each call and not at construction.
     */
    override fun invoke(): IProfileFragmentViewModel {
        return callbacks.getKoin().instanceRegistry
            .resolve(InstanceRequest(name, IProfileFragmentViewModel::class, scope, parameters))
    }
}
