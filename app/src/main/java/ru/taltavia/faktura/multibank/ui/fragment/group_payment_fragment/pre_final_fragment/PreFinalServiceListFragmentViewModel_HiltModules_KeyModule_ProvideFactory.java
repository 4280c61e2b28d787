/*
 * Supplies the view model's key string through Dagger's Factory interface. get() and the static
 * provide() both return KeyModule.provide(), and checkNotNullFromProvides rejects a null result.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreFinalServiceListFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PreFinalServiceListFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PreFinalServiceListFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory has no fields, so one instance can be shared. This holder class creates it the
   * first time create() touches it.
   */
  private static final class InstanceHolder {
    private static final PreFinalServiceListFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreFinalServiceListFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
