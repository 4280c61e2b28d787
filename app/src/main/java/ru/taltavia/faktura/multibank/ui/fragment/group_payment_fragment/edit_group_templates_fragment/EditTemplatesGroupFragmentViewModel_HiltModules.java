/*
 * Registers EditTemplatesGroupFragmentViewModel with Hilt's view model lookup through two Dagger
 * modules that share one class-name string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditTemplatesGroupFragmentViewModel_HiltModules {
  private EditTemplatesGroupFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds this view model to the map of ViewModel bindings under its fully qualified class name,
     * so a lookup by that name yields this type.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragmentViewModel")
    public abstract ViewModel binds(EditTemplatesGroupFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the map key above character for character, or the set entry and the map binding
      // no longer refer to the same view model.
      return "ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragmentViewModel";
    }
  }
}
