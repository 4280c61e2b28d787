/*
 * Exposes KeyModule.provide() as a Dagger Factory of String through one shared instance. Both
 * get() and the static provide() return the class-name key. checkNotNullFromProvides throws if the
 * module method returns null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutBankFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AboutBankFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AboutBankFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates INSTANCE once, when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final AboutBankFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutBankFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
