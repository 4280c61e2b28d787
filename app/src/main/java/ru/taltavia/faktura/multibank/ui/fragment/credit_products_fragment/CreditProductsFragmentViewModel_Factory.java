/*
 * Builds CreditProductsFragmentViewModel instances for Dagger. The factory keeps one provider for
 * the repository and one for the selected-item interactor. get() asks each provider for a value,
 * repository first, and passes both to newInstance, which calls the view model's constructor.
 * create() only wraps the two providers, and newInstance lets callers that already hold both
 * dependencies build the view model without providers.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.filter.SelectedItemValueInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreditProductsFragmentViewModel_Factory implements Factory<CreditProductsFragmentViewModel> {
  private final Provider<CreditProductsRepository> creditProductsRepositoryProvider;

  private final Provider<SelectedItemValueInteractor> selectedItemValueInteractorProvider;

  public CreditProductsFragmentViewModel_Factory(
      Provider<CreditProductsRepository> creditProductsRepositoryProvider,
      Provider<SelectedItemValueInteractor> selectedItemValueInteractorProvider) {
    this.creditProductsRepositoryProvider = creditProductsRepositoryProvider;
    this.selectedItemValueInteractorProvider = selectedItemValueInteractorProvider;
  }

  @Override
  public CreditProductsFragmentViewModel get() {
    // Each call constructs a new view model. Whether the repository and interactor are shared
    // across calls depends on how the providers are scoped.
    return newInstance(creditProductsRepositoryProvider.get(), selectedItemValueInteractorProvider.get());
  }

  public static CreditProductsFragmentViewModel_Factory create(
      Provider<CreditProductsRepository> creditProductsRepositoryProvider,
      Provider<SelectedItemValueInteractor> selectedItemValueInteractorProvider) {
    return new CreditProductsFragmentViewModel_Factory(creditProductsRepositoryProvider, selectedItemValueInteractorProvider);
  }

  public static CreditProductsFragmentViewModel newInstance(
      CreditProductsRepository creditProductsRepository,
      SelectedItemValueInteractor selectedItemValueInteractor) {
    return new CreditProductsFragmentViewModel(creditProductsRepository, selectedItemValueInteractor);
  }
}
