/*
 * Registers FilterFragmentViewModel with Hilt's view model lookup. KeyModule adds the class name
 * to a string set, and BindsModule maps that same string to the view model as a ViewModel.
 */
package ru.taltavia.faktura.multibank.ui.fragment.filter_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FilterFragmentViewModel_HiltModules {
  private FilterFragmentViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.filter_fragment.FilterFragmentViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string returned by KeyModule.provide, or the set entry and the
     * map entry would not match.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.filter_fragment.FilterFragmentViewModel")
    public abstract ViewModel binds(FilterFragmentViewModel vm);
  }
}
