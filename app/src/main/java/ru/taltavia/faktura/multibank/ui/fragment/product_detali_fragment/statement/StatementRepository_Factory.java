/*
 * Creates StatementRepository instances for Dagger from a provider of ApiMOBWS. get() resolves the
 * API client per call and passes it to newInstance, which constructs the repository and can also
 * be used directly with an existing client.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiMOBWS;

public final class StatementRepository_Factory implements Factory<StatementRepository> {
  private final Provider<ApiMOBWS> apiProvider;

  public StatementRepository_Factory(Provider<ApiMOBWS> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StatementRepository get() {
    return newInstance(apiProvider.get());
  }

  public static StatementRepository_Factory create(Provider<ApiMOBWS> apiProvider) {
    return new StatementRepository_Factory(apiProvider);
  }

  public static StatementRepository newInstance(ApiMOBWS api) {
    return new StatementRepository(api);
  }
}
