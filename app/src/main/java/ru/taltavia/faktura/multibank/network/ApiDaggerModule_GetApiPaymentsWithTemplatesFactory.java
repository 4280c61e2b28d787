/*
 * Dagger Factory for ApiPaymentsWithTemplates. It stores the module and a Retrofit provider. get
 * resolves Retrofit on every call and hands it to ApiDaggerModule.getApiPaymentsWithTemplates,
 * with no caching in the factory itself.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiPaymentsWithTemplatesFactory implements Factory<ApiPaymentsWithTemplates> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiPaymentsWithTemplatesFactory(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiPaymentsWithTemplates get() {
    return getApiPaymentsWithTemplates(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiPaymentsWithTemplatesFactory create(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiPaymentsWithTemplatesFactory(module, retrofitProvider);
  }

  public static ApiPaymentsWithTemplates getApiPaymentsWithTemplates(ApiDaggerModule instance,
      Retrofit retrofit) {
    // If getApiPaymentsWithTemplates returns null, this throws a NullPointerException, so injected
    // consumers always get an instance.
    return Preconditions.checkNotNullFromProvides(instance.getApiPaymentsWithTemplates(retrofit));
  }
}
