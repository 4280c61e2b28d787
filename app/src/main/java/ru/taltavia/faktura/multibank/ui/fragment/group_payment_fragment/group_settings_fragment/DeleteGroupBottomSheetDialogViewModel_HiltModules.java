/*
 * Registers DeleteGroupBottomSheetDialogViewModel in Hilt's ViewModel map and its key set, under
 * its fully qualified class name.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeleteGroupBottomSheetDialogViewModel_HiltModules {
  private DeleteGroupBottomSheetDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Places the view model into the string-keyed ViewModel map, so a lookup by this class name
     * returns a DeleteGroupBottomSheetDialogViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupBottomSheetDialogViewModel")
    public abstract ViewModel binds(DeleteGroupBottomSheetDialogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this string identical to the map key above, so both bindings name the same view
      // model.
      return "ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupBottomSheetDialogViewModel";
    }
  }
}
