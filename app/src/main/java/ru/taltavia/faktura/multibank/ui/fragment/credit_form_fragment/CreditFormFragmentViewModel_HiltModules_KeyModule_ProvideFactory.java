/*
 * Exposes the key string from CreditFormFragmentViewModel_HiltModules.KeyModule as a Dagger
 * Factory. get() delegates to provide(), which null-checks the string and then returns it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreditFormFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreditFormFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so one instance is shared. The holder class creates that instance
    // on first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreditFormFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreditFormFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreditFormFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
