/*
 * Lets Dagger build a FrameCallPointRepository from an ApiFrameCallPoint taken from the injected
 * provider. Each get call yields a new repository, and newInstance does the same construction for
 * callers that already hold an api.
 */
package ru.taltavia.faktura.multibank.network.frame_call_point;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameCallPointRepository_Factory implements Factory<FrameCallPointRepository> {
  private final Provider<ApiFrameCallPoint> apiProvider;

  public FrameCallPointRepository_Factory(Provider<ApiFrameCallPoint> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FrameCallPointRepository get() {
    // The api is resolved on every call, so a fresh repository may or may not share its api,
    // depending on the provider.
    return newInstance(apiProvider.get());
  }

  public static FrameCallPointRepository_Factory create(Provider<ApiFrameCallPoint> apiProvider) {
    return new FrameCallPointRepository_Factory(apiProvider);
  }

  public static FrameCallPointRepository newInstance(ApiFrameCallPoint api) {
    return new FrameCallPointRepository(api);
  }
}
