/*
 * Factory for the KeyModule string: get() and provide() both return the view model's class-name
 * key, checked non-null, and create() hands out one lazily created shared instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TemplatesFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM initialises INSTANCE on the first call to create(), without explicit
   * locking.
   */
  private static final class InstanceHolder {
    private static final TemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
