/*
 * Hands MoreFragmentViewModel's class-name key to Dagger as a Factory of String. get and provide
 * both call KeyModule.provide and pass the result through Preconditions.checkNotNullFromProvides,
 * which rejects null. One factory instance is shared and is built lazily by its holder.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoreFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MoreFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MoreFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoreFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
