/*
 * Dagger factory that builds PayByQrCodeViewModel from three interactor providers. create wraps
 * the providers, and get asks each provider for a value on every call and passes them to
 * newInstance, which calls the constructor directly. The constructor arguments follow the same
 * order as the fields: the decoding-completed interactor, then the QR code interactor, then the
 * loader interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.qr_scanner.DecodingCompletedInteractor;
import ru.taltavia.faktura.multibank.storage.qr_scanner.QRCodeInteractor;
import ru.taltavia.faktura.multibank.storage.qr_scanner.ShowQrScannerLoaderInteractor;

@SuppressWarnings("unchecked")
public final class PayByQrCodeViewModel_Factory implements Factory<PayByQrCodeViewModel> {
  /**
   * Providers are kept rather than values, so each get call can receive a different instance,
   * depending on each provider's scope.
   */
  private final Provider<DecodingCompletedInteractor> decodingCompletedInteractorProvider;

  private final Provider<QRCodeInteractor> qrCodeInteractorProvider;

  private final Provider<ShowQrScannerLoaderInteractor> showQrScannerLoaderInteractorProvider;

  public PayByQrCodeViewModel_Factory(
      Provider<DecodingCompletedInteractor> decodingCompletedInteractorProvider,
      Provider<QRCodeInteractor> qrCodeInteractorProvider,
      Provider<ShowQrScannerLoaderInteractor> showQrScannerLoaderInteractorProvider) {
    this.decodingCompletedInteractorProvider = decodingCompletedInteractorProvider;
    this.qrCodeInteractorProvider = qrCodeInteractorProvider;
    this.showQrScannerLoaderInteractorProvider = showQrScannerLoaderInteractorProvider;
  }

  @Override
  public PayByQrCodeViewModel get() {
    // Calls the three providers in argument order, so a provider that fails stops creation before
    // the constructor runs.
    return newInstance(decodingCompletedInteractorProvider.get(), qrCodeInteractorProvider.get(), showQrScannerLoaderInteractorProvider.get());
  }

  public static PayByQrCodeViewModel_Factory create(
      Provider<DecodingCompletedInteractor> decodingCompletedInteractorProvider,
      Provider<QRCodeInteractor> qrCodeInteractorProvider,
      Provider<ShowQrScannerLoaderInteractor> showQrScannerLoaderInteractorProvider) {
    return new PayByQrCodeViewModel_Factory(decodingCompletedInteractorProvider, qrCodeInteractorProvider, showQrScannerLoaderInteractorProvider);
  }

  /**
   * Usable without providers when the interactors are already at hand.
   */
  public static PayByQrCodeViewModel newInstance(DecodingCompletedInteractor decodingCompletedInteractor,
      QRCodeInteractor qrCodeInteractor, ShowQrScannerLoaderInteractor showQrScannerLoaderInteractor) {
    return new PayByQrCodeViewModel(decodingCompletedInteractor, qrCodeInteractor, showQrScannerLoaderInteractor);
  }
}
