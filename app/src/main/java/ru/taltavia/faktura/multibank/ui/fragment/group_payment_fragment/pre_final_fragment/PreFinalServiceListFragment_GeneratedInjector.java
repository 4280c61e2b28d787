/*
 * Declares the one method through which a component delivers dependencies into a
 * PreFinalServiceListFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment;

public interface PreFinalServiceListFragment_GeneratedInjector {
  void injectPreFinalServiceListFragment(PreFinalServiceListFragment preFinalServiceListFragment);
}
