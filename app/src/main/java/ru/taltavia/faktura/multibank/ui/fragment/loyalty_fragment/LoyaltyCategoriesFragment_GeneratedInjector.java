/*
 * Declares the one method through which a LoyaltyCategoriesFragment receives its dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment;

public interface LoyaltyCategoriesFragment_GeneratedInjector {
  void injectLoyaltyCategoriesFragment(LoyaltyCategoriesFragment loyaltyCategoriesFragment);
}
