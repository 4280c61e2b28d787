package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.BankInteractor
import ru.taltavia.faktura.multibank.storage.IBankInteractor

/**
 * Factory for IBankInteractor. Parameters are unused, and each invocation returns a new
 * BankInteractor.
 */
internal object BankInteractorDefinition : (ParameterList) -> IBankInteractor {
    override fun invoke(it: ParameterList): IBankInteractor = BankInteractor()
}
