/*
 * Declares the method Dagger uses to inject dependencies into a ChargePaymentFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge;

public interface ChargePaymentFragment_GeneratedInjector {
  void injectChargePaymentFragment(ChargePaymentFragment chargePaymentFragment);
}
