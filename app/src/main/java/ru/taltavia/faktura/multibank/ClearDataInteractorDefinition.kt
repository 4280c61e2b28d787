package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.executor.ClearDataInteractor
import ru.taltavia.faktura.multibank.executor.IClearDataInteractor

/**
 * Class to create IClearDataInteractor by koin
 */
internal class ClearDataInteractorDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> IClearDataInteractor {
    /**
     * Both dependencies are resolved from the enclosing module at call time; arguments are
     * positional, so their order must match the ClearDataInteractor constructor.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER")parameters: ParameterList): IClearDataInteractor {
        return ClearDataInteractor(
            thisModule.get(), // IDocToSignListInteractor::class
            thisModule.get()  // ISavedPhoneOrCardPanInteractor::class
        )
    }
}
