/*
 * Dagger Factory for ApiGetHaveUnread. It holds the module and a Retrofit provider; get fetches
 * Retrofit, then calls ApiDaggerModule.getApiGetHaveUnread through the static helper.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetApiGetHaveUnreadFactory implements Factory<ApiGetHaveUnread> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiGetHaveUnreadFactory(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiGetHaveUnread get() {
    return getApiGetHaveUnread(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiGetHaveUnreadFactory create(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiGetHaveUnreadFactory(module, retrofitProvider);
  }

  public static ApiGetHaveUnread getApiGetHaveUnread(ApiDaggerModule instance,
      Retrofit retrofit) {
    // The module must return non-null, otherwise this line throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getApiGetHaveUnread(retrofit));
  }
}
