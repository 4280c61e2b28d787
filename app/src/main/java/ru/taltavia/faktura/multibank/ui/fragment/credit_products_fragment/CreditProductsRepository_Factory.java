/*
 * Builds CreditProductsRepository instances for Dagger from an ApiCreditProducts provider. get()
 * asks the provider for an API object and hands it to newInstance, which calls the repository's
 * constructor. create() only wraps the provider, and newInstance serves callers that already hold
 * the API object.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiCreditProducts;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreditProductsRepository_Factory implements Factory<CreditProductsRepository> {
  private final Provider<ApiCreditProducts> apiProvider;

  public CreditProductsRepository_Factory(Provider<ApiCreditProducts> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CreditProductsRepository get() {
    return newInstance(apiProvider.get());
  }

  public static CreditProductsRepository_Factory create(Provider<ApiCreditProducts> apiProvider) {
    return new CreditProductsRepository_Factory(apiProvider);
  }

  public static CreditProductsRepository newInstance(ApiCreditProducts api) {
    return new CreditProductsRepository(api);
  }
}
