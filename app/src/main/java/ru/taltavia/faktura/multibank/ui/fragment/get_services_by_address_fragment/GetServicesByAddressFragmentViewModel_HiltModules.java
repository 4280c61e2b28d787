/*
 * Registers GetServicesByAddressFragmentViewModel with Hilt. KeyModule adds the view model's fully
 * qualified class name to a set of strings. BindsModule puts the view model into a ViewModel map
 * under that same string, so the two keys must stay identical.
 */
package ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GetServicesByAddressFragmentViewModel_HiltModules {
  private GetServicesByAddressFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragmentViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragmentViewModel")
    public abstract ViewModel binds(GetServicesByAddressFragmentViewModel vm);
  }
}
