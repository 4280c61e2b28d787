package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor
import ru.taltavia.faktura.multibank.storage.Me2MeMemberIdIntractor

/**
 * Factory for IMe2MeMemberIdIntractor. It ignores parameters and constructs a new
 * Me2MeMemberIdIntractor on each invocation.
 */
internal object Me2MeMemberIdIntractorDefinition : (ParameterList) -> IMe2MeMemberIdIntractor {
    override fun invoke(it: ParameterList): IMe2MeMemberIdIntractor = Me2MeMemberIdIntractor()
}
