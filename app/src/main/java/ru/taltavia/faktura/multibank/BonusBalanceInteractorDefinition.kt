package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.BonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor

/**
 * Class to create IBonusBalanceInteractor by koin
 */
internal object BonusBalanceInteractorDefinition : (ParameterList) -> IBonusBalanceInteractor {
    /**
     * Koin parameters are unused; the factory constructs the interactor directly without resolving
     * anything from a module.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER")parameters: ParameterList): IBonusBalanceInteractor {
        return BonusBalanceInteractor()
    }
}
