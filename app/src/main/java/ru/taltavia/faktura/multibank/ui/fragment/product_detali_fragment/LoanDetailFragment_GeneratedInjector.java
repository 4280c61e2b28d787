/*
 * Lets the dependency component inject members into a LoanDetailFragment instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

public interface LoanDetailFragment_GeneratedInjector {
  void injectLoanDetailFragment(LoanDetailFragment loanDetailFragment);
}
