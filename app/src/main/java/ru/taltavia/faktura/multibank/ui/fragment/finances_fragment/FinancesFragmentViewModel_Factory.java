/*
 * Builds FinancesFragmentViewModel instances for dependency injection from a provider of
 * GetFinancesExecutor. The create method wraps the provider, and get resolves it and passes the
 * executor to newInstance, which calls the constructor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.executor.finance.GetFinancesExecutor;

public final class FinancesFragmentViewModel_Factory implements Factory<FinancesFragmentViewModel> {
  private final Provider<GetFinancesExecutor> getFinancesExecutorProvider;

  public FinancesFragmentViewModel_Factory(
      Provider<GetFinancesExecutor> getFinancesExecutorProvider) {
    this.getFinancesExecutorProvider = getFinancesExecutorProvider;
  }

  @Override
  public FinancesFragmentViewModel get() {
    // The provider is resolved on each call, so every get returns a new view model.
    return newInstance(getFinancesExecutorProvider.get());
  }

  public static FinancesFragmentViewModel_Factory create(
      Provider<GetFinancesExecutor> getFinancesExecutorProvider) {
    return new FinancesFragmentViewModel_Factory(getFinancesExecutorProvider);
  }

  public static FinancesFragmentViewModel newInstance(GetFinancesExecutor getFinancesExecutor) {
    return new FinancesFragmentViewModel(getFinancesExecutor);
  }
}
