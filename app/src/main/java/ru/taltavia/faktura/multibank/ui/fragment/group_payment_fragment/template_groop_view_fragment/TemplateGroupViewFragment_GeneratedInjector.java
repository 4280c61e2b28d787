/*
 * Declares one method that injects dependencies into a given TemplateGroupViewFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment;

public interface TemplateGroupViewFragment_GeneratedInjector {
  void injectTemplateGroupViewFragment(TemplateGroupViewFragment templateGroupViewFragment);
}
