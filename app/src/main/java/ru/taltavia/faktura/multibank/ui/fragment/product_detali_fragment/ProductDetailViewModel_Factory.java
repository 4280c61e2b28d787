/*
 * Builds ProductDetailViewModel objects for Dagger from seven providers: six interactors covering
 * the selected product, its action list, settings list, card info, frame call points and
 * pay-from-finance selection, plus a frame call point repository. The providers are fixed when the
 * factory is built. Each get() call pulls one value from every provider, left to right, and passes
 * them to newInstance, which calls the view model constructor in the same order. create() is how
 * the graph builds the factory, and newInstance lets callers that already hold the dependencies
 * skip the providers.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.frame_call_point.FrameCallPointRepository;
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.PayProductSelectedFromFinanceInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductActionListInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductCardInfoInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductSettingsListInteractor;

public final class ProductDetailViewModel_Factory implements Factory<ProductDetailViewModel> {
  /**
   * Each field holds a provider rather than its value, so no dependency is created until get()
   * runs. Whether a given get() returns a fresh or shared object depends on how the component
   * scopes that binding.
   */
  private final Provider<PayProductSelectedFromFinanceInteractor> payProductSelectedFromFinanceInteractorProvider;

  private final Provider<SelectedProductActionListInteractor> selectedProductActionListInteractorProvider;

  private final Provider<SelectedProductSettingsListInteractor> selectedProductSettingsListInteractorProvider;

  private final Provider<SelectedProductCardInfoInteractor> selectedProductCardInfoInteractorProvider;

  private final Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider;

  private final Provider<SelectedProductInteractor> selectedProductInteractorProvider;

  private final Provider<FrameCallPointRepository> frameCallPointRepositoryProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no dependencies.
   * Nothing is null-checked here, so a null provider only fails when get() calls it.
   */
  public ProductDetailViewModel_Factory(
      Provider<PayProductSelectedFromFinanceInteractor> payProductSelectedFromFinanceInteractorProvider,
      Provider<SelectedProductActionListInteractor> selectedProductActionListInteractorProvider,
      Provider<SelectedProductSettingsListInteractor> selectedProductSettingsListInteractorProvider,
      Provider<SelectedProductCardInfoInteractor> selectedProductCardInfoInteractorProvider,
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<SelectedProductInteractor> selectedProductInteractorProvider,
      Provider<FrameCallPointRepository> frameCallPointRepositoryProvider) {
    this.payProductSelectedFromFinanceInteractorProvider = payProductSelectedFromFinanceInteractorProvider;
    this.selectedProductActionListInteractorProvider = selectedProductActionListInteractorProvider;
    this.selectedProductSettingsListInteractorProvider = selectedProductSettingsListInteractorProvider;
    this.selectedProductCardInfoInteractorProvider = selectedProductCardInfoInteractorProvider;
    this.frameCallPointsListInteractorProvider = frameCallPointsListInteractorProvider;
    this.selectedProductInteractorProvider = selectedProductInteractorProvider;
    this.frameCallPointRepositoryProvider = frameCallPointRepositoryProvider;
  }

  @Override
  public ProductDetailViewModel get() {
    // Resolves all seven dependencies on every call and always returns a new view model. Any reuse
    // of a single view model must therefore come from whoever calls get().
    return newInstance(payProductSelectedFromFinanceInteractorProvider.get(), selectedProductActionListInteractorProvider.get(), selectedProductSettingsListInteractorProvider.get(), selectedProductCardInfoInteractorProvider.get(), frameCallPointsListInteractorProvider.get(), selectedProductInteractorProvider.get(), frameCallPointRepositoryProvider.get());
  }

  /**
   * Static entry used when wiring the graph; it only wraps the providers and resolves nothing.
   */
  public static ProductDetailViewModel_Factory create(
      Provider<PayProductSelectedFromFinanceInteractor> payProductSelectedFromFinanceInteractorProvider,
      Provider<SelectedProductActionListInteractor> selectedProductActionListInteractorProvider,
      Provider<SelectedProductSettingsListInteractor> selectedProductSettingsListInteractorProvider,
      Provider<SelectedProductCardInfoInteractor> selectedProductCardInfoInteractorProvider,
      Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider,
      Provider<SelectedProductInteractor> selectedProductInteractorProvider,
      Provider<FrameCallPointRepository> frameCallPointRepositoryProvider) {
    return new ProductDetailViewModel_Factory(payProductSelectedFromFinanceInteractorProvider, selectedProductActionListInteractorProvider, selectedProductSettingsListInteractorProvider, selectedProductCardInfoInteractorProvider, frameCallPointsListInteractorProvider, selectedProductInteractorProvider, frameCallPointRepositoryProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, so get() and callers that already hold
   * them share one construction path. Arguments go straight through in constructor order, with no
   * null checks here.
   */
  public static ProductDetailViewModel newInstance(
      PayProductSelectedFromFinanceInteractor payProductSelectedFromFinanceInteractor,
      SelectedProductActionListInteractor selectedProductActionListInteractor,
      SelectedProductSettingsListInteractor selectedProductSettingsListInteractor,
      SelectedProductCardInfoInteractor selectedProductCardInfoInteractor,
      FrameCallPointsListInteractor frameCallPointsListInteractor,
      SelectedProductInteractor selectedProductInteractor,
      FrameCallPointRepository frameCallPointRepository) {
    return new ProductDetailViewModel(payProductSelectedFromFinanceInteractor, selectedProductActionListInteractor, selectedProductSettingsListInteractor, selectedProductCardInfoInteractor, frameCallPointsListInteractor, selectedProductInteractor, frameCallPointRepository);
  }
}
