/*
 * Wraps KeyModule.provide as a Factory of String. create hands back the single instance kept in
 * the holder class, which is built on first use, and get delegates to provide.
 */
package ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QrScannerFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QrScannerFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method makes this call throw instead of passing null into the set.
    return Preconditions.checkNotNullFromProvides(QrScannerFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final QrScannerFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QrScannerFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
