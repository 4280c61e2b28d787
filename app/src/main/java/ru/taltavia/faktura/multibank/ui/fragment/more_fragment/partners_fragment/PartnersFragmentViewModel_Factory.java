/*
 * Builds PartnersFragmentViewModel for Dagger from three providers: a
 * FrameCallPointsListInteractor, a FrameCallPointRepository and a LinksDataInteractor. create()
 * only stores them. get() resolves all three and passes them to newInstance(), which calls the
 * view-model constructor directly. Each get() call therefore yields a new view model, and no
 * dependency is looked up before then.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.frame_call_point.FrameCallPointRepository;
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.LinksDataInteractor;

public final class PartnersFragmentViewModel_Factory implements Factory<PartnersFragmentViewModel> {
  private final Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider;

  private final Provider<FrameCallPointRepository> frameCallPointRepositoryProvider;

  private final Provider<LinksDataInteractor> linksDataInteractorProvider;

  public PartnersFragmentViewModel_Factory(
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<FrameCallPointRepository> frameCallPointRepositoryProvider,
      Provider<LinksDataInteractor> linksDataInteractorProvider) {
    this.frameCallPointsListInteractorProvider = frameCallPointsListInteractorProvider;
    this.frameCallPointRepositoryProvider = frameCallPointRepositoryProvider;
    this.linksDataInteractorProvider = linksDataInteractorProvider;
  }

  @Override
  public PartnersFragmentViewModel get() {
    // The providers are resolved left to right, in the constructor's parameter order. Whether each
    // one returns a fresh or a shared object depends on its own binding.
    return newInstance(frameCallPointsListInteractorProvider.get(), frameCallPointRepositoryProvider.get(), linksDataInteractorProvider.get());
  }

  public static PartnersFragmentViewModel_Factory create(
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<FrameCallPointRepository> frameCallPointRepositoryProvider,
      Provider<LinksDataInteractor> linksDataInteractorProvider) {
    return new PartnersFragmentViewModel_Factory(frameCallPointsListInteractorProvider, frameCallPointRepositoryProvider, linksDataInteractorProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, bypassing the providers.
   * Arguments must come in this order: list interactor, repository, links interactor.
   */
  public static PartnersFragmentViewModel newInstance(
      FrameCallPointsListInteractor frameCallPointsListInteractor,
      FrameCallPointRepository frameCallPointRepository,
      LinksDataInteractor linksDataInteractor) {
    return new PartnersFragmentViewModel(frameCallPointsListInteractor, frameCallPointRepository, linksDataInteractor);
  }
}
