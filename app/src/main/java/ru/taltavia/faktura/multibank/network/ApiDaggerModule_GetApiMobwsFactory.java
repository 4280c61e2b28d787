/*
 * Dagger Factory for ApiMOBWS. Each get call resolves Retrofit from the provider and passes it to
 * ApiDaggerModule.getApiMobws, returning whatever that method builds.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiMobwsFactory implements Factory<ApiMOBWS> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiMobwsFactory(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiMOBWS get() {
    return getApiMobws(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiMobwsFactory create(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiMobwsFactory(module, retrofitProvider);
  }

  public static ApiMOBWS getApiMobws(ApiDaggerModule instance, Retrofit retrofit) {
    // Throws a NullPointerException when getApiMobws returns null.
    return Preconditions.checkNotNullFromProvides(instance.getApiMobws(retrofit));
  }
}
