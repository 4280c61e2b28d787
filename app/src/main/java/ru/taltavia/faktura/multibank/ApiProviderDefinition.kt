package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.network.ApiProvider

/**
 * Ignores its parameters; each invocation creates a new ApiProvider.
 */
internal object ApiProviderDefinition : (ParameterList) -> ApiProvider {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.network.ApiProvider = ApiProvider()
}
