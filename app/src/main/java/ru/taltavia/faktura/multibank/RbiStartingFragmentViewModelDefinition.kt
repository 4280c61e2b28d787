package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiInteractor
import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiStartingFragmentViewModel

/**
 * Koin factory closure that builds the RBI starting-screen view model from the module's bound
 * RbiInteractor.
 */
internal class RbiStartingFragmentViewModelDefinition(
    private val thisModule: ModuleDefinition
) : (ParameterList) -> RbiStartingFragmentViewModel {

    /**
     * The parameter list is ignored, so the view model depends only on what the module resolves.
     */
    override fun invoke(it: ParameterList): RbiStartingFragmentViewModel =
        RbiStartingFragmentViewModel(
            thisModule.get<RbiInteractor>()
        )
}
