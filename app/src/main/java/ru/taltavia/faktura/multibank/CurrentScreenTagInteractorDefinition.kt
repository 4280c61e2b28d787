package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.CurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor

/**
 * Factory that ignores its parameters; other closures resolve what it yields as a dependency.
 */
internal object CurrentScreenTagInteractorDefinition : (ParameterList) -> ICurrentScreenTagInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor = CurrentScreenTagInteractor()
}
