/*
 * Builds BBOWebVIewFragmentRepository instances for Dagger from an ApiPaperless provider. get()
 * asks the provider for an API object and hands it to newInstance, which calls the repository's
 * constructor. create() only wraps the provider, and newInstance serves callers that already hold
 * the API object.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiPaperless;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BBOWebVIewFragmentRepository_Factory implements Factory<BBOWebVIewFragmentRepository> {
  private final Provider<ApiPaperless> apiProvider;

  public BBOWebVIewFragmentRepository_Factory(Provider<ApiPaperless> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BBOWebVIewFragmentRepository get() {
    return newInstance(apiProvider.get());
  }

  public static BBOWebVIewFragmentRepository_Factory create(Provider<ApiPaperless> apiProvider) {
    return new BBOWebVIewFragmentRepository_Factory(apiProvider);
  }

  public static BBOWebVIewFragmentRepository newInstance(ApiPaperless api) {
    return new BBOWebVIewFragmentRepository(api);
  }
}
