/*
 * Exposes the GroupColorFragmentViewModel key string as a Dagger factory, forwarding to
 * KeyModule.provide through one shared factory instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupColorFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupColorFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder idiom defers creating the instance until create() is first called and reuses it
    // afterward.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null from the module method at once, with an error that points at the providing
    // method.
    return Preconditions.checkNotNullFromProvides(GroupColorFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GroupColorFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupColorFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
