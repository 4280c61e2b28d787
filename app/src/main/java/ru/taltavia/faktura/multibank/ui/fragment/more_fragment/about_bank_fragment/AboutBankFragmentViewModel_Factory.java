/*
 * Builds AboutBankFragmentViewModel for Dagger from two stored providers. create() only stores the
 * providers. get() resolves one CheckPointsInteractor and one NeedUpdateMapEventInteractor and
 * passes them to newInstance(), which calls the view-model constructor directly. No dependency is
 * looked up before get() runs.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.CheckPointsInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.NeedUpdateMapEventInteractor;

public final class AboutBankFragmentViewModel_Factory implements Factory<AboutBankFragmentViewModel> {
  private final Provider<CheckPointsInteractor> checkPointsInteractorProvider;

  private final Provider<NeedUpdateMapEventInteractor> needUpdateMapEventInteractorProvider;

  public AboutBankFragmentViewModel_Factory(
      Provider<CheckPointsInteractor> checkPointsInteractorProvider,
      Provider<NeedUpdateMapEventInteractor> needUpdateMapEventInteractorProvider) {
    this.checkPointsInteractorProvider = checkPointsInteractorProvider;
    this.needUpdateMapEventInteractorProvider = needUpdateMapEventInteractorProvider;
  }

  @Override
  public AboutBankFragmentViewModel get() {
    // Each call builds a new view model. Whether the two interactors are fresh or shared depends
    // on their own bindings.
    return newInstance(checkPointsInteractorProvider.get(), needUpdateMapEventInteractorProvider.get());
  }

  public static AboutBankFragmentViewModel_Factory create(
      Provider<CheckPointsInteractor> checkPointsInteractorProvider,
      Provider<NeedUpdateMapEventInteractor> needUpdateMapEventInteractorProvider) {
    return new AboutBankFragmentViewModel_Factory(checkPointsInteractorProvider, needUpdateMapEventInteractorProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, bypassing the providers.
   * The check-points interactor goes first, then the map-update interactor.
   */
  public static AboutBankFragmentViewModel newInstance(
      CheckPointsInteractor checkPointsInteractor,
      NeedUpdateMapEventInteractor needUpdateMapEventInteractor) {
    return new AboutBankFragmentViewModel(checkPointsInteractor, needUpdateMapEventInteractor);
  }
}
