package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the NotificationsFragmentViewModel key string; one shared instance serves all
 * callers.
 */
public final class NotificationsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NotificationsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if the module returns null, so no null key enters the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NotificationsFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating INSTANCE until create is first called.
   */
  private static final class InstanceHolder {
    private static final NotificationsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
