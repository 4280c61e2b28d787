/*
 * Declares the method that injects dependencies into a SubscriptionErrorFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

public interface SubscriptionErrorFragment_GeneratedInjector {
  void injectSubscriptionErrorFragment(SubscriptionErrorFragment fragment);
}
