/*
 * Registers PasswordRequirementDialogViewModel with Hilt through two Dagger modules. BindsModule
 * binds the view model into a string-keyed map of ViewModel, and KeyModule contributes the same
 * string to a set.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PasswordRequirementDialogViewModel_HiltModules {
  private PasswordRequirementDialogViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is the view model's fully qualified class name. It has to match the literal in
     * KeyModule.provide() character for character, so that both entries name one view model.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementDialogViewModel")
    public abstract ViewModel binds(PasswordRequirementDialogViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementDialogViewModel";
    }
  }
}
