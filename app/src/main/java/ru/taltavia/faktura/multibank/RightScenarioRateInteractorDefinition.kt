package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor
import ru.taltavia.faktura.multibank.storage.RightScenarioRateInteractor

/**
 * Factory for IRightScenarioRateInteractor. It takes no values from the ParameterList and builds a
 * new instance per call.
 */
internal object RightScenarioRateInteractorDefinition : (ParameterList) -> IRightScenarioRateInteractor {
    override fun invoke(it: ParameterList): IRightScenarioRateInteractor  = RightScenarioRateInteractor()
}
