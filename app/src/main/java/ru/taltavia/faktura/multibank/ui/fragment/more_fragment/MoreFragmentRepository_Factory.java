/*
 * Builds MoreFragmentRepository objects for Dagger from an ApiTariffUrl provider stored at
 * construction. On each call, get asks that provider for an API object and passes it to
 * newInstance, which calls the repository constructor. newInstance lets a caller that already
 * holds an API object skip the provider.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiTariffUrl;

public final class MoreFragmentRepository_Factory implements Factory<MoreFragmentRepository> {
  private final Provider<ApiTariffUrl> apiProvider;

  public MoreFragmentRepository_Factory(Provider<ApiTariffUrl> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MoreFragmentRepository get() {
    return newInstance(apiProvider.get());
  }

  public static MoreFragmentRepository_Factory create(Provider<ApiTariffUrl> apiProvider) {
    return new MoreFragmentRepository_Factory(apiProvider);
  }

  public static MoreFragmentRepository newInstance(ApiTariffUrl api) {
    return new MoreFragmentRepository(api);
  }
}
