/*
 * Wraps KeyModule.provide() as a Dagger Factory of String with one shared instance. Both get() and
 * provide() return the PartnersFragmentViewModel class-name key and throw if the module method
 * returns null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PartnersFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PartnersFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PartnersFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Created once by the JVM when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final PartnersFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PartnersFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
