package ru.taltavia.faktura.multibank.ui.fragment.payment_fragment

/**
 * For classes that update right scenario
 */
interface IPaymentFragmentViewModel {

    /**
     * Passes the flag through unchanged; implementations decide where it is stored.
     */
    fun updateScenario(isRightScenarioForRate: Boolean)

}
