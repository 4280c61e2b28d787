/*
 * Declares the fragment-component entry point through which QrScannerFragment receives its
 * injected members.
 */
package ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface QrScannerFragment_GeneratedInjector {
  void injectQrScannerFragment(QrScannerFragment qrScannerFragment);
}
