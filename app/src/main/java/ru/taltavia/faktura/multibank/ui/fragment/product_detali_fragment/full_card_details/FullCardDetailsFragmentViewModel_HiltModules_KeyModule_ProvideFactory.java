/*
 * Hands Dagger the FullCardDetailsFragmentViewModel key string through a single stateless factory
 * instance, which the holder class creates lazily when create() is first called.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FullCardDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FullCardDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with NullPointerException if the module method returns null, so a null never reaches
    // the key set.
    return Preconditions.checkNotNullFromProvides(FullCardDetailsFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FullCardDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FullCardDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
