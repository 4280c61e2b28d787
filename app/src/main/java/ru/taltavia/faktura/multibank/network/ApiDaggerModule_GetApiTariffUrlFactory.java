/*
 * Builds an ApiTariffUrl for Dagger through the module's getApiTariffUrl. It feeds that method a
 * Retrofit resolved from the provider at the moment get is called.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiTariffUrlFactory implements Factory<ApiTariffUrl> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiTariffUrlFactory(
      ApiDaggerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiTariffUrl get() {
    // Each call asks the provider again, so whether calls share one Retrofit is up to that
    // provider.
    return getApiTariffUrl(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiTariffUrlFactory create(
      ApiDaggerModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiTariffUrlFactory(module, retrofitProvider);
  }

  public static ApiTariffUrl getApiTariffUrl(ApiDaggerModule instance, Retrofit retrofit) {
    // A null from the module method becomes an exception here instead of reaching the injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.getApiTariffUrl(retrofit));
  }
}
