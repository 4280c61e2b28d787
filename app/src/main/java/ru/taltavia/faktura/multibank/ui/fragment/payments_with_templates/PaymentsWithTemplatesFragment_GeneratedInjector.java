/*
 * Declares the method that injects dependencies into a PaymentsWithTemplatesFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates;

public interface PaymentsWithTemplatesFragment_GeneratedInjector {
  void injectPaymentsWithTemplatesFragment(PaymentsWithTemplatesFragment paymentsWithTemplatesFragment);
}
