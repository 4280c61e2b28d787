package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.IDocumentsForSignFragmentViewModel

/**
 * Koin factory closure for the documents for sign view model; it needs the document list, single
 * document and login response interactors from the registry.
 */
internal class DocumentsForSignFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IDocumentsForSignFragmentViewModel> {

    /**
     * The parameter list is ignored. Lookups follow constructor order, list, then document, then
     * login response, and each uses an empty name with empty parameters.
     */
    override fun invoke(it: ParameterList): IDocumentsForSignFragmentViewModel {
        return DocumentsForSignFragmentViewModel(
                module.koinContext.instanceRegistry.resolve<IDocToSignListInteractor>(
                        InstanceRequest("", IDocToSignListInteractor::class, null, emptyParameterDefinition())),
                module.koinContext.instanceRegistry.resolve<IDocumentToSignInteractor>(
                        InstanceRequest("", IDocumentToSignInteractor::class, null, emptyParameterDefinition())),
                module.koinContext.instanceRegistry.resolve<ILoginResponseInteractor>(
                        InstanceRequest("", ILoginResponseInteractor::class, null, emptyParameterDefinition()))
        )
    }
}
