/*
 * Registers ChargeSubscriptionViewModel with Hilt through two Dagger modules. KeyModule adds the
 * class's fully qualified name to a set of strings, and BindsModule binds the view model under
 * that same string key in a map of ViewModel bindings. If the key strings diverged, the set entry
 * would point at no binding in the map.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChargeSubscriptionViewModel_HiltModules {
  private ChargeSubscriptionViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionViewModel")
    public abstract ViewModel binds(ChargeSubscriptionViewModel vm);
  }
}
