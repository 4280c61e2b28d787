package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.ISearchBankViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankViewModel

/**
 * Class to create ISearchBankViewModel by koin
 */
internal class SearchBankViewModelDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> ISearchBankViewModel {
    /**
     * Four dependencies are resolved from thisModule by inferred type; swapping two arguments of
     * the same interface type would compile silently if the constructor allowed it.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER")parameters: ParameterList): ISearchBankViewModel {
        return SearchBankViewModel(
            thisModule.get(), // IBankListInteractor::class
            thisModule.get(), // IBankInteractor::class
            thisModule.get(), // IDefaultPayeeBank::class
            thisModule.get()  // ISelectedBankListInteractor::class
        )
    }
}
