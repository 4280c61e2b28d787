/*
 * Creates StatementFragmentViewModel instances for Dagger. create() stores a StatementRepository
 * provider, and each get() resolves the repository from it and constructs a new view model through
 * newInstance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatementFragmentViewModel_Factory implements Factory<StatementFragmentViewModel> {
  private final Provider<StatementRepository> statementRepositoryProvider;

  public StatementFragmentViewModel_Factory(
      Provider<StatementRepository> statementRepositoryProvider) {
    this.statementRepositoryProvider = statementRepositoryProvider;
  }

  @Override
  public StatementFragmentViewModel get() {
    // A new view model is built on every call. Whether the repository is shared is decided by the
    // provider's scope.
    return newInstance(statementRepositoryProvider.get());
  }

  public static StatementFragmentViewModel_Factory create(
      Provider<StatementRepository> statementRepositoryProvider) {
    return new StatementFragmentViewModel_Factory(statementRepositoryProvider);
  }

  public static StatementFragmentViewModel newInstance(StatementRepository statementRepository) {
    return new StatementFragmentViewModel(statementRepository);
  }
}
