package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.ISearchPaymentsResultInteractor
import ru.taltavia.faktura.multibank.storage.SearchPaymentsResultInteractor

/**
 * Factory for ISearchPaymentsResultInteractor. Parameters are unused, and every call constructs a
 * new SearchPaymentsResultInteractor.
 */
internal object SearchPaymentsResultInteractorDefinition : (ParameterList) -> ISearchPaymentsResultInteractor {
    override fun invoke(it: ParameterList): ISearchPaymentsResultInteractor = SearchPaymentsResultInteractor()

}
