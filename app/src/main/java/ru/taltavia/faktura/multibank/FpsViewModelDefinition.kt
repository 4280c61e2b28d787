package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.IFpsViewModel

/**
 * Class to create IFpsViewModel by koin
 */
internal class FpsViewModelDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> IFpsViewModel {
    /**
     * IBankInteractor comes before IBankListInteractor here, the reverse of SearchBankViewModel;
     * keep each order tied to its own constructor.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER")parameters: ParameterList): IFpsViewModel {
        return FpsViewModel(
            thisModule.get(), // IBankInteractor::class
            thisModule.get(), // IBankListInteractor::class
            thisModule.get(), // IGetMyFinancesPageInteractor::class
            thisModule.get()  // IDefaultPayeeBank::class
        )
    }
}
