package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.IWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragmentViewModel

/**
 * Koin factory closure for the general web view model, which needs only the current screen tag
 * interactor.
 */
internal class WebViewFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IWebViewFragmentViewModel> {

    /**
     * The lookup uses an empty name and empty parameters, so it matches the default binding for
     * that type.
     */
    override fun invoke(it: ParameterList): IWebViewFragmentViewModel {
        return WebViewFragmentViewModel(
                module.koinContext.instanceRegistry.resolve<ICurrentScreenTagInteractor>(
                        InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition()))
        )
    }
}
