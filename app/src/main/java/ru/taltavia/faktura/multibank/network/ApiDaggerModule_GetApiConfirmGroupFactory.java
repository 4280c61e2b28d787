/*
 * Dagger Factory for ApiConfirmGroup. Each get call takes Retrofit from retrofitProvider and hands
 * it to ApiDaggerModule.getApiConfirmGroup through the static helper, which other generated wiring
 * can also call directly.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiConfirmGroupFactory implements Factory<ApiConfirmGroup> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiConfirmGroupFactory(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiConfirmGroup get() {
    return getApiConfirmGroup(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiConfirmGroupFactory create(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiConfirmGroupFactory(module, retrofitProvider);
  }

  public static ApiConfirmGroup getApiConfirmGroup(ApiDaggerModule instance, Retrofit retrofit) {
    // A null return from the module method becomes a NullPointerException here rather than a null
    // injection.
    return Preconditions.checkNotNullFromProvides(instance.getApiConfirmGroup(retrofit));
  }
}
