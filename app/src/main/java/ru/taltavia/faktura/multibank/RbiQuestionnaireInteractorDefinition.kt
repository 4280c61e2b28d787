package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment.RbiQuestionnaireInteractor
import ru.taltavia.faktura.multibank.util.IdentifierForLogs

/**
 * Koin factory closure that builds RbiQuestionnaireInteractor with the module's IdentifierForLogs.
 */
internal class RbiQuestionnaireInteractorDefinition(
    private val thisModule: ModuleDefinition
) : (ParameterList) -> RbiQuestionnaireInteractor {

    /**
     * Injection parameters are ignored; IdentifierForLogs must be resolvable from this module.
     */
    override fun invoke(it: ParameterList): RbiQuestionnaireInteractor =
        RbiQuestionnaireInteractor(
            thisModule.get<IdentifierForLogs>()
        )
}
