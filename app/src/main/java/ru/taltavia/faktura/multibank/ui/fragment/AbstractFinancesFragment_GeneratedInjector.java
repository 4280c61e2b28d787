/*
 * Declares one method that receives an AbstractFinancesFragment for injection.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

public interface AbstractFinancesFragment_GeneratedInjector {
  void injectAbstractFinancesFragment(AbstractFinancesFragment abstractFinancesFragment);
}
