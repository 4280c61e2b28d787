/*
 * Declares the one method through which a LoyaltyFragment receives its dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment;

public interface LoyaltyFragment_GeneratedInjector {
  void injectLoyaltyFragment(LoyaltyFragment loyaltyFragment);
}
