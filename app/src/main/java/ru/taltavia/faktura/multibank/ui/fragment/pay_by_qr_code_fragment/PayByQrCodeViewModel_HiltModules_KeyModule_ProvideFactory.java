/*
 * Supplies the pay-by-QR view model's key string as a Dagger Factory, and shares one instance of
 * that factory that is created lazily.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayByQrCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PayByQrCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Delegates to the module's static provide() and throws if it returns null, so a null key
    // never reaches the string set.
    return Preconditions.checkNotNullFromProvides(PayByQrCodeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PayByQrCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PayByQrCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
