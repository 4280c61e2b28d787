/*
 * Declares the method that injects dependencies into a SubscriptionsOkFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

public interface SubscriptionsOkFragment_GeneratedInjector {
  void injectSubscriptionsOkFragment(SubscriptionsOkFragment fragment);
}
