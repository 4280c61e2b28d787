/*
 * Exposes KeyModule's class-name string to Dagger as a Factory of String. Both get and provide
 * call KeyModule.provide and pass its result through Preconditions.checkNotNullFromProvides, which
 * rejects a null from the provides method. One factory instance is shared through a holder that is
 * loaded lazily.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoneyForPaydayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoneyForPaydayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MoneyForPaydayViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MoneyForPaydayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoneyForPaydayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
