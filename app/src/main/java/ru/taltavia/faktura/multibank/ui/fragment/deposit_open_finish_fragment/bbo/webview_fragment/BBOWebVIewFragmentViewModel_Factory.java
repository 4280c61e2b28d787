/*
 * Builds BBOWebVIewFragmentViewModel instances for Dagger from two providers, one for
 * BBOWebVIewFragmentRepository and one for PermalinkInteractor. get() asks each provider for a
 * value, repository first, and passes both to newInstance, which calls the view model's
 * constructor. create() only wraps the providers, and newInstance lets callers that already hold
 * both dependencies build the view model directly.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.bbo.PermalinkInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BBOWebVIewFragmentViewModel_Factory implements Factory<BBOWebVIewFragmentViewModel> {
  private final Provider<BBOWebVIewFragmentRepository> bboWebVIewFragmentRepositoryProvider;

  private final Provider<PermalinkInteractor> permalinkInteractorProvider;

  public BBOWebVIewFragmentViewModel_Factory(
      Provider<BBOWebVIewFragmentRepository> bboWebVIewFragmentRepositoryProvider,
      Provider<PermalinkInteractor> permalinkInteractorProvider) {
    this.bboWebVIewFragmentRepositoryProvider = bboWebVIewFragmentRepositoryProvider;
    this.permalinkInteractorProvider = permalinkInteractorProvider;
  }

  @Override
  public BBOWebVIewFragmentViewModel get() {
    // Every call yields a new view model. Whether it shares its repository or interactor with
    // earlier ones depends on how the providers are scoped.
    return newInstance(bboWebVIewFragmentRepositoryProvider.get(), permalinkInteractorProvider.get());
  }

  public static BBOWebVIewFragmentViewModel_Factory create(
      Provider<BBOWebVIewFragmentRepository> bboWebVIewFragmentRepositoryProvider,
      Provider<PermalinkInteractor> permalinkInteractorProvider) {
    return new BBOWebVIewFragmentViewModel_Factory(bboWebVIewFragmentRepositoryProvider, permalinkInteractorProvider);
  }

  public static BBOWebVIewFragmentViewModel newInstance(
      BBOWebVIewFragmentRepository bboWebVIewFragmentRepository,
      PermalinkInteractor permalinkInteractor) {
    return new BBOWebVIewFragmentViewModel(bboWebVIewFragmentRepository, permalinkInteractor);
  }
}
