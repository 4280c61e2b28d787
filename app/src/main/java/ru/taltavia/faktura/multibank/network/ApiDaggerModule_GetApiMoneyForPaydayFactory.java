/*
 * Dagger Factory for ApiMoneyForPayday. get looks up Retrofit through retrofitProvider at call
 * time and delegates to ApiDaggerModule.getApiMoneyForPayday. The factory itself keeps only the
 * module and the provider.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiMoneyForPaydayFactory implements Factory<ApiMoneyForPayday> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiMoneyForPaydayFactory(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiMoneyForPayday get() {
    return getApiMoneyForPayday(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiMoneyForPaydayFactory create(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiMoneyForPaydayFactory(module, retrofitProvider);
  }

  public static ApiMoneyForPayday getApiMoneyForPayday(ApiDaggerModule instance,
      Retrofit retrofit) {
    // A null from the module method surfaces here as a NullPointerException, not as a null
    // dependency.
    return Preconditions.checkNotNullFromProvides(instance.getApiMoneyForPayday(retrofit));
  }
}
