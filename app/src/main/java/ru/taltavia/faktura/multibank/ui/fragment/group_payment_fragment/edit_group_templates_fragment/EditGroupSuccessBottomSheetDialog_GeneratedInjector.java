/*
 * Declares the single method through which Hilt injects fields into an
 * EditGroupSuccessBottomSheetDialog instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment;

public interface EditGroupSuccessBottomSheetDialog_GeneratedInjector {
  void injectEditGroupSuccessBottomSheetDialog(
      EditGroupSuccessBottomSheetDialog editGroupSuccessBottomSheetDialog);
}
