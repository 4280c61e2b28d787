/*
 * Dagger Factory for ApiCreditProducts. get resolves Retrofit through the provider at call time,
 * then delegates to ApiDaggerModule.getApiCreditProducts through the static helper. The factory
 * holds no instance of its own.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiCreditProductsFactory implements Factory<ApiCreditProducts> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiCreditProductsFactory(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiCreditProducts get() {
    return getApiCreditProducts(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiCreditProductsFactory create(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiCreditProductsFactory(module, retrofitProvider);
  }

  public static ApiCreditProducts getApiCreditProducts(ApiDaggerModule instance,
      Retrofit retrofit) {
    // Rejects a null from the module method with a NullPointerException, so consumers can rely on
    // a non-null ApiCreditProducts.
    return Preconditions.checkNotNullFromProvides(instance.getApiCreditProducts(retrofit));
  }
}
