package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.BankListInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor

/**
 * Factory that ignores its parameters and builds a new BankListInteractor on each invocation.
 */
internal object BankListInteractorDefinition : (ParameterList) -> IBankListInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IBankListInteractor = BankListInteractor()
}
