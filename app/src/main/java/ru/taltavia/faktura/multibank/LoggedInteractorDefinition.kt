package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.LoggedInteractor

/**
 * Factory that ignores its parameters; the navigation and auth bar closures resolve what it
 * yields.
 */
internal object LoggedInteractorDefinition : (ParameterList) -> ILoggedInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.ILoggedInteractor = LoggedInteractor()
}
