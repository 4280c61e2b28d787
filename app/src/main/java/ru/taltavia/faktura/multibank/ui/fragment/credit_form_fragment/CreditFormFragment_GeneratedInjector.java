/*
 * Declares one method that receives an existing CreditFormFragment, so that its dependencies can
 * be supplied to it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment;

public interface CreditFormFragment_GeneratedInjector {
  void injectCreditFormFragment(CreditFormFragment creditFormFragment);
}
