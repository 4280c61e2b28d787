package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor
import ru.taltavia.faktura.multibank.storage.LoginResponseInteractor

/**
 * Koin definition factory for ILoginResponseInteractor. It holds the module so each call can
 * resolve its dependency from that module's Koin context.
 */
internal class LoginResponseInteractorDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> ILoginResponseInteractor {
    override fun invoke(it: ParameterList): ILoginResponseInteractor {
        val definition = thisModule
        val function = emptyParameterDefinition()
        val instanceRegistry = definition.koinContext.instanceRegistry
        val orCreateKotlinClass = INpdLoginInfoInteractor::class
        // The empty name and empty parameters make this a lookup by type alone. The cast fails if
        // the registry returns another type.
        val interactor = instanceRegistry.resolve(InstanceRequest("", orCreateKotlinClass, null, function)) as INpdLoginInfoInteractor
        // Each call builds a new LoginResponseInteractor around the resolved
        // INpdLoginInfoInteractor.
        return LoginResponseInteractor(interactor)
    }
}
