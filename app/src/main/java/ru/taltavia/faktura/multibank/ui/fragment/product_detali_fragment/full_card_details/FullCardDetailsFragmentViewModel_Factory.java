/*
 * Creates FullCardDetailsFragmentViewModel objects for Dagger from a single
 * FullCardDetailsInteractor provider, resolved at each get() rather than when the factory is
 * built.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullCardDetailsFragmentViewModel_Factory implements Factory<FullCardDetailsFragmentViewModel> {
  private final Provider<FullCardDetailsInteractor> fullCardDetailsInteractorProvider;

  public FullCardDetailsFragmentViewModel_Factory(
      Provider<FullCardDetailsInteractor> fullCardDetailsInteractorProvider) {
    this.fullCardDetailsInteractorProvider = fullCardDetailsInteractorProvider;
  }

  @Override
  public FullCardDetailsFragmentViewModel get() {
    // Each call resolves the interactor and builds a new view model. Whether the interactor itself
    // is shared depends on its binding's scope.
    return newInstance(fullCardDetailsInteractorProvider.get());
  }

  public static FullCardDetailsFragmentViewModel_Factory create(
      Provider<FullCardDetailsInteractor> fullCardDetailsInteractorProvider) {
    return new FullCardDetailsFragmentViewModel_Factory(fullCardDetailsInteractorProvider);
  }

  /**
   * Direct construction path shared by get() and by callers that already have an interactor.
   */
  public static FullCardDetailsFragmentViewModel newInstance(
      FullCardDetailsInteractor fullCardDetailsInteractor) {
    return new FullCardDetailsFragmentViewModel(fullCardDetailsInteractor);
  }
}
