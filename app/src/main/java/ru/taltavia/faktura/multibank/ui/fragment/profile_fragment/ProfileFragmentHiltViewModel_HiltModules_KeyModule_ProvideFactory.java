/*
 * Exposes KeyModule.provide as a Dagger Factory of String. create always returns the one instance
 * held in InstanceHolder, which the JVM builds on first use, and get delegates to provide.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileFragmentHiltViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileFragmentHiltViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the module method returned null, this call would throw rather than put null into the set.
    return Preconditions.checkNotNullFromProvides(ProfileFragmentHiltViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProfileFragmentHiltViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileFragmentHiltViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
