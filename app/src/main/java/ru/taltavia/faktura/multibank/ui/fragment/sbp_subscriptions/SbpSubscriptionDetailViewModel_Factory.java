/*
 * Creates SbpSubscriptionDetailViewModel objects for the dependency graph, each built around an
 * SbpRepository from the injected provider; the static create and newInstance methods build the
 * factory or the view model without a graph.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbpSubscriptionDetailViewModel_Factory implements Factory<SbpSubscriptionDetailViewModel> {
  private final Provider<SbpRepository> repositoryProvider;

  public SbpSubscriptionDetailViewModel_Factory(Provider<SbpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SbpSubscriptionDetailViewModel get() {
    // The repository provider is asked again on each call, so every view model gets the repository
    // the provider hands out at that time.
    return newInstance(repositoryProvider.get());
  }

  public static SbpSubscriptionDetailViewModel_Factory create(
      Provider<SbpRepository> repositoryProvider) {
    return new SbpSubscriptionDetailViewModel_Factory(repositoryProvider);
  }

  public static SbpSubscriptionDetailViewModel newInstance(SbpRepository repository) {
    return new SbpSubscriptionDetailViewModel(repository);
  }
}
