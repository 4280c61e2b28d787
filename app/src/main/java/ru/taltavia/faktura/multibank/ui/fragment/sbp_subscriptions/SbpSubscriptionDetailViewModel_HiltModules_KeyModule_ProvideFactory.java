/*
 * Exposes KeyModule.provide as a Factory of String, letting the dependency graph supply the
 * SbpSubscriptionDetailViewModel key string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SbpSubscriptionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SbpSubscriptionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one shared stateless instance, which is created lazily when InstanceHolder is
    // first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null instead of the key.
    return Preconditions.checkNotNullFromProvides(SbpSubscriptionDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SbpSubscriptionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SbpSubscriptionDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
