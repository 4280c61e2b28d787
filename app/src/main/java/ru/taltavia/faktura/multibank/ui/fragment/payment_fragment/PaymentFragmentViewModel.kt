/*
 * Forwards each scenario flag from the payment screen straight to the injected rate-scenario
 * interactor, and keeps no state of its own.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_fragment

import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor

class PaymentFragmentViewModel(private val rightScenarioRateInteractor: IRightScenarioRateInteractor):
        IPaymentFragmentViewModel {

    override fun updateScenario(isRightScenarioForRate: Boolean) {
        rightScenarioRateInteractor.update(isRightScenarioForRate)
    }
}
