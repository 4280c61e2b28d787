/*
 * Registers CategoriesViewModel with Dagger by its fully qualified class name. BindsModule adds
 * the instance to a string-keyed map of ViewModel, and KeyModule adds the same name to a set of
 * strings.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CategoriesViewModel_HiltModules {
  private CategoriesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide exactly, or the two entries
     * stop naming the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.CategoriesViewModel")
    public abstract ViewModel binds(CategoriesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.CategoriesViewModel";
    }
  }
}
