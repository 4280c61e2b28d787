package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Returns the module it was built with and ignores the parameter list on every call.
 */
internal class ThisModuleDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> ModuleDefinition {
    override fun invoke(it: ParameterList): ModuleDefinition = thisModule
}
