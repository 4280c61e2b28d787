package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers FreeDocDetailViewModel with Hilt's ViewModel map and its key set; both strings must
 * stay identical.
 */
public final class FreeDocDetailViewModel_HiltModules {
  private FreeDocDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string from KeyModule.provide, or the ViewModel cannot be found.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailViewModel")
    public abstract ViewModel binds(FreeDocDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this ViewModel's name to the set of keys Hilt checks before creating a ViewModel.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailViewModel";
    }
  }
}
