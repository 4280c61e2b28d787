/*
 * Exposes KeyModule.provide as a Factory of String, letting the dependency graph supply the
 * SubscriptionErrorViewModel key string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one shared stateless instance, created lazily when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(SubscriptionErrorViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubscriptionErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
