/*
 * Builds FullCardDetailsInteractor objects for Dagger, passing each one a
 * FullCardDetailsRepository taken from the stored provider when get() runs.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullCardDetailsInteractor_Factory implements Factory<FullCardDetailsInteractor> {
  private final Provider<FullCardDetailsRepository> repositoryProvider;

  public FullCardDetailsInteractor_Factory(Provider<FullCardDetailsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FullCardDetailsInteractor get() {
    // Returns a new interactor on every call; the repository may be shared or fresh depending on
    // how its binding is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static FullCardDetailsInteractor_Factory create(
      Provider<FullCardDetailsRepository> repositoryProvider) {
    return new FullCardDetailsInteractor_Factory(repositoryProvider);
  }

  public static FullCardDetailsInteractor newInstance(FullCardDetailsRepository repository) {
    return new FullCardDetailsInteractor(repository);
  }
}
