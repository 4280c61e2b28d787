/*
 * Serves the charges-list KeyModule string as a Dagger Factory, passing it through
 * Preconditions.checkNotNullFromProvides so that a null fails at once. The factory has no fields,
 * so create returns the one instance held in InstanceHolder, which is built lazily when that class
 * first loads.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargeSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChargeSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChargeSubscriptionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChargeSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChargeSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
