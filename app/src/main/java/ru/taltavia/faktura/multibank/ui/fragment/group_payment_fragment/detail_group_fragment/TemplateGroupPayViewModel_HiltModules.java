/*
 * Makes TemplateGroupPayViewModel known to Hilt under its fully qualified class name. KeyModule
 * puts that name into a Set<String>. BindsModule maps the same name to the view model in a
 * Map<String, ViewModel>. The two strings have to stay identical for the key set and the map to
 * agree.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TemplateGroupPayViewModel_HiltModules {
  /**
   * Not instantiable. The class only groups the two nested modules.
   */
  private TemplateGroupPayViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey in BindsModule below.
      return "ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayViewModel")
    public abstract ViewModel binds(TemplateGroupPayViewModel viewModel);
  }
}
