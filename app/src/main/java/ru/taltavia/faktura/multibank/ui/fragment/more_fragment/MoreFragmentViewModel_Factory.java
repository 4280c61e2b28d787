/*
 * Builds MoreFragmentViewModel objects for Dagger from four providers: links data, the frame call
 * points list, the fragment repository and the tariff information URL interactor. The providers
 * are stored once in the constructor. Each get asks every provider for a value and passes the four
 * results to newInstance, which calls the view model constructor. Nothing is cached here, so
 * whether the dependencies are shared between view models depends only on how each provider
 * behaves.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.LinksDataInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.TariffInformationUrlInteractor;

public final class MoreFragmentViewModel_Factory implements Factory<MoreFragmentViewModel> {
  private final Provider<LinksDataInteractor> linksDataInteractorProvider;

  private final Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider;

  private final Provider<MoreFragmentRepository> moreFragmentRepositoryProvider;

  private final Provider<TariffInformationUrlInteractor> tariffInformationUrlInteractorProvider;

  /**
   * The constructor stores the providers without checks, so a null provider fails only when get
   * first calls it.
   */
  public MoreFragmentViewModel_Factory(Provider<LinksDataInteractor> linksDataInteractorProvider,
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<MoreFragmentRepository> moreFragmentRepositoryProvider,
      Provider<TariffInformationUrlInteractor> tariffInformationUrlInteractorProvider) {
    this.linksDataInteractorProvider = linksDataInteractorProvider;
    this.frameCallPointsListInteractorProvider = frameCallPointsListInteractorProvider;
    this.moreFragmentRepositoryProvider = moreFragmentRepositoryProvider;
    this.tariffInformationUrlInteractorProvider = tariffInformationUrlInteractorProvider;
  }

  @Override
  public MoreFragmentViewModel get() {
    // Providers are queried left to right in constructor parameter order, and the four values must
    // keep that order to match the MoreFragmentViewModel constructor.
    return newInstance(linksDataInteractorProvider.get(), frameCallPointsListInteractorProvider.get(), moreFragmentRepositoryProvider.get(), tariffInformationUrlInteractorProvider.get());
  }

  public static MoreFragmentViewModel_Factory create(
      Provider<LinksDataInteractor> linksDataInteractorProvider,
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<MoreFragmentRepository> moreFragmentRepositoryProvider,
      Provider<TariffInformationUrlInteractor> tariffInformationUrlInteractorProvider) {
    return new MoreFragmentViewModel_Factory(linksDataInteractorProvider, frameCallPointsListInteractorProvider, moreFragmentRepositoryProvider, tariffInformationUrlInteractorProvider);
  }

  /**
   * Gives a direct construction path for callers that already hold all four dependencies,
   * bypassing the providers.
   */
  public static MoreFragmentViewModel newInstance(LinksDataInteractor linksDataInteractor,
      FrameCallPointsListInteractor frameCallPointsListInteractor,
      MoreFragmentRepository moreFragmentRepository,
      TariffInformationUrlInteractor tariffInformationUrlInteractor) {
    return new MoreFragmentViewModel(linksDataInteractor, frameCallPointsListInteractor, moreFragmentRepository, tariffInformationUrlInteractor);
  }
}
