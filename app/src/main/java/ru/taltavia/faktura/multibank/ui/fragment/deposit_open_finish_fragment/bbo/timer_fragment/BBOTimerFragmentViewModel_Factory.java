/*
 * Builds BBOTimerFragmentViewModel instances for Dagger from two providers, one for
 * BBOTimerFragmentRepository and one for PermalinkInteractor. get() asks each provider for a
 * value, repository first, and passes both to newInstance, which calls the view model's
 * constructor. create() only wraps the providers, and newInstance lets callers that already hold
 * both dependencies skip them.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.bbo.PermalinkInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BBOTimerFragmentViewModel_Factory implements Factory<BBOTimerFragmentViewModel> {
  private final Provider<BBOTimerFragmentRepository> bboTimerFragmentRepositoryProvider;

  private final Provider<PermalinkInteractor> permalinkInteractorProvider;

  public BBOTimerFragmentViewModel_Factory(
      Provider<BBOTimerFragmentRepository> bboTimerFragmentRepositoryProvider,
      Provider<PermalinkInteractor> permalinkInteractorProvider) {
    this.bboTimerFragmentRepositoryProvider = bboTimerFragmentRepositoryProvider;
    this.permalinkInteractorProvider = permalinkInteractorProvider;
  }

  @Override
  public BBOTimerFragmentViewModel get() {
    // Every call yields a new view model. Whether it shares its repository or interactor with
    // earlier ones depends on how the providers are scoped.
    return newInstance(bboTimerFragmentRepositoryProvider.get(), permalinkInteractorProvider.get());
  }

  public static BBOTimerFragmentViewModel_Factory create(
      Provider<BBOTimerFragmentRepository> bboTimerFragmentRepositoryProvider,
      Provider<PermalinkInteractor> permalinkInteractorProvider) {
    return new BBOTimerFragmentViewModel_Factory(bboTimerFragmentRepositoryProvider, permalinkInteractorProvider);
  }

  public static BBOTimerFragmentViewModel newInstance(
      BBOTimerFragmentRepository bboTimerFragmentRepository, PermalinkInteractor permalinkInteractor) {
    return new BBOTimerFragmentViewModel(bboTimerFragmentRepository, permalinkInteractor);
  }
}
