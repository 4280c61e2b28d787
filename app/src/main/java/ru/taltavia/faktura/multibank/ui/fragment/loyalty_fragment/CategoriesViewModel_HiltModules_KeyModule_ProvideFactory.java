package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the CategoriesViewModel key string; one shared instance serves all
 * callers.
 */
public final class CategoriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CategoriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if the module returns null, so no null key enters the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CategoriesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating INSTANCE until create is first called.
   */
  private static final class InstanceHolder {
    private static final CategoriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
