/*
 * Declares the method that injects dependencies into a SubscriptionsListFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

public interface SubscriptionsListFragment_GeneratedInjector {
  void injectSubscriptionsListFragment(SubscriptionsListFragment fragment);
}
