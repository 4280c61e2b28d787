/*
 * Declares the method that injects dependencies into an SbpSubscriptionDetailFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

public interface SbpSubscriptionDetailFragment_GeneratedInjector {
  void injectSbpSubscriptionDetailFragment(SbpSubscriptionDetailFragment fragment);
}
