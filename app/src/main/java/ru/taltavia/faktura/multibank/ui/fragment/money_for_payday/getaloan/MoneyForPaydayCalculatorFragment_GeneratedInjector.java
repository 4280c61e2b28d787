/*
 * Declares the hook through which a MoneyForPaydayCalculatorFragment receives its injected
 * dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan;

public interface MoneyForPaydayCalculatorFragment_GeneratedInjector {
  void injectMoneyForPaydayCalculatorFragment(MoneyForPaydayCalculatorFragment fragment);
}
