package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the FreeDocDetailNewViewModel key string; one shared instance serves all
 * callers.
 */
public final class FreeDocDetailNewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FreeDocDetailNewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if the module returns null, so no null key enters the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FreeDocDetailNewViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating INSTANCE until create is first called.
   */
  private static final class InstanceHolder {
    private static final FreeDocDetailNewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FreeDocDetailNewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
