package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment.RbiQuestionnaireFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment.RbiQuestionnaireInteractor

/**
 * Koin factory body for RbiQuestionnaireFragmentViewModel, bound to its concrete type.
 */
internal class RbiQuestionnaireFragmentViewModelDefinition(
        private val thisModule: ModuleDefinition
) : Function1<ParameterList, RbiQuestionnaireFragmentViewModel> {

    /**
     * RbiQuestionnaireInteractor is requested by its own class, so a binding under that exact type
     * must exist. The ParameterList is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: ParameterList) = RbiQuestionnaireFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", RbiQuestionnaireInteractor::class, null, emptyParameterDefinition())) as
                    RbiQuestionnaireInteractor
    )
}
