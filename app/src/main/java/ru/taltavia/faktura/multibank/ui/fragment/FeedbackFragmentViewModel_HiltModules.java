/*
 * Registers FeedbackFragmentViewModel for Hilt's view model lookup. BindsModule binds it into a
 * map of ViewModel keyed by its fully qualified class name, and KeyModule adds that same string to
 * a set of keys, so the two strings must stay identical.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FeedbackFragmentViewModel_HiltModules {
  private FeedbackFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel")
    public abstract ViewModel binds(FeedbackFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel";
    }
  }
}
