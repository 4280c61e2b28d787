/*
 * Declares the method Dagger uses to inject dependencies into a ChargeSubscriptionFragment
 * instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list;

public interface ChargeSubscriptionFragment_GeneratedInjector {
  void injectChargeSubscriptionFragment(ChargeSubscriptionFragment chargeSubscriptionFragment);
}
