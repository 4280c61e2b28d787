/*
 * A function object that resolves an IStoryFragmentViewModel from the component's Koin registry on
 * every call, using the given name and optional scope. The parameters go to Koin as a function
 * rather than being built up front.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.scope.Scope

class StoryFragmentViewModelResolver(
    private val callbacks: ComponentCallbacks,
    private val name: String,
    private val scope: Scope?,
    private val parameters: () -> ParameterList
) : () -> IStoryFragmentViewModel {
    override fun invoke(): IStoryFragmentViewModel {
        return callbacks.getKoin().instanceRegistry.resolve(
            InstanceRequest(
                name,
                IStoryFragmentViewModel::class,
                scope,
                parameters
            )
        )
    }
}
