/*
 * Exposes the StatementFragmentViewModel key string as a Dagger Factory. It forwards to
 * KeyModule.provide() and fails on a null return via checkNotNullFromProvides.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatementFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StatementFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StatementFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one stateless instance, built when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final StatementFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StatementFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
