/*
 * Registers ChangePasswordFragmentViewModel with Hilt through two Dagger modules. BindsModule puts
 * the view model into a map of ViewModel entries keyed by a string, and KeyModule adds that same
 * string to a set of keys.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangePasswordFragmentViewModel_HiltModules {
  private ChangePasswordFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the view model's fully qualified class name. It must stay identical to the
     * string that KeyModule.provide() returns, or the set entry and the map entry would no longer
     * match.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragmentViewModel")
    public abstract ViewModel binds(ChangePasswordFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragmentViewModel";
    }
  }
}
