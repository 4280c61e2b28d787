/*
 * Registers BBOWebVIewFragmentViewModel with Hilt through two Dagger modules. BindsModule adds it
 * to a map of ViewModel bindings keyed by its fully qualified class name, and KeyModule adds that
 * same name to a set of strings.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BBOWebVIewFragmentViewModel_HiltModules {
  private BBOWebVIewFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebVIewFragmentViewModel")
    public abstract ViewModel binds(BBOWebVIewFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("rawtypes")
    public static String provide() {
      // Must match the StringKey on BindsModule.binds character for character, including its
      // letter case; otherwise the set entry no longer names a key in the map.
      return "ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebVIewFragmentViewModel";
    }
  }
}
