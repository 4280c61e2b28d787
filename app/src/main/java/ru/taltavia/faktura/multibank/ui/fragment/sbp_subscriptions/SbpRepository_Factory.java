/*
 * Supplies SbpRepository objects to the dependency graph: get takes an ApiMOBWS from the injected
 * provider and passes it to the repository constructor through newInstance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiMOBWS;

public final class SbpRepository_Factory implements Factory<SbpRepository> {
  private final Provider<ApiMOBWS> apiMOBWSProvider;

  public SbpRepository_Factory(Provider<ApiMOBWS> apiMOBWSProvider) {
    this.apiMOBWSProvider = apiMOBWSProvider;
  }

  @Override
  public SbpRepository get() {
    // Each call asks the provider for an ApiMOBWS again and builds a new SbpRepository around it.
    return newInstance(apiMOBWSProvider.get());
  }

  public static SbpRepository_Factory create(Provider<ApiMOBWS> apiMOBWSProvider) {
    return new SbpRepository_Factory(apiMOBWSProvider);
  }

  public static SbpRepository newInstance(ApiMOBWS apiMOBWS) {
    return new SbpRepository(apiMOBWS);
  }
}
