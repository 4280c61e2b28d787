package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

/**
 * Hilt implements this to inject the dependencies of FreeDocDetailGraphicFragment.
 */
public interface FreeDocDetailGraphicFragment_GeneratedInjector {
  void injectFreeDocDetailGraphicFragment(FreeDocDetailGraphicFragment freeDocDetailGraphicFragment);
}
