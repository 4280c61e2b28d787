/*
 * Declares the one method through which a LoyaltyBonusesFragment receives its dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment;

public interface LoyaltyBonusesFragment_GeneratedInjector {
  void injectLoyaltyBonusesFragment(LoyaltyBonusesFragment loyaltyBonusesFragment);
}
