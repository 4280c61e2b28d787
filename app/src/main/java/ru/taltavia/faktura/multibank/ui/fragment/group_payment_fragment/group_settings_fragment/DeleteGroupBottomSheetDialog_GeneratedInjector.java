/*
 * Declares the injection entry point Hilt uses for a DeleteGroupBottomSheetDialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment;

public interface DeleteGroupBottomSheetDialog_GeneratedInjector {
  void injectDeleteGroupBottomSheetDialog(
      DeleteGroupBottomSheetDialog deleteGroupBottomSheetDialog);
}
