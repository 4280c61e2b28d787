/*
 * Supplies the view model's key string to Dagger by delegating to KeyModule.provide. The string is
 * reachable both through a Factory instance and through a static method.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditTemplatesGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditTemplatesGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, which the holder class creates lazily the first time it is
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null, rather than passing a null key into the set.
    return Preconditions.checkNotNullFromProvides(EditTemplatesGroupFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditTemplatesGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditTemplatesGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
