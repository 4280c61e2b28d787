/*
 * Creates SbpSettingsViewModel objects for the dependency graph, each built around an
 * SbpRepository taken from the injected provider, while create and newInstance give static ways to
 * build the factory or the view model directly.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbpSettingsViewModel_Factory implements Factory<SbpSettingsViewModel> {
  private final Provider<SbpRepository> repositoryProvider;

  public SbpSettingsViewModel_Factory(Provider<SbpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SbpSettingsViewModel get() {
    // The provider is queried on every call, so each view model gets whichever repository the
    // provider hands out at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static SbpSettingsViewModel_Factory create(Provider<SbpRepository> repositoryProvider) {
    return new SbpSettingsViewModel_Factory(repositoryProvider);
  }

  public static SbpSettingsViewModel newInstance(SbpRepository repository) {
    return new SbpSettingsViewModel(repository);
  }
}
