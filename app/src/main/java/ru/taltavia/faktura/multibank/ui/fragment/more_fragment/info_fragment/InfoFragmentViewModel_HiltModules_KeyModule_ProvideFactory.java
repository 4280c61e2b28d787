/*
 * Wraps KeyModule.provide() as a Dagger Factory of String with one shared instance. Both get() and
 * provide() return the InfoFragmentViewModel class-name key and throw if the module method returns
 * null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfoFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InfoFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InfoFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Built once by the JVM on the first create() call.
   */
  private static final class InstanceHolder {
    private static final InfoFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InfoFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
