/*
 * Serves the charge-payment KeyModule string as a Dagger Factory and rejects a null through
 * Preconditions.checkNotNullFromProvides. Because the factory has no state, create always returns
 * the single instance held in InstanceHolder, which is made when that holder class first loads.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargePaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChargePaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChargePaymentFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChargePaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChargePaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
