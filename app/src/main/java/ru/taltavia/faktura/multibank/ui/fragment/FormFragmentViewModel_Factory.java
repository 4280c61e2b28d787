/*
 * Builds FormFragmentViewModel instances for Dagger by holding one Provider per constructor
 * dependency and resolving them only when get() is called. create wraps the eleven providers into
 * a factory. get pulls one value from each provider in a fixed order and hands them to
 * newInstance, which calls the view model constructor directly. Whether a call to get receives
 * fresh interactors or shared ones depends on how each provider is scoped, not on this class. The
 * parameter order in the constructor, create and newInstance must match the FormFragmentViewModel
 * constructor, because values are passed by position.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.executor.group_payment.ClearGroupPaymentCacheExecutor;
import ru.taltavia.faktura.multibank.storage.group_payment.CurrentNumberOfSelectedServiceInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.CurrentOrderIdOfEditedServiceInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.FirstServiceRequestInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.GroupPaymentStateInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor;
import ru.taltavia.faktura.multibank.storage.qr_scanner.DecodingCompletedInteractor;
import ru.taltavia.faktura.multibank.storage.qr_scanner.QRCodeInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.PayProductSelectedFromFinanceInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PreFinalSelectedGroupInteractor;

/**
 * Silences unchecked, raw-type, cast and Kotlin-internal access warnings for the whole class, so a
 * real type mismatch introduced here would not be reported as a warning.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class FormFragmentViewModel_Factory implements Factory<FormFragmentViewModel> {
    // Each provider field is only stored, and nothing is obtained from it until get() runs, so
    // building the factory builds no interactor.
    private final Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider;

    private final Provider<CurrentNumberOfSelectedServiceInteractor> currentNumberOfSelectedServiceInteractorProvider;

    private final Provider<CurrentOrderIdOfEditedServiceInteractor> currentOrderIdOfEditedServiceInteractorProvider;

    // Unlike the other fields, this provider yields an executor rather than an interactor, but it
    // is resolved and passed in exactly the same way.
    private final Provider<ClearGroupPaymentCacheExecutor> clearGroupPaymentCacheExecutorProvider;

    private final Provider<PreFinalSelectedGroupInteractor> preFinalSelectedGroupInteractorProvider;

    private final Provider<PayProductSelectedFromFinanceInteractor> payProductSelectedFromFinanceInteractorProvider;

    // Both QR scanner dependencies are fourth-from-last and third-from-last in the argument list,
    // and newInstance expects them in that order.
    private final Provider<DecodingCompletedInteractor> decodingCompletedInteractorProvider;

    private final Provider<QRCodeInteractor> qrCodeInteractorProvider;

    private final Provider<SelectedProductInteractor> selectedProductInteractorProvider;

    // The last two providers are passed as the final two constructor arguments, in this order.
    private final Provider<FirstServiceRequestInteractor> firstServiceRequestInteractorProvider;

    private final Provider<GroupPaymentStateInteractor> groupPaymentStateInteractorProvider;

    // Only stores the providers and calls none of them, so a dependency that cannot be built fails
    // at get() rather than here.
    public FormFragmentViewModel_Factory(
            Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider,
            Provider<CurrentNumberOfSelectedServiceInteractor> currentNumberOfSelectedServiceInteractorProvider,
            Provider<CurrentOrderIdOfEditedServiceInteractor> currentOrderIdOfEditedServiceInteractorProvider,
            Provider<ClearGroupPaymentCacheExecutor> clearGroupPaymentCacheExecutorProvider,
            Provider<PreFinalSelectedGroupInteractor> preFinalSelectedGroupInteractorProvider,
            Provider<PayProductSelectedFromFinanceInteractor> payProductSelectedFromFinanceInteractorProvider,
            Provider<DecodingCompletedInteractor> decodingCompletedInteractorProvider,
            Provider<QRCodeInteractor> qrCodeInteractorProvider,
            Provider<SelectedProductInteractor> selectedProductInteractorProvider,
            Provider<FirstServiceRequestInteractor> firstServiceRequestInteractorProvider,
            Provider<GroupPaymentStateInteractor> groupPaymentStateInteractorProvider) {
        // Each field takes the parameter of the same name; every Provider has a distinct type
        // argument, so swapping two assignments would not compile.
        this.selectedPaymentItemsListInteractorProvider = selectedPaymentItemsListInteractorProvider;
        this.currentNumberOfSelectedServiceInteractorProvider = currentNumberOfSelectedServiceInteractorProvider;
        this.currentOrderIdOfEditedServiceInteractorProvider = currentOrderIdOfEditedServiceInteractorProvider;
        this.clearGroupPaymentCacheExecutorProvider = clearGroupPaymentCacheExecutorProvider;
        this.preFinalSelectedGroupInteractorProvider = preFinalSelectedGroupInteractorProvider;
        this.payProductSelectedFromFinanceInteractorProvider = payProductSelectedFromFinanceInteractorProvider;
        this.decodingCompletedInteractorProvider = decodingCompletedInteractorProvider;
        this.qrCodeInteractorProvider = qrCodeInteractorProvider;
        this.selectedProductInteractorProvider = selectedProductInteractorProvider;
        this.firstServiceRequestInteractorProvider = firstServiceRequestInteractorProvider;
        this.groupPaymentStateInteractorProvider = groupPaymentStateInteractorProvider;
    }

    // Called by Dagger each time a FormFragmentViewModel is needed.
    @Override
    public FormFragmentViewModel get() {
        // Java evaluates these arguments left to right, so providers are called in declaration
        // order and an exception from any one stops construction before the view model exists.
        return newInstance(selectedPaymentItemsListInteractorProvider.get(), currentNumberOfSelectedServiceInteractorProvider.get(), currentOrderIdOfEditedServiceInteractorProvider.get(), clearGroupPaymentCacheExecutorProvider.get(), preFinalSelectedGroupInteractorProvider.get(), payProductSelectedFromFinanceInteractorProvider.get(), decodingCompletedInteractorProvider.get(), qrCodeInteractorProvider.get(), selectedProductInteractorProvider.get(), firstServiceRequestInteractorProvider.get(), groupPaymentStateInteractorProvider.get());
    }

    // Static equivalent of the constructor with no caching, so two calls return two independent
    // factories over the same providers.
    public static FormFragmentViewModel_Factory create(
            Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider,
            Provider<CurrentNumberOfSelectedServiceInteractor> currentNumberOfSelectedServiceInteractorProvider,
            Provider<CurrentOrderIdOfEditedServiceInteractor> currentOrderIdOfEditedServiceInteractorProvider,
            Provider<ClearGroupPaymentCacheExecutor> clearGroupPaymentCacheExecutorProvider,
            Provider<PreFinalSelectedGroupInteractor> preFinalSelectedGroupInteractorProvider,
            Provider<PayProductSelectedFromFinanceInteractor> payProductSelectedFromFinanceInteractorProvider,
            Provider<DecodingCompletedInteractor> decodingCompletedInteractorProvider,
            Provider<QRCodeInteractor> qrCodeInteractorProvider,
            Provider<SelectedProductInteractor> selectedProductInteractorProvider,
            Provider<FirstServiceRequestInteractor> firstServiceRequestInteractorProvider,
            Provider<GroupPaymentStateInteractor> groupPaymentStateInteractorProvider) {
        // Passes the providers through in the same order as the parameter list.
        return new FormFragmentViewModel_Factory(selectedPaymentItemsListInteractorProvider, currentNumberOfSelectedServiceInteractorProvider, currentOrderIdOfEditedServiceInteractorProvider, clearGroupPaymentCacheExecutorProvider, preFinalSelectedGroupInteractorProvider, payProductSelectedFromFinanceInteractorProvider, decodingCompletedInteractorProvider, qrCodeInteractorProvider, selectedProductInteractorProvider, firstServiceRequestInteractorProvider, groupPaymentStateInteractorProvider);
    }

    // Builds the view model from already resolved dependencies, bypassing the providers, for
    // callers that already hold the instances; no null check is made on any argument here.
    public static FormFragmentViewModel newInstance(
            SelectedPaymentItemsListInteractor selectedPaymentItemsListInteractor,
            CurrentNumberOfSelectedServiceInteractor currentNumberOfSelectedServiceInteractor,
            CurrentOrderIdOfEditedServiceInteractor currentOrderIdOfEditedServiceInteractor,
            ClearGroupPaymentCacheExecutor clearGroupPaymentCacheExecutor,
            PreFinalSelectedGroupInteractor preFinalSelectedGroupInteractor,
            PayProductSelectedFromFinanceInteractor payProductSelectedFromFinanceInteractor,
            DecodingCompletedInteractor decodingCompletedInteractor,
            QRCodeInteractor qrCodeInteractor,
            SelectedProductInteractor selectedProductInteractor,
            FirstServiceRequestInteractor firstServiceRequestInteractor,
            GroupPaymentStateInteractor groupPaymentStateInteractor) {
        // Arguments are forwarded positionally, so the parameter order of this method has to
        // follow the view model constructor.
        return new FormFragmentViewModel(selectedPaymentItemsListInteractor, currentNumberOfSelectedServiceInteractor, currentOrderIdOfEditedServiceInteractor, clearGroupPaymentCacheExecutor, preFinalSelectedGroupInteractor, payProductSelectedFromFinanceInteractor, decodingCompletedInteractor, qrCodeInteractor, selectedProductInteractor, firstServiceRequestInteractor, groupPaymentStateInteractor);
    }
}
