/*
 * Registers AboutBankFragmentViewModel for Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the instance into a map of ViewModel keyed by its class name, and KeyModule
 * adds the same name to a string set.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AboutBankFragmentViewModel_HiltModules {
  private AboutBankFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragmentViewModel")
    public abstract ViewModel binds(AboutBankFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragmentViewModel";
    }
  }
}
