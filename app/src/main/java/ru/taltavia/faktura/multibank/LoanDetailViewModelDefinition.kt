package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ILoanDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailViewModel

/**
 * Фабрика [ILoanDetailViewModel]
 */
internal class LoanDetailViewModelDefinition(private val module: ModuleDefinition) : (ParameterList) -> ILoanDetailViewModel {
    /**
     * Parameters are ignored. The only dependency is looked up under the empty name, so it is
     * resolved by type alone.
     */
    override fun invoke(it: ParameterList): ILoanDetailViewModel {
        // The cast fails with ClassCastException if the registry returns a type other than
        // IProductInfoInteractor.
        return LoanDetailViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "", IProductInfoInteractor::class, null, emptyParameterDefinition()
            )) as IProductInfoInteractor
        )
    }
}
