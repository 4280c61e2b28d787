/*
 * Builds QrScannerFragmentViewModel instances for Dagger from a single provider of
 * ShowQrScannerLoaderInteractor. get fetches the interactor and passes it to newInstance, which
 * calls the view model's constructor, and create is the static way to make the factory.
 */
package ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.qr_scanner.ShowQrScannerLoaderInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QrScannerFragmentViewModel_Factory implements Factory<QrScannerFragmentViewModel> {
  private final Provider<ShowQrScannerLoaderInteractor> showQrScannerLoaderInteractorProvider;

  public QrScannerFragmentViewModel_Factory(
      Provider<ShowQrScannerLoaderInteractor> showQrScannerLoaderInteractorProvider) {
    this.showQrScannerLoaderInteractorProvider = showQrScannerLoaderInteractorProvider;
  }

  @Override
  public QrScannerFragmentViewModel get() {
    // The provider is asked on every get, so the interactor is new or shared according to how it
    // is bound elsewhere.
    return newInstance(showQrScannerLoaderInteractorProvider.get());
  }

  public static QrScannerFragmentViewModel_Factory create(
      Provider<ShowQrScannerLoaderInteractor> showQrScannerLoaderInteractorProvider) {
    return new QrScannerFragmentViewModel_Factory(showQrScannerLoaderInteractorProvider);
  }

  public static QrScannerFragmentViewModel newInstance(
      ShowQrScannerLoaderInteractor showQrScannerLoaderInteractor) {
    return new QrScannerFragmentViewModel(showQrScannerLoaderInteractor);
  }
}
