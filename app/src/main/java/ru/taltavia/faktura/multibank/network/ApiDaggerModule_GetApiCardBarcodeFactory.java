/*
 * Dagger Factory that supplies an ApiFrameCallPoint. It passes the Retrofit instance from its
 * provider to ApiDaggerModule.getApiCardBarcode. get fetches Retrofit on every call and does no
 * caching of its own, so any sharing depends on how the provider is scoped.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.taltavia.faktura.multibank.network.frame_call_point.ApiFrameCallPoint;

public final class ApiDaggerModule_GetApiCardBarcodeFactory implements Factory<ApiFrameCallPoint> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetApiCardBarcodeFactory(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiFrameCallPoint get() {
    return getApiCardBarcode(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetApiCardBarcodeFactory create(ApiDaggerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetApiCardBarcodeFactory(module, retrofitProvider);
  }

  public static ApiFrameCallPoint getApiCardBarcode(ApiDaggerModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // injection sites never receive null.
    return Preconditions.checkNotNullFromProvides(instance.getApiCardBarcode(retrofit));
  }
}
