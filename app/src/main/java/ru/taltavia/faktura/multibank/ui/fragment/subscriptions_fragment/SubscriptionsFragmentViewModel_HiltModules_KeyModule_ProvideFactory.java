/*
 * Serves the KeyModule string as a Dagger Factory by calling KeyModule.provide and rejecting a
 * null result through Preconditions.checkNotNullFromProvides. The factory holds no state, so
 * create hands out one shared instance from InstanceHolder, which is built when that nested class
 * is first loaded.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SubscriptionsFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubscriptionsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
