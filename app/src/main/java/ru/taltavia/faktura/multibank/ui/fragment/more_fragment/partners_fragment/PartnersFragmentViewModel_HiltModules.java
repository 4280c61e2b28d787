/*
 * Registers PartnersFragmentViewModel for Hilt's view-model lookup. BindsModule maps its class
 * name to the instance as a ViewModel, and KeyModule adds the same name to a string set.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PartnersFragmentViewModel_HiltModules {
  private PartnersFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragmentViewModel")
    public abstract ViewModel binds(PartnersFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragmentViewModel";
    }
  }
}
