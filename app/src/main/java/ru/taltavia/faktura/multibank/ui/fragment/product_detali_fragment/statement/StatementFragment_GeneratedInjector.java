/*
 * Declares the entry point Hilt calls to inject dependencies into a StatementFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement;

public interface StatementFragment_GeneratedInjector {
  void injectStatementFragment(StatementFragment statementFragment);
}
