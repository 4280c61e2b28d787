/*
 * Declares the hook through which a MoreFragment receives its injected dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment;

public interface MoreFragment_GeneratedInjector {
  void injectMoreFragment(MoreFragment fragment);
}
