package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ILoginAnimationInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.ILoginFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragmentViewModel

/**
 * Koin factory closure for the login view model; both dependencies come from the registry, and the
 * passed parameter list is never read.
 */
internal class LoginFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, ILoginFragmentViewModel> {

    override fun invoke(it: ParameterList): ILoginFragmentViewModel {
        // Login response interactor is resolved before the animation interactor, matching the
        // constructor's parameter order; swapping them would not compile.
        return LoginFragmentViewModel(
                module.koinContext.instanceRegistry.resolve<ILoginResponseInteractor>(
                        InstanceRequest("", ILoginResponseInteractor::class, null, emptyParameterDefinition())),
                module.koinContext.instanceRegistry.resolve<ILoginAnimationInteractor>(
                        InstanceRequest("", ILoginAnimationInteractor::class, null, emptyParameterDefinition()))
        )
    }
}
