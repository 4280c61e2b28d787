/*
 * Supplies the view model key string from KeyModule.provide and fails if it is null. Because the
 * factory holds no state, create always returns one shared instance, which the holder class builds
 * on first use.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FeedbackFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FeedbackFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FeedbackFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
