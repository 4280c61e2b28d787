/*
 * Registers SbpSubscriptionDetailViewModel with Hilt through two Dagger modules: BindsModule binds
 * the view model into a map of ViewModel under its fully qualified class name, and KeyModule
 * contributes the same name to a set of strings.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SbpSubscriptionDetailViewModel_HiltModules {
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here must stay identical to the string KeyModule.provide returns, so both have to be
     * updated together when the class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailViewModel")
    public abstract ViewModel binds(SbpSubscriptionDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailViewModel";
    }
  }

  private SbpSubscriptionDetailViewModel_HiltModules() {
  }
}
