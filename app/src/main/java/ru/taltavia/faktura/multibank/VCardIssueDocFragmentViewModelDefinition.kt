package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.IVCardIssueDocFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.VCardIssueDocFragmentViewModel

/**
 * Koin factory for IVCardIssueDocFragmentViewModel; its dependency lookup matches closure 1x58.
 */
internal class VCardIssueDocFragmentViewModelDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IVCardIssueDocFragmentViewModel> {
    /**
     * The ParameterList is ignored, and both interactors are resolved by type from the shared
     * registry.
     */
    override fun invoke(it: ParameterList): IVCardIssueDocFragmentViewModel = VCardIssueDocFragmentViewModel(
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ICanRevokeInteractor::class, null, emptyParameterDefinition())) as ICanRevokeInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IRevokeInfoInteractor::class, null, emptyParameterDefinition())) as IRevokeInfoInteractor,
    )
}
