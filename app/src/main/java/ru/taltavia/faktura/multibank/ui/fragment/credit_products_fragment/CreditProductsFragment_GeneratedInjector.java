/*
 * Declares the hook Hilt calls to inject a CreditProductsFragment's dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment;

public interface CreditProductsFragment_GeneratedInjector {
  void injectCreditProductsFragment(CreditProductsFragment creditProductsFragment);
}
