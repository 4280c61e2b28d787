/*
 * Supplies SimpleTextViewModel's class-name key to Dagger as a Factory of String. get and provide
 * both call KeyModule.provide and run the result through Preconditions.checkNotNullFromProvides,
 * which rejects null. The single factory instance is created lazily by its holder on the first
 * create call.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimpleTextViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SimpleTextViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SimpleTextViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SimpleTextViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SimpleTextViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
