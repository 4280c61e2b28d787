/*
 * Declares one method that injects dependencies into a given GroupPaymentFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment;

public interface GroupPaymentFragment_GeneratedInjector {
  void injectGroupPaymentFragment(GroupPaymentFragment groupPaymentFragment);
}
