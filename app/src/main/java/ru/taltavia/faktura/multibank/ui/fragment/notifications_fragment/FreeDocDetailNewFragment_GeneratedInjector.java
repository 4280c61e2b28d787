package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

/**
 * Hilt implements this to inject the dependencies of FreeDocDetailNewFragment.
 */
public interface FreeDocDetailNewFragment_GeneratedInjector {
  void injectFreeDocDetailNewFragment(FreeDocDetailNewFragment freeDocDetailNewFragment);
}
