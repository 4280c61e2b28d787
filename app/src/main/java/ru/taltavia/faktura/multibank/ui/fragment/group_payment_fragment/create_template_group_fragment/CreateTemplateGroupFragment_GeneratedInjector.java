/*
 * Interface with one method that accepts a CreateTemplateGroupFragment so Dagger can inject its
 * dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment;

public interface CreateTemplateGroupFragment_GeneratedInjector {
  void injectCreateTemplateGroupFragment(CreateTemplateGroupFragment createTemplateGroupFragment);
}
