/*
 * Creates GroupPaymentFragmentViewModel objects for Dagger from six dependencies: address, first
 * service request, found services, selected items, repository and group payment state. The
 * constructor stores one provider per dependency, and they are resolved only inside get(). get()
 * passes the six values in a fixed order through newInstance to the view model's constructor.
 * create wraps providers without resolving anything, and newInstance accepts ready objects
 * directly. Apart from the providers there is no shared state, so every get() returns a separate
 * view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.group_payment.FirstServiceRequestInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.FoundedServicesListInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.FullAddressInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.GroupPaymentStateInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor;

public final class GroupPaymentFragmentViewModel_Factory implements Factory<GroupPaymentFragmentViewModel> {
  private final Provider<FullAddressInteractor> fullAddressInteractorProvider;

  private final Provider<FirstServiceRequestInteractor> firstServiceRequestInteractorProvider;

  private final Provider<FoundedServicesListInteractor> foundedServicesListInteractorProvider;

  private final Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider;

  /**
   * Despite the generic field name, this provider supplies the GroupPaymentRepository that the
   * view model receives as its fifth argument.
   */
  private final Provider<GroupPaymentRepository> repositoryProvider;

  private final Provider<GroupPaymentStateInteractor> groupPaymentStateInteractorProvider;

  /**
   * Only stores the providers; their order here must match the order of the constructor
   * parameters.
   */
  public GroupPaymentFragmentViewModel_Factory(
      Provider<FullAddressInteractor> fullAddressInteractorProvider,
      Provider<FirstServiceRequestInteractor> firstServiceRequestInteractorProvider,
      Provider<FoundedServicesListInteractor> foundedServicesListInteractorProvider,
      Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider,
      Provider<GroupPaymentRepository> repositoryProvider,
      Provider<GroupPaymentStateInteractor> groupPaymentStateInteractorProvider) {
    this.fullAddressInteractorProvider = fullAddressInteractorProvider;
    this.firstServiceRequestInteractorProvider = firstServiceRequestInteractorProvider;
    this.foundedServicesListInteractorProvider = foundedServicesListInteractorProvider;
    this.selectedPaymentItemsListInteractorProvider = selectedPaymentItemsListInteractorProvider;
    this.repositoryProvider = repositoryProvider;
    this.groupPaymentStateInteractorProvider = groupPaymentStateInteractorProvider;
  }

  @Override
  public GroupPaymentFragmentViewModel get() {
    // The provider calls follow newInstance's parameter order. A provider that throws stops the
    // call before any view model is built.
    return newInstance(fullAddressInteractorProvider.get(), firstServiceRequestInteractorProvider.get(), foundedServicesListInteractorProvider.get(), selectedPaymentItemsListInteractorProvider.get(), repositoryProvider.get(), groupPaymentStateInteractorProvider.get());
  }

  public static GroupPaymentFragmentViewModel_Factory create(
      Provider<FullAddressInteractor> fullAddressInteractorProvider,
      Provider<FirstServiceRequestInteractor> firstServiceRequestInteractorProvider,
      Provider<FoundedServicesListInteractor> foundedServicesListInteractorProvider,
      Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider,
      Provider<GroupPaymentRepository> repositoryProvider,
      Provider<GroupPaymentStateInteractor> groupPaymentStateInteractorProvider) {
    // Does no lookup; the providers are first queried when get() is called.
    return new GroupPaymentFragmentViewModel_Factory(fullAddressInteractorProvider, firstServiceRequestInteractorProvider, foundedServicesListInteractorProvider, selectedPaymentItemsListInteractorProvider, repositoryProvider, groupPaymentStateInteractorProvider);
  }

  public static GroupPaymentFragmentViewModel newInstance(
      FullAddressInteractor fullAddressInteractor,
      FirstServiceRequestInteractor firstServiceRequestInteractor,
      FoundedServicesListInteractor foundedServicesListInteractor,
      SelectedPaymentItemsListInteractor selectedPaymentItemsListInteractor,
      GroupPaymentRepository repository, GroupPaymentStateInteractor groupPaymentStateInteractor) {
    // A plain constructor call with the arguments in the same order and no checks added, usable
    // wherever the dependencies are already resolved.
    return new GroupPaymentFragmentViewModel(fullAddressInteractor, firstServiceRequestInteractor, foundedServicesListInteractor, selectedPaymentItemsListInteractor, repository, groupPaymentStateInteractor);
  }
}
