package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.ISelfEmployedWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragmentViewModel

/**
 * Koin factory closure for the self-employed web view model, built from the login info interactor
 * held in the registry.
 */
internal class SelfEmployedWebViewFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, ISelfEmployedWebViewFragmentViewModel> {

    /**
     * The parameter list is ignored; the lookup uses an empty name and empty parameter definition,
     * so only the default binding is found.
     */
    override fun invoke(it: ParameterList): ISelfEmployedWebViewFragmentViewModel {
        return SelfEmployedWebViewFragmentViewModel(
                module.koinContext.instanceRegistry.resolve<INpdLoginInfoInteractor>(
                        InstanceRequest("", INpdLoginInfoInteractor::class, null, emptyParameterDefinition()))
        )
    }
}
