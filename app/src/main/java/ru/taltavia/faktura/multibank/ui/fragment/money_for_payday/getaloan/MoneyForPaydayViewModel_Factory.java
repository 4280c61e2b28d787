/*
 * Builds MoneyForPaydayViewModel objects for Dagger from two providers, one for the repository and
 * one for the agreement-text interactor. Both providers are stored in the constructor. get asks
 * the repository provider first and the interactor provider second, then passes both values in
 * that order to newInstance, which calls the view model constructor. Nothing is cached here, so
 * every get makes a new view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoneyForPaydayViewModel_Factory implements Factory<MoneyForPaydayViewModel> {
  private final Provider<MoneyForPaydayRepository> repositoryProvider;

  private final Provider<AgreementTextInteractor> agreementInteractorProvider;

  public MoneyForPaydayViewModel_Factory(Provider<MoneyForPaydayRepository> repositoryProvider,
      Provider<AgreementTextInteractor> agreementInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.agreementInteractorProvider = agreementInteractorProvider;
  }

  @Override
  public MoneyForPaydayViewModel get() {
    return newInstance(repositoryProvider.get(), agreementInteractorProvider.get());
  }

  public static MoneyForPaydayViewModel_Factory create(
      Provider<MoneyForPaydayRepository> repositoryProvider,
      Provider<AgreementTextInteractor> agreementInteractorProvider) {
    return new MoneyForPaydayViewModel_Factory(repositoryProvider, agreementInteractorProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without the providers.
   */
  public static MoneyForPaydayViewModel newInstance(MoneyForPaydayRepository repository,
      AgreementTextInteractor agreementInteractor) {
    return new MoneyForPaydayViewModel(repository, agreementInteractor);
  }
}
