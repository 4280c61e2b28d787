/*
 * Builds FilterFragmentViewModel instances for dependency injection from two providers, one for
 * the filtration values interactor and one for the selected item value interactor. The component
 * gets the factory through create. Each get call resolves both providers and passes the results to
 * newInstance, which calls the view model constructor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.filter_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.filter.SelectedItemValueInteractor;
import ru.taltavia.faktura.multibank.storage.filter.ValuesForFiltrationInteractor;

public final class FilterFragmentViewModel_Factory implements Factory<FilterFragmentViewModel> {
  private final Provider<ValuesForFiltrationInteractor> valuesForFiltrationInteractorProvider;

  private final Provider<SelectedItemValueInteractor> selectedItemValueInteractorProvider;

  public FilterFragmentViewModel_Factory(
      Provider<ValuesForFiltrationInteractor> valuesForFiltrationInteractorProvider,
      Provider<SelectedItemValueInteractor> selectedItemValueInteractorProvider) {
    this.valuesForFiltrationInteractorProvider = valuesForFiltrationInteractorProvider;
    this.selectedItemValueInteractorProvider = selectedItemValueInteractorProvider;
  }

  @Override
  public FilterFragmentViewModel get() {
    // Both providers are resolved on every call, so each get returns a new view model built from
    // whatever the providers return at that moment.
    return newInstance(valuesForFiltrationInteractorProvider.get(), selectedItemValueInteractorProvider.get());
  }

  public static FilterFragmentViewModel_Factory create(
      Provider<ValuesForFiltrationInteractor> valuesForFiltrationInteractorProvider,
      Provider<SelectedItemValueInteractor> selectedItemValueInteractorProvider) {
    return new FilterFragmentViewModel_Factory(valuesForFiltrationInteractorProvider, selectedItemValueInteractorProvider);
  }

  /**
   * Static path for callers that already hold both interactors, so no providers are involved.
   */
  public static FilterFragmentViewModel newInstance(
      ValuesForFiltrationInteractor valuesForFiltrationInteractor,
      SelectedItemValueInteractor selectedItemValueInteractor) {
    return new FilterFragmentViewModel(valuesForFiltrationInteractor, selectedItemValueInteractor);
  }
}
