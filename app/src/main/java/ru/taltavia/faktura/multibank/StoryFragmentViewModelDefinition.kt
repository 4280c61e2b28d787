package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoryFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoryFragmentViewModel

/**
 * Koin factory closure that builds the story screen view model from two interactors looked up in
 * the module's instance registry; the incoming parameter list is ignored.
 */
internal class StoryFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IStoryFragmentViewModel> {

    override fun invoke(it: ParameterList): IStoryFragmentViewModel {
        // Arguments are resolved in constructor order, interactor list first, then screen tag; an
        // unregistered type fails the whole build.
        return StoryFragmentViewModel(
                module.koinContext.instanceRegistry.resolve<IStoriesListInteractor>(
                        InstanceRequest("", IStoriesListInteractor::class, null, emptyParameterDefinition())),
                module.koinContext.instanceRegistry.resolve<ICurrentScreenTagInteractor>(
                        InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition()))
        )
    }
}
