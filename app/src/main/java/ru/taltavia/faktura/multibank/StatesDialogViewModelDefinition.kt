package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.ui.dialog.states_dialog.IStatesDialogViewModel
import ru.taltavia.faktura.multibank.ui.dialog.states_dialog.StatesDialogViewModel

/**
 * Class to create StatesDialogViewModel by koin
 */
internal class StatesDialogViewModelDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> IStatesDialogViewModel {
    /**
     * Only IPfmOperationInteractor is resolved; the parameter list passed by Koin is ignored.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER")parameters: ParameterList): IStatesDialogViewModel {
        return StatesDialogViewModel(
            thisModule.get() // IPfmOperationInteractor::class
        )
    }
}
