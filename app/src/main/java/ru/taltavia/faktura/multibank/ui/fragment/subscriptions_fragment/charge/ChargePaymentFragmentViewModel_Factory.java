/*
 * Builds ChargePaymentFragmentViewModel instances for Dagger by resolving a
 * SelectedSubscriptionNotesInteractor from its provider on each get call and handing it to the
 * constructor. create only wraps a provider, while newInstance does the construction and can be
 * called directly with an interactor that has already been obtained.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionNotesInteractor;

public final class ChargePaymentFragmentViewModel_Factory implements Factory<ChargePaymentFragmentViewModel> {
  /**
   * Held as a provider rather than an instance, so the notes interactor is resolved at each get
   * call and not when the factory is built.
   */
  private final Provider<SelectedSubscriptionNotesInteractor> selectedSubscriptionNotesInteractorProvider;

  public ChargePaymentFragmentViewModel_Factory(
      Provider<SelectedSubscriptionNotesInteractor> selectedSubscriptionNotesInteractorProvider) {
    this.selectedSubscriptionNotesInteractorProvider = selectedSubscriptionNotesInteractorProvider;
  }

  @Override
  public ChargePaymentFragmentViewModel get() {
    // Nothing is cached: each call returns a new view model built around whatever interactor the
    // provider gives for that call.
    return newInstance(selectedSubscriptionNotesInteractorProvider.get());
  }

  public static ChargePaymentFragmentViewModel_Factory create(
      Provider<SelectedSubscriptionNotesInteractor> selectedSubscriptionNotesInteractorProvider) {
    return new ChargePaymentFragmentViewModel_Factory(selectedSubscriptionNotesInteractorProvider);
  }

  public static ChargePaymentFragmentViewModel newInstance(
      SelectedSubscriptionNotesInteractor selectedSubscriptionNotesInteractor) {
    return new ChargePaymentFragmentViewModel(selectedSubscriptionNotesInteractor);
  }
}
