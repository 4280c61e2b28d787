/*
 * Builds SubscriptionsFragmentViewModel instances for Dagger by taking a
 * SelectedSubscriptionInteractor from a provider at each request and passing it to the view-model
 * constructor. create wraps a provider in a new factory, get resolves the dependency on demand,
 * and newInstance holds the constructor call so that a caller already holding an interactor can
 * skip the provider.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionInteractor;

public final class SubscriptionsFragmentViewModel_Factory implements Factory<SubscriptionsFragmentViewModel> {
  /**
   * Kept as a provider so that each get call asks it again; the provider's scope decides whether
   * the same interactor comes back.
   */
  private final Provider<SelectedSubscriptionInteractor> selectedSubscriptionInteractorProvider;

  public SubscriptionsFragmentViewModel_Factory(
      Provider<SelectedSubscriptionInteractor> selectedSubscriptionInteractorProvider) {
    this.selectedSubscriptionInteractorProvider = selectedSubscriptionInteractorProvider;
  }

  @Override
  public SubscriptionsFragmentViewModel get() {
    // No instance is cached here, so every call returns a new view model.
    return newInstance(selectedSubscriptionInteractorProvider.get());
  }

  public static SubscriptionsFragmentViewModel_Factory create(
      Provider<SelectedSubscriptionInteractor> selectedSubscriptionInteractorProvider) {
    return new SubscriptionsFragmentViewModel_Factory(selectedSubscriptionInteractorProvider);
  }

  public static SubscriptionsFragmentViewModel newInstance(
      SelectedSubscriptionInteractor selectedSubscriptionInteractor) {
    return new SubscriptionsFragmentViewModel(selectedSubscriptionInteractor);
  }
}
