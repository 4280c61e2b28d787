package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ILoginAnimationInteractor
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragmentViewModel

/**
 * Koin factory closure for the enter mode view model, which shares the login animation interactor
 * type with the login screen.
 */
internal class EnterModeFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, EnterModeFragmentViewModel> {

    /**
     * Only one registry lookup, with no name and empty parameters.
     */
    override fun invoke(it: ParameterList): EnterModeFragmentViewModel {
        return EnterModeFragmentViewModel(
                module.koinContext.instanceRegistry.resolve<ILoginAnimationInteractor>(
                        InstanceRequest("", ILoginAnimationInteractor::class, null, emptyParameterDefinition()))
        )
    }
}
