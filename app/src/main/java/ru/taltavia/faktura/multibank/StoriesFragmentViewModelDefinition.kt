package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoriesFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoriesFragmentViewModel

/**
 * Koin factory body for IStoriesFragmentViewModel. Its only dependency is IStoriesListInteractor,
 * resolved by type.
 */
internal class StoriesFragmentViewModelDefinition(
        private val thisModule: ModuleDefinition
) : Function1<ParameterList, IStoriesFragmentViewModel> {

    /**
     * The cast to the interface assumes the registry returns an instance of that type. Any other
     * result throws ClassCastException at creation time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: ParameterList): IStoriesFragmentViewModel = StoriesFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IStoriesListInteractor::class, null, emptyParameterDefinition())) as
                    IStoriesListInteractor
    )
}
