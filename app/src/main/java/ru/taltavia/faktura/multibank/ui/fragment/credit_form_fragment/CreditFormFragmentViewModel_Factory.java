/*
 * Builds CreditFormFragmentViewModel objects, each of which needs one SelectedItemValueInteractor.
 * create() stores the interactor provider in a new factory. Each get() call then takes an
 * interactor from the provider and passes it on to newInstance, which calls the constructor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.filter.SelectedItemValueInteractor;

public final class CreditFormFragmentViewModel_Factory implements Factory<CreditFormFragmentViewModel> {
  private final Provider<SelectedItemValueInteractor> selectedItemValueInteractorProvider;

  public CreditFormFragmentViewModel_Factory(
      Provider<SelectedItemValueInteractor> selectedItemValueInteractorProvider) {
    this.selectedItemValueInteractorProvider = selectedItemValueInteractorProvider;
  }

  @Override
  public CreditFormFragmentViewModel get() {
    return newInstance(selectedItemValueInteractorProvider.get());
  }

  public static CreditFormFragmentViewModel_Factory create(
      Provider<SelectedItemValueInteractor> selectedItemValueInteractorProvider) {
    return new CreditFormFragmentViewModel_Factory(selectedItemValueInteractorProvider);
  }

  /**
   * Calls the constructor with an interactor the caller already has and bypasses the provider, so
   * get() and direct callers build the view model the same way.
   */
  public static CreditFormFragmentViewModel newInstance(
      SelectedItemValueInteractor selectedItemValueInteractor) {
    return new CreditFormFragmentViewModel(selectedItemValueInteractor);
  }
}
