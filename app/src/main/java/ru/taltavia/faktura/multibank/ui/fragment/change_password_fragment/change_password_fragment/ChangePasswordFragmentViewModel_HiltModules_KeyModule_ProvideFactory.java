/*
 * Supplies the key string from ChangePasswordFragmentViewModel_HiltModules.KeyModule as a Dagger
 * Factory. Both get() and the static provide() return that string after a null check.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangePasswordFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance is enough. The holder class loads on the
    // first call, which creates the instance lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChangePasswordFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChangePasswordFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangePasswordFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
