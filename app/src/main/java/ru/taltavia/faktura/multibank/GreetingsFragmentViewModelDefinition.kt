package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragmentViewModel

/**
 * Koin factory body for GreetingsFragmentViewModel. The concrete class is the bound type here, so
 * there is no interface binding.
 */
internal class GreetingsFragmentViewModelDefinition(
        private val thisModule: ModuleDefinition
) : Function1<ParameterList, GreetingsFragmentViewModel> {

    /**
     * The return type is inferred from the constructor call and must stay
     * GreetingsFragmentViewModel to satisfy the Function1 signature. Two interactors are resolved
     * by type with an empty name.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: ParameterList) = GreetingsFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())) as
                    ICurrentScreenTagInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition())) as
                    ILoggedInteractor
    )
}
