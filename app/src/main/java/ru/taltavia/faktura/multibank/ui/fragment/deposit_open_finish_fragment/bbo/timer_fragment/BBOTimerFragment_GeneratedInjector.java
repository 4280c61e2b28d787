/*
 * Declares the hook Hilt calls to inject a BBOTimerFragment's dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment;

public interface BBOTimerFragment_GeneratedInjector {
  void injectBBOTimerFragment(BBOTimerFragment bboTimerFragment);
}
