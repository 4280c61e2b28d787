/*
 * Connects GroupColorFragmentViewModel to Hilt's ViewModel map and key set, using its fully
 * qualified class name as the shared key.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GroupColorFragmentViewModel_HiltModules {
  private GroupColorFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into a string-keyed ViewModel map, so the map entry for this class name
     * resolves to GroupColorFragmentViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragmentViewModel")
    public abstract ViewModel binds(GroupColorFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to equal the map key above, or the key set and the map fall out of step.
      return "ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragmentViewModel";
    }
  }
}
