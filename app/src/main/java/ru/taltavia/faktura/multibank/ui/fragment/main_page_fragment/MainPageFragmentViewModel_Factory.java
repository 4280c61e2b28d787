/*
 * Builds MainPageFragmentViewModel objects for Dagger from seven providers: two interactors, an
 * unread-info repository and four executors. The constructor or create only stores the providers.
 * get() asks each one for a value and hands all seven to newInstance, which calls the view model
 * constructor. Nothing is fetched before get() runs, and each get() yields a new view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.executor.main_page.GetApplicationOnMainExecutor;
import ru.taltavia.faktura.multibank.executor.main_page.GetChargesExecutor;
import ru.taltavia.faktura.multibank.executor.main_page.GetStoriesExecutor;
import ru.taltavia.faktura.multibank.executor.main_page.GetTemplatesExecutor;
import ru.taltavia.faktura.multibank.network.unread_info.UnreadInfoRepository;
import ru.taltavia.faktura.multibank.storage.main_page.NeedNotifyFinanceMainPageInteractor;
import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionNotesInteractor;

public final class MainPageFragmentViewModel_Factory implements Factory<MainPageFragmentViewModel> {
  /**
   * Providers are held rather than instances, so every get() calls each provider again. Whether
   * that returns the same object depends on how the provider is bound.
   */
  private final Provider<SelectedSubscriptionNotesInteractor> selectedSubscriptionNotesInteractorProvider;

  private final Provider<UnreadInfoRepository> unreadInfoRepositoryProvider;

  private final Provider<NeedNotifyFinanceMainPageInteractor> needNotifyFinanceMainPageInteractorProvider;

  private final Provider<GetStoriesExecutor> getStoriesExecutorProvider;

  private final Provider<GetApplicationOnMainExecutor> getApplicationOnMainExecutorProvider;

  private final Provider<GetTemplatesExecutor> getTemplatesExecutorProvider;

  private final Provider<GetChargesExecutor> getChargesExecutorProvider;

  /**
   * No null checks happen here, so a null provider only fails once get() dereferences it.
   */
  public MainPageFragmentViewModel_Factory(
      Provider<SelectedSubscriptionNotesInteractor> selectedSubscriptionNotesInteractorProvider,
      Provider<UnreadInfoRepository> unreadInfoRepositoryProvider,
      Provider<NeedNotifyFinanceMainPageInteractor> needNotifyFinanceMainPageInteractorProvider,
      Provider<GetStoriesExecutor> getStoriesExecutorProvider,
      Provider<GetApplicationOnMainExecutor> getApplicationOnMainExecutorProvider,
      Provider<GetTemplatesExecutor> getTemplatesExecutorProvider,
      Provider<GetChargesExecutor> getChargesExecutorProvider) {
    this.selectedSubscriptionNotesInteractorProvider = selectedSubscriptionNotesInteractorProvider;
    this.unreadInfoRepositoryProvider = unreadInfoRepositoryProvider;
    this.needNotifyFinanceMainPageInteractorProvider = needNotifyFinanceMainPageInteractorProvider;
    this.getStoriesExecutorProvider = getStoriesExecutorProvider;
    this.getApplicationOnMainExecutorProvider = getApplicationOnMainExecutorProvider;
    this.getTemplatesExecutorProvider = getTemplatesExecutorProvider;
    this.getChargesExecutorProvider = getChargesExecutorProvider;
  }

  @Override
  public MainPageFragmentViewModel get() {
    // Java evaluates arguments left to right, so selectedSubscriptionNotesInteractor is resolved
    // first and getChargesExecutor last. An exception from one provider skips the later ones, and
    // no view model is built.
    return newInstance(selectedSubscriptionNotesInteractorProvider.get(), unreadInfoRepositoryProvider.get(), needNotifyFinanceMainPageInteractorProvider.get(), getStoriesExecutorProvider.get(), getApplicationOnMainExecutorProvider.get(), getTemplatesExecutorProvider.get(), getChargesExecutorProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; each call returns a separate factory over
   * the given providers.
   */
  public static MainPageFragmentViewModel_Factory create(
      Provider<SelectedSubscriptionNotesInteractor> selectedSubscriptionNotesInteractorProvider,
      Provider<UnreadInfoRepository> unreadInfoRepositoryProvider,
      Provider<NeedNotifyFinanceMainPageInteractor> needNotifyFinanceMainPageInteractorProvider,
      Provider<GetStoriesExecutor> getStoriesExecutorProvider,
      Provider<GetApplicationOnMainExecutor> getApplicationOnMainExecutorProvider,
      Provider<GetTemplatesExecutor> getTemplatesExecutorProvider,
      Provider<GetChargesExecutor> getChargesExecutorProvider) {
    return new MainPageFragmentViewModel_Factory(selectedSubscriptionNotesInteractorProvider, unreadInfoRepositoryProvider, needNotifyFinanceMainPageInteractorProvider, getStoriesExecutorProvider, getApplicationOnMainExecutorProvider, getTemplatesExecutorProvider, getChargesExecutorProvider);
  }

  /**
   * Used by get() and by callers that already hold the seven dependencies; they are forwarded in
   * the order the view model constructor takes them.
   */
  public static MainPageFragmentViewModel newInstance(
      SelectedSubscriptionNotesInteractor selectedSubscriptionNotesInteractor,
      UnreadInfoRepository unreadInfoRepository,
      NeedNotifyFinanceMainPageInteractor needNotifyFinanceMainPageInteractor,
      GetStoriesExecutor getStoriesExecutor,
      GetApplicationOnMainExecutor getApplicationOnMainExecutor,
      GetTemplatesExecutor getTemplatesExecutor, GetChargesExecutor getChargesExecutor) {
    return new MainPageFragmentViewModel(selectedSubscriptionNotesInteractor, unreadInfoRepository, needNotifyFinanceMainPageInteractor, getStoriesExecutor, getApplicationOnMainExecutor, getTemplatesExecutor, getChargesExecutor);
  }
}
