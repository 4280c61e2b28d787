package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.DefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank

/**
 * Factory for IDefaultPayeeBank. It ignores the ParameterList, and each invocation constructs a
 * new DefaultPayeeBank.
 */
internal object DefaultPayeeBankDefinition : (ParameterList) -> IDefaultPayeeBank {
    override fun invoke(it: ParameterList): IDefaultPayeeBank = DefaultPayeeBank()
}
