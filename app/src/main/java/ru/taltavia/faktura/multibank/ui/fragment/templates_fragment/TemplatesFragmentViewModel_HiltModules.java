/*
 * Hilt modules that register TemplatesFragmentViewModel for view-model injection: BindsModule puts
 * the view model into a string-keyed ViewModel map, and KeyModule adds the same fully qualified
 * class name to a set of keys.
 */
package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TemplatesFragmentViewModel_HiltModules {
  private TemplatesFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must match the string KeyModule provides exactly, or lookups by key miss this
     * view model.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel")
    public abstract ViewModel binds(TemplatesFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel";
    }
  }
}
