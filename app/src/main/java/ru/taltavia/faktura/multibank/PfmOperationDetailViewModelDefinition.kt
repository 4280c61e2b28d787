package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.IPfmOperationDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.PfmOperationDetailViewModel

/**
 * Class to create PfmOperationDetailViewModel by koin
 */
internal class PfmOperationDetailViewModelDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> IPfmOperationDetailViewModel {
    /**
     * Three interactors are resolved from the module on each invocation; any of them missing from
     * the Koin graph makes this call fail.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER")parameters: ParameterList): IPfmOperationDetailViewModel {
        return PfmOperationDetailViewModel(
            thisModule.get(),  // IPfmOperationInteractor::class
            thisModule.get(),  // ICanRevokeInteractor::class
            thisModule.get()   // IRevokeInfoInteractor::class
        )
    }
}
