/*
 * Builds BaseActivityHiltViewModel objects for Dagger from four dependency providers. The
 * constructor only stores the providers, and each call to get() pulls one value from every
 * provider and passes them to newInstance, which calls the view model constructor. The static
 * create method is the usual way to obtain the factory, and newInstance can also be called
 * directly when the four dependencies are already at hand. The factory holds no state apart from
 * the four final providers, so repeated get() calls can return different view models.
 */
package ru.taltavia.faktura.multibank.ui.activity.base_activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.executor.ClearLiveDataCacheInteractor;
import ru.taltavia.faktura.multibank.executor.group_payment.ClearGroupPaymentCacheExecutor;
import ru.taltavia.faktura.multibank.storage.main_page.NeedNotifyFinanceMainPageInteractor;
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor;

public final class BaseActivityHiltViewModel_Factory implements Factory<BaseActivityHiltViewModel> {
  /**
   * Each provider is resolved only when get() runs, not at construction, so the scope of each
   * dependency decides whether calls share an instance.
   */
  private final Provider<ClearGroupPaymentCacheExecutor> clearGroupPaymentCacheExecutorProvider;

  private final Provider<ClearLiveDataCacheInteractor> clearLiveDataCacheInteractorProvider;

  private final Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider;

  private final Provider<NeedNotifyFinanceMainPageInteractor> needNotifyFinanceMainPageInteractorProvider;

  public BaseActivityHiltViewModel_Factory(
      Provider<ClearGroupPaymentCacheExecutor> clearGroupPaymentCacheExecutorProvider,
      Provider<ClearLiveDataCacheInteractor> clearLiveDataCacheInteractorProvider,
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<NeedNotifyFinanceMainPageInteractor> needNotifyFinanceMainPageInteractorProvider) {
    this.clearGroupPaymentCacheExecutorProvider = clearGroupPaymentCacheExecutorProvider;
    this.clearLiveDataCacheInteractorProvider = clearLiveDataCacheInteractorProvider;
    this.frameCallPointsListInteractorProvider = frameCallPointsListInteractorProvider;
    this.needNotifyFinanceMainPageInteractorProvider = needNotifyFinanceMainPageInteractorProvider;
  }

  @Override
  public BaseActivityHiltViewModel get() {
    // Providers are read in the same order as the view model constructor parameters, so reordering
    // the constructor means changing this call and newInstance together.
    return newInstance(clearGroupPaymentCacheExecutorProvider.get(), clearLiveDataCacheInteractorProvider.get(), frameCallPointsListInteractorProvider.get(), needNotifyFinanceMainPageInteractorProvider.get());
  }

  /**
   * Only wraps the four providers and resolves nothing, so it is cheap to call while the graph is
   * being built.
   */
  public static BaseActivityHiltViewModel_Factory create(
      Provider<ClearGroupPaymentCacheExecutor> clearGroupPaymentCacheExecutorProvider,
      Provider<ClearLiveDataCacheInteractor> clearLiveDataCacheInteractorProvider,
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<NeedNotifyFinanceMainPageInteractor> needNotifyFinanceMainPageInteractorProvider) {
    return new BaseActivityHiltViewModel_Factory(clearGroupPaymentCacheExecutorProvider, clearLiveDataCacheInteractorProvider, frameCallPointsListInteractorProvider, needNotifyFinanceMainPageInteractorProvider);
  }

  /**
   * Skips the providers entirely, so whatever objects the caller passes go straight into the view
   * model.
   */
  public static BaseActivityHiltViewModel newInstance(
      ClearGroupPaymentCacheExecutor clearGroupPaymentCacheExecutor,
      ClearLiveDataCacheInteractor clearLiveDataCacheInteractor,
      FrameCallPointsListInteractor frameCallPointsListInteractor,
      NeedNotifyFinanceMainPageInteractor needNotifyFinanceMainPageInteractor) {
    return new BaseActivityHiltViewModel(clearGroupPaymentCacheExecutor, clearLiveDataCacheInteractor, frameCallPointsListInteractor, needNotifyFinanceMainPageInteractor);
  }
}
