/*
 * Declares the hook Hilt calls to inject a BBOSignFragment's dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.sign_fragment;

public interface BBOSignFragment_GeneratedInjector {
  void injectBBOSignFragment(BBOSignFragment bboSignFragment);
}
