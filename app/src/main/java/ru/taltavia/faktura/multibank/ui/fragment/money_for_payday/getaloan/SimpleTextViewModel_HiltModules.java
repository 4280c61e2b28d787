/*
 * Registers SimpleTextViewModel with Hilt in two modules. BindsModule puts the view model into the
 * ViewModel map under its fully qualified class name. KeyModule adds that same name to a string
 * set, and both literals must match exactly so that the set entry and the map key refer to one
 * class.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SimpleTextViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation from outside; the outer class only groups the
   * modules.
   */
  private SimpleTextViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.SimpleTextViewModel")
    public abstract ViewModel binds(SimpleTextViewModel vm);

    private BindsModule() {
    }
  }

  @Module
  public static final class KeyModule {
    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.SimpleTextViewModel";
    }

    private KeyModule() {
    }
  }
}
