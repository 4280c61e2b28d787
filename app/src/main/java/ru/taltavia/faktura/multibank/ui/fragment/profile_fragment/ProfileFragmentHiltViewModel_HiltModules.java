/*
 * Registers ProfileFragmentHiltViewModel with Hilt's view model lookup in two halves. BindsModule,
 * in the view model component, puts the view model into a map of ViewModel bindings keyed by its
 * fully qualified class name. KeyModule, in the activity-retained component, adds that same name
 * to a set of strings.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.migration.DisableInstallInCheck;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileFragmentHiltViewModel_HiltModules {
  private ProfileFragmentHiltViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  @DisableInstallInCheck
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragmentHiltViewModel")
    public abstract ViewModel binds(ProfileFragmentHiltViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragmentHiltViewModel";
    }
  }
}
