/*
 * Declares the method Hilt calls to inject dependencies into an EditTemplatesGroupFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment;

public interface EditTemplatesGroupFragment_GeneratedInjector {
  void injectEditTemplatesGroupFragment(EditTemplatesGroupFragment editTemplatesGroupFragment);
}
