/*
 * Dagger Factory for ApiFeedback. It pairs the module with a Retrofit provider; get pulls Retrofit
 * lazily and routes it to ApiDaggerModule.getApiFeedback. create is the static entry point that
 * builds the factory.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiFeedbackFactory implements Factory<ApiFeedback> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiFeedbackFactory(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiFeedback get() {
    return getApiFeedback(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiFeedbackFactory create(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiFeedbackFactory(module, retrofitProvider);
  }

  public static ApiFeedback getApiFeedback(ApiDaggerModule instance, Retrofit retrofit) {
    // Fails with a NullPointerException if getApiFeedback returns null.
    return Preconditions.checkNotNullFromProvides(instance.getApiFeedback(retrofit));
  }
}
