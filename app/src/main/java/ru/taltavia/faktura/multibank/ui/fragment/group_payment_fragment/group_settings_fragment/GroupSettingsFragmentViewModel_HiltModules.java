/*
 * Makes GroupSettingsFragmentViewModel discoverable to Hilt through a map binding and a key-set
 * entry that share its class name.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GroupSettingsFragmentViewModel_HiltModules {
  private GroupSettingsFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the string-keyed ViewModel map, so this class name resolves to
     * GroupSettingsFragmentViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragmentViewModel")
    public abstract ViewModel binds(GroupSettingsFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the map key above exactly, or the key set no longer points at the bound view
      // model.
      return "ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragmentViewModel";
    }
  }
}
