/*
 * Makes ChargePaymentFragmentViewModel known to Hilt through two Dagger modules. KeyModule adds
 * the class's fully qualified name to a set of strings, and BindsModule maps that name to the view
 * model in a map of ViewModel bindings. The key string appears twice, and both copies must stay
 * identical.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChargePaymentFragmentViewModel_HiltModules {
  private ChargePaymentFragmentViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragmentViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragmentViewModel")
    public abstract ViewModel binds(ChargePaymentFragmentViewModel vm);
  }
}
