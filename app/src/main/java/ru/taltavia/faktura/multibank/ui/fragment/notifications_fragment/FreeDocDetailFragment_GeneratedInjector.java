package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

/**
 * Hilt implements this to inject the dependencies of FreeDocDetailFragment.
 */
public interface FreeDocDetailFragment_GeneratedInjector {
  void injectFreeDocDetailFragment(FreeDocDetailFragment freeDocDetailFragment);
}
