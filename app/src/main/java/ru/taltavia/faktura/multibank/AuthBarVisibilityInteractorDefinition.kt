package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.storage.AuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.IAuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor

/**
 * Needs both the screen tag and logged interactors registered in the module before it is invoked.
 */
internal class AuthBarVisibilityInteractorDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> IAuthBarVisibilityInteractor {
    /**
     * Both lookups pass an empty name and no parameters, so each resolves the default definition
     * of its type.
     */
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IAuthBarVisibilityInteractor =
        AuthBarVisibilityInteractor(
            thisModule.koinContext.instanceRegistry.resolve<ICurrentScreenTagInteractor>(
                InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())
            ),
            thisModule.koinContext.instanceRegistry.resolve<ILoggedInteractor>(
                InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition())
            )
        )
}
