package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.IRevokeReasonViewModel
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonViewModel

/**
 * Koin factory for IRevokeReasonViewModel; combines the operation interactor with the two revoke
 * interactors also used by the document view models below.
 */
internal class RevokeReasonViewModelDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IRevokeReasonViewModel> {
    /**
     * Each resolve uses an empty name and empty parameters, so these come from default bindings.
     * The passed ParameterList is ignored.
     */
    override fun invoke(it: ParameterList): IRevokeReasonViewModel = RevokeReasonViewModel(
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IPfmOperationInteractor::class, null, emptyParameterDefinition())) as IPfmOperationInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ICanRevokeInteractor::class, null, emptyParameterDefinition())) as ICanRevokeInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IRevokeInfoInteractor::class, null, emptyParameterDefinition())) as IRevokeInfoInteractor,
    )
}
