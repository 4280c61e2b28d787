/*
 * Registers BaseActivityHiltViewModel with Hilt's view model lookup through two Dagger modules.
 * One module binds the view model into a map under a string key, and the other adds the same
 * string to a set of keys. Both strings must match exactly for the entry to be found.
 */
package ru.taltavia.faktura.multibank.ui.activity.base_activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BaseActivityHiltViewModel_HiltModules {
  private BaseActivityHiltViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into a map of ViewModel bindings, and the StringKey below is the map
     * key.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.activity.base_activity.BaseActivityHiltViewModel")
    public abstract ViewModel binds(BaseActivityHiltViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to a string set, and it has to equal the StringKey above character for
     * character.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.activity.base_activity.BaseActivityHiltViewModel";
    }
  }
}
