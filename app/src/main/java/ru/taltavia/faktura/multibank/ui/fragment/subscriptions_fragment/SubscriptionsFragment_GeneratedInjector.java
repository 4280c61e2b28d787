/*
 * Declares the method Dagger uses to inject dependencies into a SubscriptionsFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment;

public interface SubscriptionsFragment_GeneratedInjector {
  void injectSubscriptionsFragment(SubscriptionsFragment subscriptionsFragment);
}
