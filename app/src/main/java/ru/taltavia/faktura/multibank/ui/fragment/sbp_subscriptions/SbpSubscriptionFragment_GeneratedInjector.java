/*
 * Declares the method that injects dependencies into an SbpSubscriptionFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

public interface SbpSubscriptionFragment_GeneratedInjector {
  void injectSbpSubscriptionFragment(SbpSubscriptionFragment fragment);
}
