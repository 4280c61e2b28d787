package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IMe2MeRequestFormInteractor
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.IMe2MeRequestFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.Me2MeRequestFragmentViewModel

/**
 * Creates Me2MeRequestFragmentViewModel from four interactors found by type in the module's
 * registry. Incoming parameters are never read.
 */
internal class Me2MeRequestFragmentViewModelDefinition(private val thisModule: ModuleDefinition) :
        (ParameterList) -> IMe2MeRequestFragmentViewModel {

    /**
     * The resolve calls must stay in the constructor's parameter order (bank, bank list, form,
     * default payee bank), since Kotlin checks only their types. If any binding is missing, the
     * view model is not created.
     */
    override fun invoke(it: ParameterList): IMe2MeRequestFragmentViewModel = Me2MeRequestFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve<IBankInteractor>(InstanceRequest("", IBankInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IBankListInteractor>(InstanceRequest("", IBankListInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IMe2MeRequestFormInteractor>(InstanceRequest("", IMe2MeRequestFormInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IDefaultPayeeBank>(InstanceRequest("", IDefaultPayeeBank::class, null, emptyParameterDefinition())))
}
