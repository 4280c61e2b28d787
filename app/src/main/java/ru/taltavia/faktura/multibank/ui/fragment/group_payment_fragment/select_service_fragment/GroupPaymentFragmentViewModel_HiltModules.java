/*
 * Registers GroupPaymentFragmentViewModel with the view-model lookup in two parts. BindsModule
 * puts the instance into a map of ViewModel, keyed by its fully qualified class name. KeyModule
 * adds the same name to a set of strings. Both strings must be identical, or the set of known keys
 * and the map would not match.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GroupPaymentFragmentViewModel_HiltModules {
  private GroupPaymentFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragmentViewModel")
    public abstract ViewModel binds(GroupPaymentFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragmentViewModel";
    }
  }
}
