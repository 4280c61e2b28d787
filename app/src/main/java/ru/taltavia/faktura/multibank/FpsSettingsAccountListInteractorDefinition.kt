package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.FpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor

/**
 * Factory that ignores its parameters and builds a new FpsSettingsAccountListInteractor on every
 * single invocation.
 */
internal object FpsSettingsAccountListInteractorDefinition : (ParameterList) -> IFpsSettingsAccountListInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor =
        FpsSettingsAccountListInteractor()
}
