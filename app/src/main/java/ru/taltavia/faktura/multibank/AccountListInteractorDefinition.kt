package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.AccountListInteractor
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor

/**
 * Factory that ignores its parameters and creates a fresh AccountListInteractor on each
 * invocation.
 */
internal object AccountListInteractorDefinition : (ParameterList) -> IAccountListInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IAccountListInteractor = AccountListInteractor()
}
