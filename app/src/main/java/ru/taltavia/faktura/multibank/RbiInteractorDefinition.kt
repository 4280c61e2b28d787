package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiInteractor
import ru.taltavia.faktura.multibank.util.IdentifierForLogs

/**
 * Koin factory closure that builds RbiInteractor with the module's IdentifierForLogs.
 */
internal class RbiInteractorDefinition(
    private val thisModule: ModuleDefinition
) : (ParameterList) -> RbiInteractor {

    /**
     * Resolution fails at runtime if no IdentifierForLogs definition is registered in the module.
     */
    override fun invoke(it: ParameterList): RbiInteractor =
        RbiInteractor(
            thisModule.get<IdentifierForLogs>()
        )
}
