package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.IProfileFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragmentViewModel

/**
 * Koin factory closure for the profile view model, wired to the list interactor for documents to
 * sign.
 */
internal class ProfileFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IProfileFragmentViewModel> {

    /**
     * The parameter list is ignored; the single registry lookup must succeed or construction
     * fails.
     */
    override fun invoke(it: ParameterList): IProfileFragmentViewModel {
        return ProfileFragmentViewModel(
                module.koinContext.instanceRegistry.resolve<IDocToSignListInteractor>(
                        InstanceRequest("", IDocToSignListInteractor::class, null, emptyParameterDefinition()))
        )
    }
}
