/*
 * Builds BBOTimerFragmentRepository instances for Dagger from an ApiPaperless provider. get() asks
 * the provider for an API object and hands it to newInstance, which calls the repository's
 * constructor. create() only wraps the provider, and newInstance serves callers that already hold
 * the API object.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiPaperless;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BBOTimerFragmentRepository_Factory implements Factory<BBOTimerFragmentRepository> {
  private final Provider<ApiPaperless> apiProvider;

  public BBOTimerFragmentRepository_Factory(Provider<ApiPaperless> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BBOTimerFragmentRepository get() {
    return newInstance(apiProvider.get());
  }

  public static BBOTimerFragmentRepository_Factory create(Provider<ApiPaperless> apiProvider) {
    return new BBOTimerFragmentRepository_Factory(apiProvider);
  }

  public static BBOTimerFragmentRepository newInstance(ApiPaperless api) {
    return new BBOTimerFragmentRepository(api);
  }
}
