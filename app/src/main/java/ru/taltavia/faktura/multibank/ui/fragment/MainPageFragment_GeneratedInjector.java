/*
 * Declares a single method that injects dependencies into a MainPageFragment instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

public interface MainPageFragment_GeneratedInjector {
  void injectMainPageFragment(MainPageFragment mainPageFragment);
}
