/*
 * Dagger factory that builds GetServicesByAddressFragmentViewModel from two interactors. It holds
 * a provider for FullAddressInteractor and one for FoundedServicesListInteractor. Each get() call
 * asks both providers for a value, in that order, and passes them to the view model constructor
 * through newInstance. create only wraps the providers, and newInstance can be called directly
 * when the interactors are already at hand.
 */
package ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.group_payment.FoundedServicesListInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.FullAddressInteractor;

public final class GetServicesByAddressFragmentViewModel_Factory implements Factory<GetServicesByAddressFragmentViewModel> {
  private final Provider<FullAddressInteractor> fullAddressInteractorProvider;

  private final Provider<FoundedServicesListInteractor> foundedServicesListInteractorProvider;

  public GetServicesByAddressFragmentViewModel_Factory(
      Provider<FullAddressInteractor> fullAddressInteractorProvider,
      Provider<FoundedServicesListInteractor> foundedServicesListInteractorProvider) {
    this.fullAddressInteractorProvider = fullAddressInteractorProvider;
    this.foundedServicesListInteractorProvider = foundedServicesListInteractorProvider;
  }

  @Override
  public GetServicesByAddressFragmentViewModel get() {
    // A new view model is built on every call; whether the interactors are shared depends on the
    // providers' scopes.
    return newInstance(fullAddressInteractorProvider.get(), foundedServicesListInteractorProvider.get());
  }

  public static GetServicesByAddressFragmentViewModel_Factory create(
      Provider<FullAddressInteractor> fullAddressInteractorProvider,
      Provider<FoundedServicesListInteractor> foundedServicesListInteractorProvider) {
    return new GetServicesByAddressFragmentViewModel_Factory(fullAddressInteractorProvider, foundedServicesListInteractorProvider);
  }

  public static GetServicesByAddressFragmentViewModel newInstance(
      FullAddressInteractor fullAddressInteractor,
      FoundedServicesListInteractor foundedServicesListInteractor) {
    return new GetServicesByAddressFragmentViewModel(fullAddressInteractor, foundedServicesListInteractor);
  }
}
