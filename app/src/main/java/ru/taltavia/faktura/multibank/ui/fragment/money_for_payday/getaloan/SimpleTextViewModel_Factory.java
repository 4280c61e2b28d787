/*
 * Builds SimpleTextViewModel objects for Dagger from an AgreementTextInteractor provider kept from
 * construction. On each call, get asks the provider for an interactor and hands it to newInstance,
 * so every call yields a new view model. newInstance can also be called directly with an
 * interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimpleTextViewModel_Factory implements Factory<SimpleTextViewModel> {
  private final Provider<AgreementTextInteractor> interactorProvider;

  public SimpleTextViewModel_Factory(Provider<AgreementTextInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public SimpleTextViewModel get() {
    return newInstance(interactorProvider.get());
  }

  public static SimpleTextViewModel_Factory create(
      Provider<AgreementTextInteractor> interactorProvider) {
    return new SimpleTextViewModel_Factory(interactorProvider);
  }

  public static SimpleTextViewModel newInstance(AgreementTextInteractor interactor) {
    return new SimpleTextViewModel(interactor);
  }
}
