/*
 * Serves the GroupSettingsFragmentViewModel key string as a Dagger factory by delegating to
 * KeyModule.provide, through one shared instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory keeps no per-call state, so one lazily created instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Guards against a null from the providing method before the key reaches Dagger's set.
    return Preconditions.checkNotNullFromProvides(GroupSettingsFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GroupSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
