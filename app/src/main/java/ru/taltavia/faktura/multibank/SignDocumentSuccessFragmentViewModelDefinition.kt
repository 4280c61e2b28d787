package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.ISignDocumentSuccessFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.SignDocumentSuccessFragmentViewModel

/**
 * Supplies SignDocumentSuccessFragmentViewModel with a single IDocumentToSignInteractor taken from
 * the Koin registry. The ParameterList argument is ignored.
 */
internal class SignDocumentSuccessFragmentViewModelDefinition(private val thisModule: ModuleDefinition) :
        (ParameterList) -> ISignDocumentSuccessFragmentViewModel {

    /**
     * The empty name selects the unnamed IDocumentToSignInteractor binding; a failed lookup makes
     * this factory fail.
     */
    override fun invoke(it: ParameterList): ISignDocumentSuccessFragmentViewModel = SignDocumentSuccessFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve<IDocumentToSignInteractor>(InstanceRequest("", IDocumentToSignInteractor::class, null, emptyParameterDefinition())))
}
