package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.map.DiscountMapFragmentViewModel
import ru.taltavia.faktura.multibank.map.IDiscountMapFragmentViewModel
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor

/**
 * Koin factory body for IDiscountMapFragmentViewModel. Each invocation creates a new
 * DiscountMapFragmentViewModel.
 */
internal class DiscountMapFragmentViewModelDefinition(
        private val thisModule: ModuleDefinition
) : Function1<ParameterList, IDiscountMapFragmentViewModel> {

    /**
     * ICurrentScreenTagInteractor is resolved through the same registry that serves the other view
     * models here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: ParameterList): IDiscountMapFragmentViewModel = DiscountMapFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())) as
                    ICurrentScreenTagInteractor
    )
}
