/*
 * Declares the injection entry point that fills in a FilterFragment's injected members.
 */
package ru.taltavia.faktura.multibank.ui.fragment.filter_fragment;

public interface FilterFragment_GeneratedInjector {
  /** Injects {@link FilterFragment} */
  void injectFilterFragment(FilterFragment fragment);
}
