/*
 * Registers CreateTemplateGroupFragmentViewModel with Hilt's view model machinery. KeyModule adds
 * the class name to a Set<String> of keys. BindsModule adds the instance to a Map<String,
 * ViewModel> under that same name. The string in provide() and the @StringKey value must match
 * exactly, or the key set and the map will disagree about this view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateTemplateGroupFragmentViewModel_HiltModules {
  /**
   * The private constructor keeps the outer class as a plain container for the two nested modules.
   */
  private CreateTemplateGroupFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the @StringKey in BindsModule, the view model's fully qualified class name.
      // Change both together.
      return "ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragmentViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragmentViewModel")
    public abstract ViewModel binds(CreateTemplateGroupFragmentViewModel viewModel);
  }
}
