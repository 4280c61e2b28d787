/*
 * Wraps KeyModule.provide for the DeleteGroupBottomSheetDialogViewModel key as a Dagger factory
 * with a single reusable instance and a static shortcut.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeleteGroupBottomSheetDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeleteGroupBottomSheetDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The same lazily created instance comes back on every call, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method raises an exception here, instead of reaching the key set.
    return Preconditions.checkNotNullFromProvides(DeleteGroupBottomSheetDialogViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeleteGroupBottomSheetDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeleteGroupBottomSheetDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
