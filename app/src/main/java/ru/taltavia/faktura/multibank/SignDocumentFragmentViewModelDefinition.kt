package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.ISignDocumentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.SignDocumentFragmentViewModel

/**
 * Builds a new SignDocumentFragmentViewModel on each invocation from two interactors looked up in
 * the module's Koin registry. The supplied ParameterList is never read, so callers cannot pass
 * their own dependencies here.
 */
internal class SignDocumentFragmentViewModelDefinition(private val thisModule: ModuleDefinition) :
        (ParameterList) -> ISignDocumentFragmentViewModel {

    /**
     * Arguments are resolved left to right in constructor order; each lookup uses an empty name
     * and no parameters, so it finds the unnamed binding for that type.
     */
    override fun invoke(it: ParameterList): ISignDocumentFragmentViewModel = SignDocumentFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve<IDocumentToSignInteractor>(InstanceRequest("", IDocumentToSignInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IDocToSignListInteractor>(InstanceRequest("", IDocToSignListInteractor::class, null, emptyParameterDefinition())))
}
