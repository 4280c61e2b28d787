/*
 * Hilt entry point through which the component injects dependencies into TemplatesFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment;

public interface TemplatesFragment_GeneratedInjector {
  void injectTemplatesFragment(TemplatesFragment hiltComponentFactoryFragment);
}
