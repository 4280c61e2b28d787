/*
 * Holds two Dagger modules tied to one string, the fully qualified name of
 * TemplateGroupViewViewModel. BindsModule puts the view model into a string-keyed map of ViewModel
 * bindings, and KeyModule adds the same name to a set of strings. Both literals equal the class's
 * full name, so moving or renaming the class leaves them stale unless both are changed together.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TemplateGroupViewViewModel_HiltModules {
  private TemplateGroupViewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey(
        "ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewViewModel"
    )
    public abstract ViewModel binds(TemplateGroupViewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewViewModel";
    }
  }
}
