/*
 * Supplies the filter view model's key string to the injection graph as a Factory, through one
 * shared stateless instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.filter_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class delays creating the single instance until create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(FilterFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
