/*
 * Registers SubscriptionsFragmentViewModel with Hilt through two Dagger modules. KeyModule adds
 * the class's fully qualified name to a set of strings, and BindsModule maps that same name to the
 * view model in a map of ViewModel bindings. The two strings must match exactly, or the key set
 * and the binding map would disagree.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SubscriptionsFragmentViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation; the class only groups the nested modules.
   */
  private SubscriptionsFragmentViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragmentViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragmentViewModel")
    public abstract ViewModel binds(SubscriptionsFragmentViewModel vm);
  }
}
