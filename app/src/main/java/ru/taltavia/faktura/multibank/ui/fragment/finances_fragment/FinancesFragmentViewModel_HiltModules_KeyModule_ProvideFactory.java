/*
 * Exposes the finances view model's key string as a Factory backed by one shared instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinancesFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FinancesFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Created on the first create call, through the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws an exception if the module returns null.
    return Preconditions.checkNotNullFromProvides(FinancesFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FinancesFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FinancesFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
