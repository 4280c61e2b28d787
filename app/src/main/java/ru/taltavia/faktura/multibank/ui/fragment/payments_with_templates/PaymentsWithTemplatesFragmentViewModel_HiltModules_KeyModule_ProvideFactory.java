/*
 * Wraps the payments-with-templates key module's provide() in a Dagger Factory. create() returns
 * one shared instance, held in a nested class that the JVM initializes on first use, which keeps
 * that initialization thread-safe.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentsWithTemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PaymentsWithTemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, rather than passing a null key on.
    return Preconditions.checkNotNullFromProvides(PaymentsWithTemplatesFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PaymentsWithTemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentsWithTemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
