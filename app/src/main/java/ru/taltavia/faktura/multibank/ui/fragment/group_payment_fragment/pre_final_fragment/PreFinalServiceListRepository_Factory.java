/*
 * Creates PreFinalServiceListRepository objects from a single ApiConfirmGroup dependency. The
 * provider is stored at construction and queried on every get(), so each call yields a new
 * repository, while newInstance builds one directly from an API object that is already resolved.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiConfirmGroup;

public final class PreFinalServiceListRepository_Factory implements Factory<PreFinalServiceListRepository> {
  private final Provider<ApiConfirmGroup> apiProvider;

  public PreFinalServiceListRepository_Factory(Provider<ApiConfirmGroup> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PreFinalServiceListRepository get() {
    return newInstance(apiProvider.get());
  }

  public static PreFinalServiceListRepository_Factory create(
      Provider<ApiConfirmGroup> apiProvider) {
    return new PreFinalServiceListRepository_Factory(apiProvider);
  }

  public static PreFinalServiceListRepository newInstance(ApiConfirmGroup api) {
    return new PreFinalServiceListRepository(api);
  }
}
