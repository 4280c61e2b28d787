package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.LoginSwitchedToPushInteractor

/**
 * Factory for LoginSwitchedToPushInteractor, bound to the concrete class. It ignores parameters
 * and builds a new instance per call.
 */
internal object LoginSwitchedToPushInteractorDefinition : (ParameterList) -> LoginSwitchedToPushInteractor {
    override fun invoke(it: ParameterList): LoginSwitchedToPushInteractor = LoginSwitchedToPushInteractor()
}
