package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.AbstractFinancesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.IAbstractFinancesViewModel

/**
 * Koin factory for IAbstractFinancesViewModel; resolves three interactors from the module's
 * registry and passes them to AbstractFinancesViewModel.
 */
internal class AbstractFinancesViewModelDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IAbstractFinancesViewModel> {
    /**
     * Arguments are resolved in constructor order with an empty name, so only a definition bound
     * to the bare type matches. Caller parameters are never used.
     */
    override fun invoke(it: ParameterList): IAbstractFinancesViewModel = AbstractFinancesViewModel(
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IBonusBalanceInteractor::class, null, emptyParameterDefinition())) as IBonusBalanceInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IGetMyFinancesPageInteractor::class, null, emptyParameterDefinition())) as IGetMyFinancesPageInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IProductInfoInteractor::class, null, emptyParameterDefinition())) as IProductInfoInteractor,
    )
}
