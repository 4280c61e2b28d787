/*
 * Registers PreFinalServiceListFragmentViewModel with the view-model lookup in two parts.
 * BindsModule puts the instance into a map of ViewModel, keyed by its fully qualified class name.
 * KeyModule adds the same name to a set of strings. The two strings must stay identical, or the
 * set of known keys and the map would disagree.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PreFinalServiceListFragmentViewModel_HiltModules {
  private PreFinalServiceListFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragmentViewModel")
    public abstract ViewModel binds(PreFinalServiceListFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragmentViewModel";
    }
  }
}
