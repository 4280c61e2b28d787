/*
 * Registers FinancesFragmentViewModel with Hilt's view model lookup. KeyModule adds the class name
 * to a string set, and BindsModule binds the view model into a ViewModel map under that same
 * string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FinancesFragmentViewModel_HiltModules {
  private FinancesFragmentViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.FinancesFragmentViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string from KeyModule.provide must stay identical for the two entries to
     * match.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.FinancesFragmentViewModel")
    public abstract ViewModel binds(FinancesFragmentViewModel vm);
  }
}
