package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.GetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor

/**
 * Factory that ignores its parameters and builds a new GetMyFinancesPageInteractor on every
 * invocation.
 */
internal object GetMyFinancesPageInteractorDefinition : (ParameterList) -> IGetMyFinancesPageInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor =
        GetMyFinancesPageInteractor()
}
