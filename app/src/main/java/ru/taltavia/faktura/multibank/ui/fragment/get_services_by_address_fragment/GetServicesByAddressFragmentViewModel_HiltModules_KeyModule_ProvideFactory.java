/*
 * Dagger factory for the KeyModule key string. create returns one shared instance held in a lazily
 * initialised holder class, and provide checks that the module's string is not null before
 * returning it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GetServicesByAddressFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GetServicesByAddressFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GetServicesByAddressFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GetServicesByAddressFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GetServicesByAddressFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
