/*
 * Dagger Factory for ApiFullCardDetails. On each get it asks retrofitProvider for Retrofit and
 * delegates to ApiDaggerModule.getApiFullCardDetails. Repeated calls may return different objects
 * unless the module or provider scoping makes them the same.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiFullCardDetailsFactory implements Factory<ApiFullCardDetails> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiFullCardDetailsFactory(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiFullCardDetails get() {
    return getApiFullCardDetails(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiFullCardDetailsFactory create(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiFullCardDetailsFactory(module, retrofitProvider);
  }

  public static ApiFullCardDetails getApiFullCardDetails(ApiDaggerModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException instead of
    // passing it on.
    return Preconditions.checkNotNullFromProvides(instance.getApiFullCardDetails(retrofit));
  }
}
