/*
 * Interface with one method that hands a TemplateGroupPayFragment to Dagger for dependency
 * injection.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment;

public interface TemplateGroupPayFragment_GeneratedInjector {
  void injectTemplateGroupPayFragment(TemplateGroupPayFragment templateGroupPayFragment);
}
