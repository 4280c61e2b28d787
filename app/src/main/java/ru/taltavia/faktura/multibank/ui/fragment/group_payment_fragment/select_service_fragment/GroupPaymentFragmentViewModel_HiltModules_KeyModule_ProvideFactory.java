/*
 * Dagger factory that supplies the String key from
 * GroupPaymentFragmentViewModel_HiltModules.KeyModule. get() delegates to the static provide(),
 * which wraps the module call in a non-null check, and create() returns one shared instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupPaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupPaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GroupPaymentFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class builds the shared instance lazily, the first time create() reads INSTANCE,
   * through JVM class initialisation.
   */
  private static final class InstanceHolder {
    private static final GroupPaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupPaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
