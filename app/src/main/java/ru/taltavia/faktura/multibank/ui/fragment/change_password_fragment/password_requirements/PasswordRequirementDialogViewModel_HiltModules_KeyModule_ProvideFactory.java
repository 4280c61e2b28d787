/*
 * Exposes the key string from PasswordRequirementDialogViewModel_HiltModules.KeyModule as a Dagger
 * Factory. get() and provide() both return that string once it has passed a null check.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordRequirementDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PasswordRequirementDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns a single shared instance, because the factory keeps no fields. The holder class
    // defers creating that instance until the first call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PasswordRequirementDialogViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PasswordRequirementDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordRequirementDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
