/*
 * Creates SbpSubscriptionsListViewModel objects for the dependency graph, each built around an
 * SbpRepository from the injected provider; create and newInstance are static ways to build the
 * factory or the view model directly.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbpSubscriptionsListViewModel_Factory implements Factory<SbpSubscriptionsListViewModel> {
  private final Provider<SbpRepository> repositoryProvider;

  public SbpSubscriptionsListViewModel_Factory(Provider<SbpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SbpSubscriptionsListViewModel get() {
    // The provider is asked on every call, so each new view model receives whichever repository
    // the provider returns then.
    return newInstance(repositoryProvider.get());
  }

  public static SbpSubscriptionsListViewModel_Factory create(
      Provider<SbpRepository> repositoryProvider) {
    return new SbpSubscriptionsListViewModel_Factory(repositoryProvider);
  }

  public static SbpSubscriptionsListViewModel newInstance(SbpRepository repository) {
    return new SbpSubscriptionsListViewModel(repository);
  }
}
