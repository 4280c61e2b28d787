package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor
import ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment.ITransferInnerViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment.TransferInnerViewModel

/**
 * Koin factory for ITransferInnerViewModel; each invoke builds a new TransferInnerViewModel from
 * dependencies resolved out of the module's shared instance registry.
 */
internal class TransferInnerViewModelDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, ITransferInnerViewModel> {
    /**
     * The ParameterList is ignored, and each dependency is looked up by type with an empty name
     * and no parameters. The unchecked casts fail at runtime if the registry returns another type.
     */
    override fun invoke(it: ParameterList): ITransferInnerViewModel = TransferInnerViewModel(
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IBonusBalanceInteractor::class, null, emptyParameterDefinition())) as IBonusBalanceInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IBonusTotalInteractor::class, null, emptyParameterDefinition())) as IBonusTotalInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ICardInteractor::class, null, emptyParameterDefinition())) as ICardInteractor,
    )
}
