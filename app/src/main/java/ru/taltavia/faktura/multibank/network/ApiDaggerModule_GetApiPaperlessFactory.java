/*
 * Dagger Factory for ApiPaperless. Each get call obtains Retrofit from the provider and forwards
 * it to ApiDaggerModule.getApiPaperless through the static helper.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiPaperlessFactory implements Factory<ApiPaperless> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiPaperlessFactory(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiPaperless get() {
    return getApiPaperless(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiPaperlessFactory create(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiPaperlessFactory(module, retrofitProvider);
  }

  public static ApiPaperless getApiPaperless(ApiDaggerModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides rejects a null ApiPaperless with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getApiPaperless(retrofit));
  }
}
