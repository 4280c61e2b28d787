/*
 * Declares the hook through which Hilt injects dependencies into a FormFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

public interface FormFragment_GeneratedInjector {
  void injectFormFragment(FormFragment formFragment);
}
