/*
 * Registers InfoFragmentViewModel for Hilt's view-model lookup. BindsModule maps the class name to
 * the instance as a ViewModel, and KeyModule adds that same name to a string set.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InfoFragmentViewModel_HiltModules {
  private InfoFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragmentViewModel")
    public abstract ViewModel binds(InfoFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must be the exact text used in BindsModule's StringKey, so that the set entry and the map
      // key agree.
      return "ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragmentViewModel";
    }
  }
}
