/*
 * Builds PreFinalServiceListFragmentViewModel objects for Dagger from six dependencies. The
 * constructor stores one javax.inject.Provider per dependency. Each get() call asks every provider
 * for a value and passes the six results, in a fixed order, through newInstance to the view
 * model's constructor. The static create method only wraps providers into a factory, while
 * newInstance serves callers that already hold resolved objects. Besides the providers the factory
 * keeps no state, so whether two view models share a dependency depends on each provider's
 * scoping.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.executor.group_payment.ClearGroupPaymentCacheExecutor;
import ru.taltavia.faktura.multibank.storage.group_payment.CurrentOrderIdOfEditedServiceInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.DataOrderListInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PreFinalSelectedGroupInteractor;

public final class PreFinalServiceListFragmentViewModel_Factory implements Factory<PreFinalServiceListFragmentViewModel> {
  /**
   * Providers are kept instead of resolved objects, so nothing is looked up until get() runs, and
   * each get() receives whatever value, fresh or scoped, the provider hands out.
   */
  private final Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider;

  private final Provider<ClearGroupPaymentCacheExecutor> clearGroupPaymentCacheExecutorProvider;

  private final Provider<DataOrderListInteractor> dataOrderListInteractorProvider;

  private final Provider<PreFinalServiceListRepository> preFinalServiceListRepositoryProvider;

  private final Provider<CurrentOrderIdOfEditedServiceInteractor> currentOrderIdOfEditedServiceInteractorProvider;

  private final Provider<PreFinalSelectedGroupInteractor> preFinalSelectedGroupInteractorProvider;

  /**
   * The six providers are only stored here; none is queried, so a failing provider shows up on the
   * first get(), not at construction.
   */
  public PreFinalServiceListFragmentViewModel_Factory(
      Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider,
      Provider<ClearGroupPaymentCacheExecutor> clearGroupPaymentCacheExecutorProvider,
      Provider<DataOrderListInteractor> dataOrderListInteractorProvider,
      Provider<PreFinalServiceListRepository> preFinalServiceListRepositoryProvider,
      Provider<CurrentOrderIdOfEditedServiceInteractor> currentOrderIdOfEditedServiceInteractorProvider,
      Provider<PreFinalSelectedGroupInteractor> preFinalSelectedGroupInteractorProvider) {
    this.selectedPaymentItemsListInteractorProvider = selectedPaymentItemsListInteractorProvider;
    this.clearGroupPaymentCacheExecutorProvider = clearGroupPaymentCacheExecutorProvider;
    this.dataOrderListInteractorProvider = dataOrderListInteractorProvider;
    this.preFinalServiceListRepositoryProvider = preFinalServiceListRepositoryProvider;
    this.currentOrderIdOfEditedServiceInteractorProvider = currentOrderIdOfEditedServiceInteractorProvider;
    this.preFinalSelectedGroupInteractorProvider = preFinalSelectedGroupInteractorProvider;
  }

  @Override
  public PreFinalServiceListFragmentViewModel get() {
    // Each call builds a new view model. Java evaluates the arguments left to right, so an
    // exception from any provider stops everything before the constructor is reached.
    return newInstance(selectedPaymentItemsListInteractorProvider.get(), clearGroupPaymentCacheExecutorProvider.get(), dataOrderListInteractorProvider.get(), preFinalServiceListRepositoryProvider.get(), currentOrderIdOfEditedServiceInteractorProvider.get(), preFinalSelectedGroupInteractorProvider.get());
  }

  /**
   * Static route to the constructor that resolves nothing; it exists so callers can obtain the
   * factory without naming its constructor.
   */
  public static PreFinalServiceListFragmentViewModel_Factory create(
      Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider,
      Provider<ClearGroupPaymentCacheExecutor> clearGroupPaymentCacheExecutorProvider,
      Provider<DataOrderListInteractor> dataOrderListInteractorProvider,
      Provider<PreFinalServiceListRepository> preFinalServiceListRepositoryProvider,
      Provider<CurrentOrderIdOfEditedServiceInteractor> currentOrderIdOfEditedServiceInteractorProvider,
      Provider<PreFinalSelectedGroupInteractor> preFinalSelectedGroupInteractorProvider) {
    return new PreFinalServiceListFragmentViewModel_Factory(selectedPaymentItemsListInteractorProvider, clearGroupPaymentCacheExecutorProvider, dataOrderListInteractorProvider, preFinalServiceListRepositoryProvider, currentOrderIdOfEditedServiceInteractorProvider, preFinalSelectedGroupInteractorProvider);
  }

  /**
   * The arguments go straight to the view model's constructor in the same order, with no checks
   * added here, so code holding ready objects can build the view model without any providers.
   */
  public static PreFinalServiceListFragmentViewModel newInstance(
      SelectedPaymentItemsListInteractor selectedPaymentItemsListInteractor,
      ClearGroupPaymentCacheExecutor clearGroupPaymentCacheExecutor,
      DataOrderListInteractor dataOrderListInteractor,
      PreFinalServiceListRepository preFinalServiceListRepository,
      CurrentOrderIdOfEditedServiceInteractor currentOrderIdOfEditedServiceInteractor,
      PreFinalSelectedGroupInteractor preFinalSelectedGroupInteractor) {
    return new PreFinalServiceListFragmentViewModel(selectedPaymentItemsListInteractor, clearGroupPaymentCacheExecutor, dataOrderListInteractor, preFinalServiceListRepository, currentOrderIdOfEditedServiceInteractor, preFinalSelectedGroupInteractor);
  }
}
