/*
 * Declares the method that injects dependencies into an SbpSettingsBottomSheetDialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

public interface SbpSettingsBottomSheetDialog_GeneratedInjector {
  void injectSbpSettingsBottomSheetDialog(SbpSettingsBottomSheetDialog dialog);
}
