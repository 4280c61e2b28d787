/*
 * Builds LoyaltyRepository objects for Dagger from a Provider of ApiMOBWS. get() asks the provider
 * for an api on every call and hands it to newInstance, which always constructs a new repository.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiMOBWS;

public final class LoyaltyRepository_Factory implements Factory<LoyaltyRepository> {
  private final Provider<ApiMOBWS> apiProvider;

  public LoyaltyRepository_Factory(Provider<ApiMOBWS> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LoyaltyRepository get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Only stores the provider, so no ApiMOBWS is requested until get() runs.
   */
  public static LoyaltyRepository_Factory create(Provider<ApiMOBWS> apiProvider) {
    return new LoyaltyRepository_Factory(apiProvider);
  }

  public static LoyaltyRepository newInstance(ApiMOBWS api) {
    return new LoyaltyRepository(api);
  }
}
