/*
 * Registers MoneyForPaydayViewModel with Hilt in two modules. BindsModule puts the view model into
 * a map of ViewModel bindings keyed by its fully qualified class name. KeyModule adds the same
 * name to a set of strings, and the two literals must stay identical so that the set entry and the
 * map key name one class.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MoneyForPaydayViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation from outside; the outer class only groups the two
   * modules.
   */
  private MoneyForPaydayViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayViewModel")
    public abstract ViewModel binds(MoneyForPaydayViewModel vm);

    private BindsModule() {
    }
  }

  @Module
  public static final class KeyModule {
    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayViewModel";
    }

    private KeyModule() {
    }
  }
}
