/*
 * Supplies the KeyModule key string to Dagger as a Factory. Both get and provide delegate to
 * KeyModule.provide and reject a null result through checkNotNullFromProvides.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FormFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns one shared instance, since the factory holds no state.
  public static FormFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FormFragmentViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is initialized only on first use, and the JVM's class initialization
  // guarantees INSTANCE is created once.
  private static final class InstanceHolder {
    private static final FormFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FormFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
