package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.util.IdentifierForLogs

/**
 * A stateless object is enough because it needs no module lookups.
 */
internal object IdentifierForLogsDefinition : (ParameterList) -> IdentifierForLogs {
    override fun invoke(it: ParameterList) = IdentifierForLogs()
}
