/*
 * Exposes KeyModule.provide as a Factory of String, so the SbpSettingsViewModel key string can be
 * supplied through the dependency graph.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SbpSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SbpSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One stateless instance is shared; it is created when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(SbpSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SbpSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SbpSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
