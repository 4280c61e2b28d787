/*
 * Registers FormFragmentViewModel with Hilt's view model lookup. BindsModule puts it into a map of
 * ViewModel bindings keyed by its fully qualified class name. KeyModule adds the same name to a
 * set of keys.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FormFragmentViewModel_HiltModules {
  private FormFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.FormFragmentViewModel")
    public abstract ViewModel binds(FormFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned string must equal the StringKey above character for character, or the key set
     * and the binding map will disagree.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.FormFragmentViewModel";
    }
  }
}
