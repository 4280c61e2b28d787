package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.FpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor

/**
 * Factory that ignores its parameters and builds a new FpsPhoneNumberInteractor on every
 * invocation.
 */
internal object FpsPhoneNumberInteractorDefinition : (ParameterList) -> IFpsPhoneNumberInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor =
        FpsPhoneNumberInteractor()
}
