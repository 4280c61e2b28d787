/*
 * Hands Dagger a Retrofit built by the module's getRetrofit, which takes no other dependencies.
 * Each get call invokes the module method again.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetRetrofitFactory implements Factory<Retrofit> {
  private final ApiDaggerModule module;

  public ApiDaggerModule_GetRetrofitFactory(ApiDaggerModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return getRetrofit(module);
  }

  public static ApiDaggerModule_GetRetrofitFactory create(ApiDaggerModule module) {
    return new ApiDaggerModule_GetRetrofitFactory(module);
  }

  public static Retrofit getRetrofit(ApiDaggerModule instance) {
    // If getRetrofit returns null, this throws instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.getRetrofit());
  }
}
