/*
 * Wraps KeyModule.provide() in a Dagger Factory of String, so the view model's key can be supplied
 * wherever the graph asks for it. One shared instance serves every caller because the factory
 * holds no state.
 */
package ru.taltavia.faktura.multibank.ui.activity.base_activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseActivityHiltViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BaseActivityHiltViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never gets
    // into the set.
    return Preconditions.checkNotNullFromProvides(BaseActivityHiltViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded only on the first create() call, which gives lazy, thread-safe
   * creation of the single instance.
   */
  private static final class InstanceHolder {
    private static final BaseActivityHiltViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseActivityHiltViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
