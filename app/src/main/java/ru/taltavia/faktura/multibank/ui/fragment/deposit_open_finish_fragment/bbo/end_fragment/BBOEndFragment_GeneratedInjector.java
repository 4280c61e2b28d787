/*
 * Declares the hook Hilt calls to inject a BBOEndFragment's dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.end_fragment;

public interface BBOEndFragment_GeneratedInjector {
  void injectBBOEndFragment(BBOEndFragment bboEndFragment);
}
