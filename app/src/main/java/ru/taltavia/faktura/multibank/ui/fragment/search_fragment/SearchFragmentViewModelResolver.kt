/*
 * Supplies the search fragment's view model from Koin. Each invoke gets the component's Koin
 * instance and resolves an ISearchFragmentViewModel from its registry, using the stored name,
 * scope and parameters.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope

@Suppress("MemberVisibilityCanBePrivate")
class SearchFragmentViewModelResolver(
    private val callbacks: ComponentCallbacks,
    private val name: String,
    private val scope: Scope,
    private val parameters: ParametersDefinition
): () -> ISearchFragmentViewModel {
    /**
     * Nothing is cached here: every call resolves again, so whether the same instance comes back
     * depends on how the registry holds that definition.
     */
    override fun invoke(): ISearchFragmentViewModel = callbacks.getKoin().instanceRegistry.resolve(
        InstanceRequest(
            name,
            ISearchFragmentViewModel::class,
            scope,
            parameters
        )
    )
}
