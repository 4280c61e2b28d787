/*
 * Supplies the SmsInformingFragmentViewModel key string as a Dagger Factory. It delegates to
 * KeyModule.provide() and rejects a null result through checkNotNullFromProvides.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmsInformingFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SmsInformingFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SmsInformingFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder for the single stateless instance. Class initialization builds it once, on the
   * first call to create().
   */
  private static final class InstanceHolder {
    private static final SmsInformingFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmsInformingFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
