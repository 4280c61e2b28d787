/*
 * Dagger factory that builds ClearLiveDataCacheInteractor from five injected providers. The
 * constructor and create only store the providers. Nothing is resolved until get, which takes one
 * value from each provider and passes them to newInstance. Each get call therefore constructs a
 * new interactor. Whether its five dependencies are new objects or shared ones depends on how the
 * providers are scoped. newInstance builds the interactor directly from values the caller already
 * has, without going through any provider.
 */
package ru.taltavia.faktura.multibank.executor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.bbo.PermalinkInteractor;
import ru.taltavia.faktura.multibank.storage.change_password.BankSecurityPolicyInteractor;
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.PayProductSelectedFromFinanceInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductInteractor;

public final class ClearLiveDataCacheInteractor_Factory implements Factory<ClearLiveDataCacheInteractor> {
  /**
   * The providers are held as they are and asked for values only inside get, so building the
   * factory never creates any dependency.
   */
  private final Provider<BankSecurityPolicyInteractor> bankSecurityPolicyInteractorProvider;

  private final Provider<PayProductSelectedFromFinanceInteractor> payProductSelectedFromFinanceInteractorProvider;

  private final Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider;

  private final Provider<PermalinkInteractor> permalinkInteractorProvider;

  private final Provider<SelectedProductInteractor> selectedProductInteractorProvider;

  public ClearLiveDataCacheInteractor_Factory(
      Provider<BankSecurityPolicyInteractor> bankSecurityPolicyInteractorProvider,
      Provider<PayProductSelectedFromFinanceInteractor> payProductSelectedFromFinanceInteractorProvider,
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<PermalinkInteractor> permalinkInteractorProvider,
      Provider<SelectedProductInteractor> selectedProductInteractorProvider) {
    this.bankSecurityPolicyInteractorProvider = bankSecurityPolicyInteractorProvider;
    this.payProductSelectedFromFinanceInteractorProvider = payProductSelectedFromFinanceInteractorProvider;
    this.frameCallPointsListInteractorProvider = frameCallPointsListInteractorProvider;
    this.permalinkInteractorProvider = permalinkInteractorProvider;
    this.selectedProductInteractorProvider = selectedProductInteractorProvider;
  }

  /**
   * The providers are called in constructor-argument order: bank security policy, pay product
   * selected from finance, frame call points list, permalink, then selected product. Each call
   * yields a separately constructed interactor.
   */
  @Override
  public ClearLiveDataCacheInteractor get() {
    return newInstance(bankSecurityPolicyInteractorProvider.get(), payProductSelectedFromFinanceInteractorProvider.get(), frameCallPointsListInteractorProvider.get(), permalinkInteractorProvider.get(), selectedProductInteractorProvider.get());
  }

  /**
   * Only wraps the providers in a new factory. The arguments must keep the same order as the
   * constructor, because all five are passed by position.
   */
  public static ClearLiveDataCacheInteractor_Factory create(
      Provider<BankSecurityPolicyInteractor> bankSecurityPolicyInteractorProvider,
      Provider<PayProductSelectedFromFinanceInteractor> payProductSelectedFromFinanceInteractorProvider,
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<PermalinkInteractor> permalinkInteractorProvider,
      Provider<SelectedProductInteractor> selectedProductInteractorProvider) {
    return new ClearLiveDataCacheInteractor_Factory(bankSecurityPolicyInteractorProvider, payProductSelectedFromFinanceInteractorProvider, frameCallPointsListInteractorProvider, permalinkInteractorProvider, selectedProductInteractorProvider);
  }

  /**
   * Makes the interactor from ready dependency values passed in the same order as its constructor.
   * It is the single place where the interactor is constructed, and get also uses it.
   */
  public static ClearLiveDataCacheInteractor newInstance(
      BankSecurityPolicyInteractor bankSecurityPolicyInteractor,
      PayProductSelectedFromFinanceInteractor payProductSelectedFromFinanceInteractor,
      FrameCallPointsListInteractor frameCallPointsListInteractor,
      PermalinkInteractor permalinkInteractor, SelectedProductInteractor selectedProductInteractor) {
    return new ClearLiveDataCacheInteractor(bankSecurityPolicyInteractor, payProductSelectedFromFinanceInteractor, frameCallPointsListInteractor, permalinkInteractor, selectedProductInteractor);
  }
}
