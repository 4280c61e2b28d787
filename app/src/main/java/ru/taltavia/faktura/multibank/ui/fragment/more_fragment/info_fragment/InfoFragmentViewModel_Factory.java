/*
 * Builds InfoFragmentViewModel for Dagger from one TariffInformationUrlInteractor provider.
 * create() just stores the provider. get() resolves it and hands the interactor to newInstance(),
 * which calls the constructor directly, so each get() call yields a new view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.TariffInformationUrlInteractor;

public final class InfoFragmentViewModel_Factory implements Factory<InfoFragmentViewModel> {
  private final Provider<TariffInformationUrlInteractor> tariffInformationUrlInteractorProvider;

  public InfoFragmentViewModel_Factory(
      Provider<TariffInformationUrlInteractor> tariffInformationUrlInteractorProvider) {
    this.tariffInformationUrlInteractorProvider = tariffInformationUrlInteractorProvider;
  }

  @Override
  public InfoFragmentViewModel get() {
    // The provider is resolved here rather than in the constructor, so the dependency lookup waits
    // until a view model is actually requested.
    return newInstance(tariffInformationUrlInteractorProvider.get());
  }

  public static InfoFragmentViewModel_Factory create(
      Provider<TariffInformationUrlInteractor> tariffInformationUrlInteractorProvider) {
    return new InfoFragmentViewModel_Factory(tariffInformationUrlInteractorProvider);
  }

  public static InfoFragmentViewModel newInstance(
      TariffInformationUrlInteractor tariffInformationUrlInteractor) {
    return new InfoFragmentViewModel(tariffInformationUrlInteractor);
  }
}
