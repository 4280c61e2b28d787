/*
 * Declares the hook Hilt calls to inject a BBOWebViewFragment's dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment;

public interface BBOWebViewFragment_GeneratedInjector {
  void injectBBOWebViewFragment(BBOWebViewFragment bboWebViewFragment);
}
