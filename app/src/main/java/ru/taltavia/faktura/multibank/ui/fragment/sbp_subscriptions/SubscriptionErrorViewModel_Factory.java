/*
 * Creates SubscriptionErrorViewModel objects for the dependency graph, each built around an
 * SbpRepository from the injected provider; create and newInstance build the factory or the view
 * model without a graph.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionErrorViewModel_Factory implements Factory<SubscriptionErrorViewModel> {
  private final Provider<SbpRepository> repositoryProvider;

  public SubscriptionErrorViewModel_Factory(Provider<SbpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubscriptionErrorViewModel get() {
    // Every call asks the provider again, so each view model gets the repository the provider
    // supplies at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static SubscriptionErrorViewModel_Factory create(
      Provider<SbpRepository> repositoryProvider) {
    return new SubscriptionErrorViewModel_Factory(repositoryProvider);
  }

  public static SubscriptionErrorViewModel newInstance(SbpRepository repository) {
    return new SubscriptionErrorViewModel(repository);
  }
}
