/*
 * Declares the single method Hilt uses to inject fields into a DeleteGroupSuccessBottomSheetDialog
 * instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment;

public interface DeleteGroupSuccessBottomSheetDialog_GeneratedInjector {
  void injectDeleteGroupSuccessBottomSheetDialog(
      DeleteGroupSuccessBottomSheetDialog deleteGroupSuccessBottomSheetDialog);
}
