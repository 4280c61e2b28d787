/*
 * Builds ChargeSubscriptionViewModel instances for Dagger from two dependencies, a
 * SelectedSubscriptionInteractor and a SelectedSubscriptionNotesInteractor, each kept as a
 * provider. get resolves both providers at call time and passes the results to newInstance, which
 * calls the constructor in that fixed argument order. create just wraps the two providers in a new
 * factory, and the factory holds no other state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionInteractor;
import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionNotesInteractor;

public final class ChargeSubscriptionViewModel_Factory implements Factory<ChargeSubscriptionViewModel> {
  private final Provider<SelectedSubscriptionInteractor> selectedSubscriptionInteractorProvider;

  /**
   * Kept apart from the first provider so that each dependency follows its own binding and scope.
   */
  private final Provider<SelectedSubscriptionNotesInteractor> selectedSubscriptionNotesInteractorProvider;

  public ChargeSubscriptionViewModel_Factory(
      Provider<SelectedSubscriptionInteractor> selectedSubscriptionInteractorProvider,
      Provider<SelectedSubscriptionNotesInteractor> selectedSubscriptionNotesInteractorProvider) {
    this.selectedSubscriptionInteractorProvider = selectedSubscriptionInteractorProvider;
    this.selectedSubscriptionNotesInteractorProvider = selectedSubscriptionNotesInteractorProvider;
  }

  @Override
  public ChargeSubscriptionViewModel get() {
    // The providers are read left to right, the interactor first and then the notes interactor.
    // Each call yields a new view model, because nothing is cached here.
    return newInstance(selectedSubscriptionInteractorProvider.get(), selectedSubscriptionNotesInteractorProvider.get());
  }

  public static ChargeSubscriptionViewModel_Factory create(
      Provider<SelectedSubscriptionInteractor> selectedSubscriptionInteractorProvider,
      Provider<SelectedSubscriptionNotesInteractor> selectedSubscriptionNotesInteractorProvider) {
    return new ChargeSubscriptionViewModel_Factory(selectedSubscriptionInteractorProvider, selectedSubscriptionNotesInteractorProvider);
  }

  /**
   * Can be called directly with both interactors already in hand, which bypasses the providers.
   */
  public static ChargeSubscriptionViewModel newInstance(
      SelectedSubscriptionInteractor selectedSubscriptionInteractor,
      SelectedSubscriptionNotesInteractor selectedSubscriptionNotesInteractor) {
    // The argument order follows the constructor signature: the subscription interactor first,
    // then the notes interactor.
    return new ChargeSubscriptionViewModel(selectedSubscriptionInteractor, selectedSubscriptionNotesInteractor);
  }
}
