/*
 * Supplies an ApiSmsInforming to Dagger by passing a Retrofit, taken from the injected provider,
 * to the module's getApiSmsInforming. The module and provider are fixed at construction, and only
 * get does any work.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiSmsInformingFactory implements Factory<ApiSmsInforming> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiSmsInformingFactory(
      ApiDaggerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiSmsInforming get() {
    // The Retrofit is requested from the provider on each get call rather than held in a field.
    return getApiSmsInforming(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiSmsInformingFactory create(
      ApiDaggerModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiSmsInformingFactory(module, retrofitProvider);
  }

  public static ApiSmsInforming getApiSmsInforming(ApiDaggerModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null service is
    // never injected.
    return Preconditions.checkNotNullFromProvides(instance.getApiSmsInforming(retrofit));
  }
}
