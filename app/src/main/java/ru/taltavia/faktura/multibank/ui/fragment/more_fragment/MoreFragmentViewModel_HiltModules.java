/*
 * Registers MoreFragmentViewModel with Hilt in two modules. BindsModule puts the view model into
 * the ViewModel map under its fully qualified class name. KeyModule contributes the same name to a
 * string set, and the two literals must stay identical so that the set entry and the map key name
 * one class.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MoreFragmentViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation from outside; the outer class only groups the
   * modules.
   */
  private MoreFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragmentViewModel")
    public abstract ViewModel binds(MoreFragmentViewModel vm);

    private BindsModule() {
    }
  }

  @Module
  public static final class KeyModule {
    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragmentViewModel";
    }

    private KeyModule() {
    }
  }
}
