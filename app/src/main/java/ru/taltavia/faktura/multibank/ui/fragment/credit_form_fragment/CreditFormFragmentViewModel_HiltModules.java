/*
 * Registers CreditFormFragmentViewModel with Hilt through two Dagger modules. BindsModule adds the
 * view model to a string-keyed ViewModel map, and KeyModule adds the matching key string to a set.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreditFormFragmentViewModel_HiltModules {
  private CreditFormFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is the view model's fully qualified class name and must equal the string that
     * KeyModule.provide() returns. Otherwise the set entry and the map entry would not line up.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragmentViewModel")
    public abstract ViewModel binds(CreditFormFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragmentViewModel";
    }
  }
}
