/*
 * Produces a Retrofit derived from another one: it takes a Retrofit from the injected provider and
 * passes it to the module's getUpdatedRetrofit. Its output and its input have the same type, so
 * the two must come from different bindings.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetUpdatedRetrofitFactory implements Factory<Retrofit> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetUpdatedRetrofitFactory(
      ApiDaggerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Retrofit get() {
    // The input Retrofit is resolved only when get runs, so the base instance is not built until
    // the derived one is requested.
    return getUpdatedRetrofit(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetUpdatedRetrofitFactory create(
      ApiDaggerModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetUpdatedRetrofitFactory(module, retrofitProvider);
  }

  public static Retrofit getUpdatedRetrofit(ApiDaggerModule instance, Retrofit retrofit) {
    // The derived Retrofit is checked for null, and a null result throws instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.getUpdatedRetrofit(retrofit));
  }
}
