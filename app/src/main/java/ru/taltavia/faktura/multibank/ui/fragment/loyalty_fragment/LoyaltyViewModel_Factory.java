/*
 * Builds LoyaltyViewModel objects for Dagger from a Provider of LoyaltyRepository. Each get() asks
 * the provider for a repository and passes it to newInstance, which always constructs a new view
 * model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoyaltyViewModel_Factory implements Factory<LoyaltyViewModel> {
  private final Provider<LoyaltyRepository> repositoryProvider;

  public LoyaltyViewModel_Factory(Provider<LoyaltyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoyaltyViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static LoyaltyViewModel_Factory create(Provider<LoyaltyRepository> repositoryProvider) {
    return new LoyaltyViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository skip the provider entirely.
   */
  public static LoyaltyViewModel newInstance(LoyaltyRepository repository) {
    return new LoyaltyViewModel(repository);
  }
}
